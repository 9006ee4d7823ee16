/*
 * Tests the home screen under Robolectric by clicking its views and checking which activity each
 * click starts and with what extras. Each test builds a fresh home screen through home(). The
 * helper next() takes the started intents off the activity's queue in click order. The chat title
 * is checked by actually starting the chat with the captured intent. The banner test changes
 * installed packages and network state on the shared application between builds.
 */
package com.selvevik.loverprank.fakesocial.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.selvevik.loverprank.fakesocial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home screen and its banner rule. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup() runs create, start and resume, so each call builds a new screen that reads the
     * package and network state as it is at that moment; the banner test depends on this.
     */
    private SelectSexLoverActivity home() {
        return Robolectric.buildActivity(SelectSexLoverActivity.class).setup().get();
    }

    /**
     * Takes the oldest started intent off the activity's queue and fails unless it targets the
     * expected class; each call consumes one intent, so calls must follow the order of the clicks.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Starts the chat with the captured intent and returns what its tv_name shows, so the name is
     * checked by its effect rather than by extra keys.
     */
    private static String chatTitle(Intent chat) {
        Activity activity = Robolectric.buildActivity(ChatLoverLoverActivity.class, chat).setup().get();
        return ((TextView) activity.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void typedNameOrTheDefaultReachesTheChatTitle() {
        SelectSexLoverActivity home = home();
        TextView name = home.findViewById(R.id.text_girl);
        // The surrounding spaces are expected to be trimmed: "  Anna " must show as "Anna".
        name.setText("  Anna ");
        home.findViewById(R.id.image_girl).performClick();
        assertEquals("Anna", chatTitle(next(home, ChatLoverLoverActivity.class)));
        // A blank field falls back to a default that depends on the button: boy gives "Boy Friend"
        // and girl gives "Girl Friend", while the field still holds " ".
        name.setText(" ");
        home.findViewById(R.id.image_boy).performClick();
        assertEquals("Boy Friend", chatTitle(next(home, ChatLoverLoverActivity.class)));
        home.findViewById(R.id.image_girl).performClick();
        assertEquals("Girl Friend", chatTitle(next(home, ChatLoverLoverActivity.class)));
    }

    @Test
    public void settingsOpenAndAReturnShowsTheBottomRow() {
        SelectSexLoverActivity home = home();
        View bottom = home.findViewById(R.id.ll_bottom);
        // The bottom row starts hidden and only a return from settings shows it.
        assertEquals(View.GONE, bottom.getVisibility());
        home.findViewById(R.id.home_setting).performClick();
        Intent settings = next(home, SettingHomeLoverActivity.class);
        // Delivers a cancelled result with no data for the settings intent, so the row must appear
        // on any return, not only on a successful one.
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    @Test
    public void videoCallButtonsAskForTheCamera() {
        SelectSexLoverActivity home = home();
        home.findViewById(R.id.iv_videocall1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Empties the started-activity queue, so the null check below sees only what the denied
        // answer starts.
        shadowOf(home).clearNextStartedActivities();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Cannot open camera", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, the first video button passes froms "2".
        assertEquals("2", next(home, VideoHomeActivity.class).getStringExtra("froms"));

        // With the camera granted at application level, the second button opens the video without
        // asking and passes froms "3".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.iv_videocall2).performClick();
        assertEquals("3", next(home, VideoHomeActivity.class).getStringExtra("froms"));
    }

    @Test
    public void bannerIsPlacedOnlyWithASocialAppAndANetwork() {
        ViewGroup banner = home().findViewById(R.id.rl_start_banner_top);
        // With none of the expected social apps installed, the banner container stays empty.
        assertEquals(0, banner.getChildCount());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installs a package named com.whatsapp on the shared package manager; the next home
        // screen is expected to place an AdView.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        banner = home().findViewById(R.id.rl_start_banner_top);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network means no connection, so a fresh screen places no banner even
        // though the app is still installed.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(0, home().<ViewGroup>findViewById(R.id.rl_start_banner_top).getChildCount());
    }
}

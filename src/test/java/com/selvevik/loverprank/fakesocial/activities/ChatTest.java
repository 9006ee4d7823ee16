/*
 * Tests the chat screen end to end under the SleepingClock shadow. Messages are read back from the
 * store through RealmHelper, and await drives the chat's timers by idling the main looper until
 * enough messages exist. The tests cover scripted replies and their photo, saving history across
 * restarts, which side a sent line lands on, picking a photo behind a permission request, and the
 * rate dialog turning into share.
 */
package com.selvevik.loverprank.fakesocial.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.realmbean.ChatMessage;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;
import com.selvevik.loverprank.fakesocial.realmbean.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat, its photo, rate and share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SleepingClock.class)
public class ChatTest {

    /** Waits for the chat's timers until the store holds at least count messages. */
    static List<ChatMessage> await(int count) throws InterruptedException {
        // At most 300 rounds with 20 ms sleeps, about six seconds of waiting plus idle work,
        // before the test fails.
        for (int i = 0; i < 300; i++) {
            // Idling runs main-thread tasks that are due, and the sleep lets real time pass for
            // delays still pending.
            shadowOf(Looper.getMainLooper()).idle();
            // A new helper on each round reads the store as it is now.
            List<ChatMessage> stored = new RealmHelper(RuntimeEnvironment.getApplication()).loadMessages();
            if (stored.size() >= count) {
                return stored;
            }
            Thread.sleep(20);
        }
        fail("fewer than " + count + " messages");
        // Never reached, because fail throws; it only satisfies the return type.
        return null;
    }

    /**
     * Sets the input text and clicks the given send button; btn_me sends as me and btn_not_me as
     * the lover.
     */
    static void send(Activity chat, String text, int button) {
        ((EditText) chat.findViewById(R.id.txtchat)).setText(text);
        chat.findViewById(button).performClick();
    }

    static List<String> lines(String asset) throws Exception {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(asset)));
        for (String line; (line = reader.readLine()) != null; ) {
            // Trimmed so comparisons with stored texts ignore surrounding spaces in the asset.
            lines.add(line.trim());
        }
        return lines;
    }

    private static List<ChatMessage> fromLover(List<ChatMessage> stored) {
        List<ChatMessage> lover = new ArrayList<>();
        for (ChatMessage message : stored) {
            // A message counts as the lover's only if it is neither flagged as mine nor of my
            // message type.
            if (!message.isMe() && message.getType() != ChatMessage.TYPE_MESSAGE_ME) {
                lover.add(message);
            }
        }
        return lover;
    }

    @Test
    public void scriptedRepliesArriveWithThePhotoAtTheFourthAndTheHistoryStays() throws Exception {
        PreferenceHelper settings = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // Script choice 1 makes the chat reply with lines of message2.txt, as asserted below.
        settings.setScriptChoice(1);
        ActivityController<ChatLoverLoverActivity> chat = Robolectric.buildActivity(ChatLoverLoverActivity.class).setup();
        List<ChatMessage> stored = await(1);
        while (fromLover(stored).size() < 6) {
            send(chat.get(), "hi", R.id.btn_me);
            // Each "hi" stores my message and one reply, hence two more each round.
            stored = await(stored.size() + 2);
        }
        List<String> script = lines("message2.txt");
        List<ChatMessage> lover = fromLover(stored);
        for (int i = 0; i < 3; i++) {
            assertEquals(script.get(i), lover.get(i).getMessagetext());
        }
        // The fourth reply is the photo img/girl2.jpg, the fifth a fixed text, and the sixth
        // resumes with the fourth script line.
        assertEquals(ChatMessage.TYPE_IMAGE, lover.get(3).getType());
        assertEquals("img/girl2.jpg", lover.get(3).getUrimessageimage());
        assertEquals("So Cool hihi!!", lover.get(4).getMessagetext());
        assertEquals(script.get(3), lover.get(5).getMessagetext());

        chat.pause().stop().destroy();
        // Destroying the chat advances the script choice from 1 to 2.
        assertEquals(2, settings.getScriptChoice());
        int saved = new RealmHelper(RuntimeEnvironment.getApplication()).loadMessages().size();
        ChatLoverLoverActivity again = Robolectric.buildActivity(ChatLoverLoverActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.Recycleviewchating);
        // A new chat shows at least the saved messages, and the photo keeps its image view type at
        // its original index.
        assertTrue(list.getAdapter().getItemCount() >= saved);
        assertEquals(ChatMessage.TYPE_IMAGE, list.getAdapter().getItemViewType(stored.indexOf(lover.get(3))));
    }

    @Test
    public void aLineSentAsMeOrAsTheLoverTakesItsSide() throws Exception {
        ChatLoverLoverActivity chat = Robolectric.buildActivity(ChatLoverLoverActivity.class).setup().get();
        int before = await(1).size();
        send(chat, "   ", R.id.btn_not_me);
        // Blank input adds nothing and leaves focus on the input field.
        assertEquals(before, await(before).size());
        assertTrue(chat.findViewById(R.id.txtchat).hasFocus());
        send(chat, "from you", R.id.btn_not_me);
        send(chat, "from me", R.id.btn_me);
        List<ChatMessage> stored = await(before + 2);
        assertEquals("from you", stored.get(before).getMessagetext());
        assertEquals(ChatMessage.TYPE_MESSAGE, stored.get(before).getType());
        assertEquals("from me", stored.get(before + 1).getMessagetext());
        // btn_not_me stores TYPE_MESSAGE and btn_me stores TYPE_MESSAGE_ME, in send order, and the
        // input is cleared afterwards.
        assertEquals(ChatMessage.TYPE_MESSAGE_ME, stored.get(before + 1).getType());
        assertEquals("", ((EditText) chat.findViewById(R.id.txtchat)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedImageShowsAsMyPhotoAndAComplimentFollows() throws Exception {
        ChatLoverLoverActivity chat = Robolectric.buildActivity(ChatLoverLoverActivity.class).setup().get();
        int before = await(1).size();
        chat.findViewById(R.id.addchat).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
        // The first tap asks for storage permission; denying it shows a toast and opens nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        chat.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Cannot open album", ShadowToast.getTextOfLatestToast());

        // With the permission granted up front, the next tap skips the request and starts the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.addchat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Registering the asset under the content Uri makes reads of that Uri return the asset's
        // bytes.
        shadowOf(chat.getContentResolver()).registerInputStream(image, chat.getAssets().open("img/boy1.jpg"));
        // The result is delivered as the system picker would deliver it, with the Uri as data.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        List<ChatMessage> stored = await(before + 2);
        ChatMessage photo = stored.get(before);
        assertEquals(ChatMessage.TYPE_IMAGE_ME, photo.getType());
        assertTrue(photo.isMe());
        // The stored Uri points at a real file copy, not at the content Uri.
        assertTrue(new File(Uri.parse(photo.getUrimessageimage()).getPath()).isFile());
        // A compliment from these three texts follows right after the photo.
        assertTrue(Arrays.asList("It's nice picture!", "You are so cool!", "Love you so much!!!")
                .contains(stored.get(before + 1).getMessagetext()));
    }

    @Test
    public void rateTurnsIntoShareAndOnlyHighStarsOpenTheStore() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        // Adds a Play Store activity with a launcher filter to the shadow package manager before
        // the chat is built.
        shadowOf(packages).addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packages).addIntentFilterForActivity(store, launcher);

        ChatLoverLoverActivity chat = Robolectric.buildActivity(ChatLoverLoverActivity.class).setup().get();
        View rate = chat.findViewById(R.id.ibtn_rate);
        View share = chat.findViewById(R.id.ibtn_shared);
        assertEquals(View.GONE, share.getVisibility());
        rate.performClick();
        // The first rate tap hides rate and shows share; confirming with no stars only closes the
        // dialog.
        assertEquals(View.GONE, rate.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(chat).getNextStartedActivity());

        rate.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.xing)).setRating(4);
        dialog.findViewById(R.id.confirm).performClick();
        // Four stars lead to a market URI for this package.
        assertEquals("market://details?id=" + chat.getPackageName(), shadowOf(chat).getNextStartedActivity().getDataString());

        share.performClick();
        // Share starts a chooser whose wrapped intent carries the Play Store link as text.
        Intent send = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + chat.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        ChatLoverLoverActivity again = Robolectric.buildActivity(ChatLoverLoverActivity.class).setup().get();
        // A new chat instance still shows share, so the switch outlives the activity.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ibtn_shared).getVisibility());
    }
}

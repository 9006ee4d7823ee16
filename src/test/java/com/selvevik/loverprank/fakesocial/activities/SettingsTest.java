/*
 * Opens each settings screen and checks the intent that each tapped row starts. The first test
 * loops over both screens because they share the same view ids. The second test covers the policy
 * and share rows of SettingLoverActivity.
 */
package com.selvevik.loverprank.fakesocial.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.callloveractivity.CallSelectLoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Both settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void bothSettingsOpenChatStylesAndCallBackgrounds() {
        // The raw Class array lets one loop use the same ids in both layouts; it causes an
        // unchecked conversion.
        for (Class<? extends Activity> type : new Class[]{SettingHomeLoverActivity.class, SettingLoverActivity.class}) {
            Activity settings = Robolectric.buildActivity(type).setup().get();
            settings.findViewById(R.id.btn_msg_record).performClick();
            assertEquals(ChatSelectLoverActivity.class.getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            settings.findViewById(R.id.btn_call).performClick();
            assertEquals(CallSelectLoverActivity.class.getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void privacyRowAndShareSendTheirIntents() {
        Activity settings = Robolectric.buildActivity(SettingLoverActivity.class).setup().get();
        settings.findViewById(R.id.rl_policy).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The policy row is expected to open a VIEW intent on this fixed link.
        assertEquals("https://privacy-policy.example/policy", policy.getDataString());
        settings.findViewById(R.id.rl_shared).performClick();
        // The share row starts a chooser, so the real SEND intent is read from its EXTRA_INTENT.
        // The text is the store link built from this package's name.
        Intent send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Checks interstitials and analytics through the log. events counts ShadowLog entries under the
 * MobclickAgent tag whose message starts with "onEvent " followed by the id and a space. Each test
 * builds a real activity and compares event counts before and after an action.
 */
package com.selvevik.loverprank.fakesocial.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.selvevik.loverprank.fakesocial.ads.AdManager;
import com.selvevik.loverprank.fakesocial.ads.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Interstitials and analytics events. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static int events(String id) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // The trailing space stops an id from also matching a longer id with the same prefix.
            if (item.msg.startsWith("onEvent " + id + " ")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void adManagerShowsNothingWhileItHasNoAd() {
        Activity activity = Robolectric.buildActivity(SettingLoverActivity.class).setup().get();
        // Two calls with no ad loaded must log no interstitial event and start no activity.
        AdManager.getInstance().showInterstitial(activity, Analytics.callBg);
        AdManager.getInstance().showInterstitial(activity, Analytics.callBg);
        assertEquals(0, events(Analytics.interId));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eventsAreSentOnlyWhileEnabled() {
        Activity activity = Robolectric.buildActivity(SettingHomeLoverActivity.class).setup().get();
        // Opening the settings home screen logs exactly one clicks event.
        assertEquals(1, events(Analytics.clicks));
        Analytics.enabled = false;
        try {
            Analytics.logEvent(activity, Analytics.clicks, Analytics.clicks, "home_setting");
        } finally {
            Analytics.enabled = true;
        }
        assertEquals(1, events(Analytics.clicks));
    }
}

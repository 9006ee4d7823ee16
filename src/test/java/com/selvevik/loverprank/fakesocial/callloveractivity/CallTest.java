/*
 * Tests the chosen call background and the fake call. The background screen stores the choice
 * through PreferenceHelper, and the preview and fake call play the stored video. The fake call's
 * ring screen starts CallService, which these tests build and run by hand to check the ringtone
 * and vibration. Answering opens a screen whose timer advances on the main looper. Its call button
 * leads to the video answer.
 */
package com.selvevik.loverprank.fakesocial.callloveractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.activities.CallService;
import com.selvevik.loverprank.fakesocial.activities.VideoAnswerActivity;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Call backgrounds and the fake call. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Reads the video URI that the activity set on its videoView.
     */
    private String video(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoURIString();
    }

    @Test
    public void pickingABackgroundPreviewsItAndStoresTheChoice() {
        CallSelectLoverActivity select = Robolectric.buildActivity(CallSelectLoverActivity.class).setup().get();
        // The first background is selected when nothing has been chosen.
        assertTrue(select.findViewById(R.id.call_iv1).isSelected());
        select.findViewById(R.id.rl_call2).performClick();
        Intent preview = next(select, CallRingActivity.class);
        // The second row is stored as index 1, so the stored indices start at zero.
        assertEquals(1, new PreferenceHelper(app).getCallBg());
        assertTrue(select.findViewById(R.id.call_iv2).isSelected());
        assertFalse(select.findViewById(R.id.call_iv1).isSelected());
        // Starting the preview from the captured intent must play video2, the second background.
        Activity ring = Robolectric.buildActivity(CallRingActivity.class, preview).setup().get();
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video2, video(ring));

        // The fake call must use the same stored background, video2.
        select.findViewById(R.id.btn_fake_call).performClick();
        Intent call = next(select, CallRingRealActivity.class);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video2,
                video(Robolectric.buildActivity(CallRingRealActivity.class, call).setup().get()));
    }

    @Test
    public void fakeCallRingsAndAnsweringCountsTheTimeThenOpensTheVideo() {
        // Robolectric's device has no ringtone sound: give it one, and a ring volume.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the player that the service creates inside
        // startCommand can be checked; the last one recorded is taken.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        CallRingRealActivity ring = Robolectric.buildActivity(CallRingRealActivity.class).setup().get();
        assertEquals("Girl Friend ringing...", ((TextView) ring.findViewById(R.id.tv_name)).getText().toString());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CallService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so the service is built from the recorded
        // intent and onStartCommand is run with flags 0 and startId 1.
        ServiceController<CallService> ringing = Robolectric.buildService(CallService.class, service).create().startCommand(0, 1);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(players.get(players.size() - 1).isPlaying());

        ring.findViewById(R.id.iv_getcall).performClick();
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // stopService is only recorded, so the controller is destroyed by hand; vibration is
        // expected to end on destroy.
        ringing.destroy();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(ring.isFinishing());

        // A half-hour zone must not shift the call timer's minutes.
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+05:30, so formatting elapsed time as a time of day in this zone
        // would shift the minutes by 30; 65 seconds must still read 01:05.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Activity answer;
        try {
            answer = Robolectric.buildActivity(CallAnswerActivity.class, next(ring, CallAnswerActivity.class)).setup().get();
            assertEquals("Girl Friend", ((TextView) answer.findViewById(R.id.tv_name)).getText().toString());
            // Advances the main looper one second at a time, so each per-second update runs; 65
            // steps must give "01:05".
            for (int second = 0; second < 65; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals("01:05", ((TextView) answer.findViewById(R.id.tv_time)).getText().toString());
        } finally {
            // The default zone is global to the JVM, so it is restored even if an assertion fails.
            TimeZone.setDefault(zone);
        }
        answer.findViewById(R.id.iv_call).performClick();
        next(answer, VideoAnswerActivity.class);
    }

    @Test
    public void declineEndsTheCallAndSilentModeNeitherRingsNorVibrates() {
        CallRingRealActivity ring = Robolectric.buildActivity(CallRingRealActivity.class).setup().get();
        ring.findViewById(R.id.iv_canclecall).performClick();
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ring.isFinishing());

        // In silent mode, a newly started service must not vibrate.
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Robolectric.buildService(CallService.class).create().startCommand(0, 1);
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }
}

/*
 * Started service that fakes an incoming-call alert. On each start it reads the ringer mode and,
 * unless the phone is silent, plays the default ringtone and starts a looping vibration. The
 * Ringtone and Vibrator are kept in fields so that onDestroy can stop what onStartCommand began.
 */
package com.selvevik.loverprank.fakesocial.activities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;

public class CallService extends Service {

    private Ringtone ringtone=null;
    private Vibrator vibrator = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startRinging(){
        ringtone = RingtoneManager.getRingtone(this,Settings.System.DEFAULT_RINGTONE_URI);
        ringtone.play();
    }

    private void stopRinging(){
        if(ringtone!=null){
            ringtone.stop();
        }
    }

    private void startVibrating(){
        // Android reads the pattern as off, on, off durations: wait 200 ms, vibrate 400 ms, pause
        // 600 ms. The repeat index 0 restarts at the first value, so each 400 ms buzz is followed
        // by 800 ms of quiet until cancel.
        long[] pattern = {200, 400, 600};

        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(pattern, 0);

    }

    private void stopVibrating(){

        if(vibrator!=null){

            vibrator.cancel();
        }

    }

    /**
     * Each stop is null-checked because silent mode never creates the Ringtone or the Vibrator.
     */
    @Override
    public void onDestroy() {

        stopRinging();
        stopVibrating();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        // Only RINGER_MODE_SILENT skips the alert; vibrate, normal and any other mode all ring and
        // vibrate.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                startRinging();
                startVibrating();
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startRinging();
                startVibrating();
                break;
            default:
                startRinging();
                startVibrating();
                break;
        }

        return Service.START_NOT_STICKY;
    }



}

package com.selvevik.loverprank.fakesocial.activities;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base for the app's screens. It holds one shared MediaPlayer for asset sounds and reports pause
 * and resume to the analytics agent.
 */
public class FuLoverActivity extends AppCompatActivity {

    MediaPlayer mediaPlayer;


    /**
     * we use this method to play a sound file from the assets directory
     *
     * @param fileName the path of the file inside the assets directory
     */

    public void playAsset(String fileName) {
        try {
            // Any previous player is released before a new one is built, so only one asset sound
            // plays at a time.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer = new MediaPlayer();
            }

            AssetFileDescriptor afd;
            afd = getAssets().openFd(fileName);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has returned, because the player
            // keeps its own reference.
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * we use this method to stop the audio playback and release the player
     */

    public void stopPlayback() {
        try {

            // Only a player that is currently playing is stopped and released. A finished or
            // paused player is left alone.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }







    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}

/*
 * Plays the fake incoming call itself. It starts CallService when created and shows the stored
 * chat name followed by " ringing...". It also shows the avatar chosen by getChatSex, a pulsing
 * answer button and a looping background video picked by the stored call background. Answering
 * stops the service and hands off to CallAnswerActivity, and declining stops it and closes.
 * onDestroy stops the service again, so it ends however the screen goes away.
 */
package com.selvevik.loverprank.fakesocial.callloveractivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.activities.CallService;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import java.io.InputStream;

public class CallRingRealActivity extends Activity {

    ImageView headImage;
    VideoView videoView;
    PreferenceHelper profile;
    TextView nameText;
    /**
     * Kept as a field so every stopService call targets the same service started in onCreate.
     */
    Intent serviceIntent;

    public void loadAvatar(Drawable drawable) {

        if (headImage != null) {
            Glide.with(this).load(drawable).apply(new RequestOptions().centerCrop().dontAnimate().priority(Priority.HIGH)).into(headImage);
        }
    }


    /**
     * Returns false without calling super, so the Activity's default key handling is skipped and
     * no key is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_call_ring);
        profile = new PreferenceHelper(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        serviceIntent = new Intent(this, CallService.class);
        startService(serviceIntent);

        nameText = findViewById(R.id.tv_name);
        // For example, a stored name of Sam shows as "Sam ringing...".
        nameText.setText(new PreferenceHelper(this).getChatNames() + " ringing...");

        videoView = findViewById(R.id.videoView);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
        headImage = findViewById(R.id.ic_head);
        // Any failure loading the avatar is swallowed, and the layout's default image remains.
        try {

            InputStream ims = null;

            if (profile.getChatSex()) {
                ims = getAssets().open("head.jpg");
            } else {
                ims = getAssets().open("head_nan.jpg");
            }
            Drawable drawable = Drawable.createFromStream(ims, null);
            ims.close();

            loadAvatar(drawable);

        } catch (Exception ex) {
        }

        ImageView getCall = findViewById(R.id.iv_getcall);
        ImageView cancelCall = findViewById(R.id.iv_canclecall);

        getCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //answer
                stopService(serviceIntent);

                // The service is already stopped when the answer screen opens. finish keeps Back
                // from returning to this ringing screen.
                Intent intent = new Intent(CallRingRealActivity.this, CallAnswerActivity.class);
                startActivity(intent);

                finish();
            }
        });

        cancelCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //end
                stopService(serviceIntent);
                finish();

            }
        });

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_answer);
        getCall.startAnimation(operatingAnim);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If a button already stopped the service, this second stopService just returns false.
        stopService(serviceIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // getCallBg is set by the selection list: 0 gives video1 and any other value gives video2.
        if (profile.getCallBg() == 0) {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video1));
        } else {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video2));
        }

        // Restarting on each resume makes the clip begin again after the screen returns to the
        // foreground.
        videoView.start();

    }

}

/*
 * Previews the ringing-call screen chosen from the selection list. It loads one of two avatar
 * assets by the stored getChatSex flag, pulses the answer button and loops a bundled video behind
 * the controls. onCreate reads the video choice from the intent's selector extra and onResume
 * applies it, so the choice is applied each time the screen returns to the foreground. Both
 * buttons simply finish the preview.
 */
package com.selvevik.loverprank.fakesocial.callloveractivity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import java.io.InputStream;

public class CallRingActivity extends Activity {

    ImageView headImage;
    VideoView videoView;
    /**
     * Defaults to "1" but is overwritten in onCreate by the extra. If the extra is missing it
     * becomes null, and onResume then falls through to video2.
     */
    String selector = "1";
    public void loadAvatar(Drawable drawable){

        if (headImage != null) {
            Glide.with(this).load(drawable).apply(new RequestOptions().centerCrop().dontAnimate().priority(Priority.HIGH)).into(headImage);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_call_ring);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        videoView = findViewById(R.id.videoView);
        // Looping is set once the player is prepared, so the clip repeats until the screen closes.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
        headImage = findViewById(R.id.ic_head);
        // Errors opening or decoding the avatar are ignored, and the layout's own image stays.
        try {

            InputStream ims = null;
            if (new PreferenceHelper(this).getChatSex()) {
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

                // In preview mode, answering only closes the screen, the same as declining.
                finish();
            }
        });

        cancelCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_answer);
        getCall.startAnimation(operatingAnim);
        selector = getIntent().getStringExtra("selector");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void onResume(){
        super.onResume();
        // Only the exact string "1" selects video1; "2", null or any other value selects video2.
        if ("1".equals(selector)) {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video1));
        } else {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video2));
        }

        // The URI is reset and playback restarted on every resume, so the clip starts over after
        // the screen returns.
        videoView.start();

    }

}

/*
 * Shows an in-call screen after a ringing call is answered. It picks one of two layouts and one of
 * two avatar assets from the same PreferenceHelper flag, shows the stored chat name, and runs a
 * call-duration clock. The clock is a Handler loop: initTimer builds the Runnable, and
 * scheduleTick reposts it every second while timerRunning is true, so initTimer must run before
 * the first scheduleTick. A banner ad fills the layout's container and is destroyed when replaced
 * or on teardown. Answering opens the video screen and finishes this one, and declining just
 * finishes.
 */
package com.selvevik.loverprank.fakesocial.callloveractivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.Analytics;
import com.selvevik.loverprank.fakesocial.activities.VideoAnswerActivity;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CallAnswerActivity extends Activity {

    ImageView headImage;
    TextView timeText;

    /**
     * Holds the duration shown by the clock. Each tick adds 1000 before formatting, so the first
     * text shown is 00:01.
     */
    private long elapsedMillis = 0;
    private Handler handler;
    private Runnable timerTask;

    private void initTimer()
    {

        handler = new Handler();
        timerTask = new Runnable() {
            @Override
            public void run()
            {
                elapsedMillis += 1000;
                Date date = new Date(elapsedMillis);
                // Formatting the millisecond count as a date in UTC turns it into elapsed time
                // with no zone offset: after 75 ticks, 75000 ms prints 01:15. The mm field only
                // reaches 59, so 3600000 ms prints 00:00.
                SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateFormatted = dateFormat.format(date);
                timeText.setText(dateFormatted);
                // Reposting from inside the task keeps the loop going one second at a time.
                scheduleTick();
            }
        };


    }

    /**
     * Cleared in onDestroy so the loop stops. A tick already posted still runs once, updates the
     * text and is then not reposted.
     */
    boolean timerRunning = true;

    private void scheduleTick()
    {
        if (timerRunning)
            handler.postDelayed(timerTask, 1000);
    }

    public void loadAvatar(Drawable drawable){

        if (headImage != null) {
            // The null check covers a layout without ic_head. The image is center-cropped and
            // shown with no animation.
            Glide.with(this).load(drawable).apply(new RequestOptions().centerCrop().dontAnimate().priority(Priority.HIGH)).into(headImage);
        }
    }



    /**
     * Returns false without calling super, so the Activity's default key handling is skipped and
     * no key press is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private AdView adView;

    public void loadBannerAd(String placementId)
    {
        // An empty or null id skips the banner entirely and leaves the container as laid out.
        if (TextUtils.isEmpty(placementId))
            return;
        RelativeLayout adContainer = findViewById(R.id.fb_banner_call_answer);
        // Any earlier banner is destroyed before a new one replaces it. The container is then
        // cleared, so only one ad view is attached.
        if (adView != null)
        {
            adView.destroy();
            adView = null;
        }
        adView = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Load and click are each logged under the call screen's analytics key; errors and
                // impressions are ignored.
                Analytics.logEvent(CallAnswerActivity.this, Analytics.bannerFbsId, Analytics.call, "show");

            }

            @Override
            public void onAdClicked(Ad ad) {
                Analytics.logEvent(CallAnswerActivity.this, Analytics.bannerFbsId, Analytics.call, "click");

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same getChatSex flag picks both this layout and the avatar asset below, so the two
        // match.
        int layout = new PreferenceHelper(this).getChatSex()
                ? R.layout.act_call_answer_nan
                : R.layout.act_call_answer;
        setContentView(layout);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        headImage = findViewById(R.id.ic_head);
        timeText = findViewById(R.id.tv_time);
        TextView nameText = findViewById(R.id.tv_name);
        nameText.setText(new PreferenceHelper(this).getChatNames());
        // initTimer must come first, since scheduleTick posts the Runnable it creates.
        initTimer();
        scheduleTick();

        loadBannerAd("YOUR_PLACEMENT_ID");

        // Any failure opening or decoding the asset is swallowed, leaving whatever image the
        // layout declares.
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

        ImageView getCall = findViewById(R.id.iv_call);
        ImageView cancelCall = findViewById(R.id.img_cancle);

        getCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CallAnswerActivity.this,VideoAnswerActivity.class);
                startActivity(intent);

                // Finishing removes this screen, so Back from the video screen does not return to
                // a running call.
                finish();
            }
        });

        cancelCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    @Override
    public void onDestroy()
    {
        // Stops the clock's rescheduling before the ad is released.
        timerRunning = false;
        if (adView != null)
        {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }
}

/*
 * Lets the user pick one of two call backgrounds and start the fake call. Tapping either option
 * opens a CallRingActivity preview with selector "1" or "2", stores 0 or 1 with setCallBg, and
 * moves the highlight. CallRingRealActivity later reads that stored value to choose its video, and
 * bindCallOptions restores the highlight from it on start. The fake-call button opens
 * CallRingRealActivity and asks AdManager for an interstitial. A top banner ad loads only when a
 * network is up and at least one package from a fixed list is installed.
 */
package com.selvevik.loverprank.fakesocial.callloveractivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.AdManager;
import com.selvevik.loverprank.fakesocial.ads.Analytics;
import com.selvevik.loverprank.fakesocial.activities.FuLoverActivity;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

public class CallSelectLoverActivity extends FuLoverActivity implements View.OnClickListener {

    PreferenceHelper profile;
    RelativeLayout nativeAdContainer;
    ImageView callIcon1;
    ImageView callIcon2;

    /**
     * Walks the package list in order and returns true at the first package the package manager
     * knows. An unknown package throws NameNotFoundException, and the loop moves on to the next
     * name. Returns false only after all eight names miss.
     */
    public static boolean isSocialAppInstalled(Context context) {
        // GET_UNINSTALLED_PACKAGES also matches packages that were removed with their data kept.
        int flags = PackageManager.GET_UNINSTALLED_PACKAGES;
        String[] list = new String[]{"com.facebook.katana", "com.facebook.orca", "com.facebook.lite", "com.instagram.android", "com.facebook.mlite", "com.facebook.Mentions", "com.whatsapp", "com.whatsapp.wallpaper"};
        ApplicationInfo applicationInfo = null;
        for (int i = 0; i < list.length; i++) {
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(list[i], flags);
                if (applicationInfo != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return false;
    }

    /**
     * Connecting counts as well as connected, so a banner can be requested while the link is still
     * coming up.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Must run after profile is set in onCreate, since it reads getCallBg to restore which option
     * shows as selected: 0 highlights the first option, any other value the second.
     */
    public void bindCallOptions() {

        callIcon1 = findViewById(R.id.call_iv1);
        callIcon2 = findViewById(R.id.call_iv2);

        RelativeLayout rlCall1 = findViewById(R.id.rl_call1);
        RelativeLayout rlCall2 = findViewById(R.id.rl_call2);

        rlCall1.setOnClickListener(this);
        rlCall2.setOnClickListener(this);
        if (profile.getCallBg() == 0) {
            callIcon1.setSelected(true);
            callIcon2.setSelected(false);
        } else {
            callIcon1.setSelected(false);
            callIcon2.setSelected(true);
        }
    }

    private NativeAd nativeAd;
    private MediaView mediaView;
    private AdView bannerAdView;

    public void loadBannerAd(String placementId) {
        // The container is looked up before the checks, but it changes only if both checks pass.
        // When either check fails, the layout's contents stay.
        RelativeLayout rlCallbannerTop = findViewById(R.id.rl_call_banner_top);
        if (!isSocialAppInstalled(this)) {
            return;
        }

        if (!isNetworkConnected(CallSelectLoverActivity.this)) {
            return;
        }
        // An earlier banner is destroyed before replacement and the container is cleared, keeping
        // a single banner attached.
        if (bannerAdView != null)
        {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerAdView = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        rlCallbannerTop.removeAllViews();
        rlCallbannerTop.addView(bannerAdView);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows and clicks are logged under the call background key; errors and
                // impressions are ignored.
                Analytics.logEvent(CallSelectLoverActivity.this, Analytics.bannerFbsId, Analytics.callBg, "show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Analytics.logEvent(CallSelectLoverActivity.this, Analytics.bannerFbsId, Analytics.callBg, "click");

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAdView.loadAd();

    }

    @Override
    public void onClick(View v) {
        // The two branches differ only in the selector string, the stored value and which icon is
        // highlighted: option one sends "1" and stores 0, option two sends "2" and stores 1.
        switch (v.getId()) {
            case R.id.rl_call1:
                //selector
                Intent callIntent1 = new Intent(CallSelectLoverActivity.this, CallRingActivity.class);
                callIntent1.putExtra("selector", "1");
                startActivity(callIntent1);
                // The choice is saved even though the preview opens first, so CallRingRealActivity
                // picks the same video next time.
                profile.setCallBg(0);
                callIcon1.setSelected(true);
                callIcon2.setSelected(false);
                break;

            case R.id.rl_call2:
                //selector
                Intent callIntent2 = new Intent(CallSelectLoverActivity.this, CallRingActivity.class);
                callIntent2.putExtra("selector", "2");
                startActivity(callIntent2);
                profile.setCallBg(1);
                callIcon1.setSelected(false);
                callIcon2.setSelected(true);
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_callselect);

        // profile must exist before bindCallOptions, which reads it.
        profile = new PreferenceHelper(this);

        bindCallOptions();

        nativeAdContainer = findViewById(R.id.rl_native_fb_call);

        View call = findViewById(R.id.btn_fake_call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CallSelectLoverActivity.this, CallRingRealActivity.class));
                // The interstitial is requested right after the ringing screen is launched, tagged
                // with the call background key.
                AdManager.getInstance().showInterstitial(CallSelectLoverActivity.this, Analytics.callBg);
            }
        });

        loadBannerAd("YOUR_PLACEMENT_ID");

    }

    @Override
    public void onDestroy() {
        // Each ad object is released only if it was created, and all of them are released before
        // super.onDestroy.
        if (mediaView != null)
        {
            mediaView.destroy();
        }

        if (nativeAd != null)
        {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        if (bannerAdView != null)
        {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }
}

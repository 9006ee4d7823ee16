/*
 * Serves as a start screen: tapping the girl or boy image opens ChatLoverLoverActivity and saves
 * the chat sex and a display name. The settings icon opens SettingHomeLoverActivity, and two
 * video-call images open VideoHomeActivity. On API 23 and later the camera permission is checked
 * first; when it is missing, the launch moves to onRequestPermissionsResult, which reads the
 * videoFrom value saved at tap time. Every launch uses request code 100, and onActivityResult
 * reveals bottomLayout, which onCreate hides. A banner loads only when one of the listed packages
 * is installed and a network is up.
 */
package com.selvevik.loverprank.fakesocial.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.Analytics;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectSexLoverActivity extends FuLoverActivity {

    /**
     * Name field read on each girl or boy tap.
     */
    TextView nameText;
    PreferenceHelper loverSettings;


    LinearLayout bottomLayout;
    RelativeLayout bannerLayout;

    /**
     * Tries each of eight fixed package names and returns true at the first one the package
     * manager knows. A lookup that throws NameNotFoundException is skipped, so false means none
     * matched. The GET_UNINSTALLED_PACKAGES flag also counts a package that was removed while its
     * data was kept.
     */
    public static boolean isSocialAppInstalled(Context context) {
        String[] socials = {"com.facebook.katana", "com.facebook.orca", "com.facebook.lite", "com.instagram.android", "com.facebook.mlite"
                , "com.facebook.Mentions", "com.whatsapp", "com.whatsapp.wallpaper"};
        for (int i = 0; i < socials.length; i++) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(socials[i], PackageManager.GET_UNINSTALLED_PACKAGES);
                if (null != info) return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }


    /**
     * False when there is no active network; true for a network that is connected or still
     * connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


    private AdView bannerAd;

    /**
     * bannerLayout is looked up before either check, so the field is set even when no ad loads.
     * Past the checks, any earlier AdView is destroyed and the layout is emptied before the new
     * banner is added. Load success and clicks are logged under the first-screen key.
     */
    public void loadBannerAd(String unitId) {
        bannerLayout = findViewById(R.id.rl_start_banner_top);
        if (!isSocialAppInstalled(this)) {
            return;
        }
        if (!isNetworkAvailable(this)) {
            return;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        bannerAd = new AdView(this, unitId, AdSize.BANNER_HEIGHT_50);
        bannerLayout.removeAllViews();
        bannerLayout.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Analytics.logEvent(SelectSexLoverActivity.this, Analytics.bannerFbsId, Analytics.first, "show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Analytics.logEvent(SelectSexLoverActivity.this, Analytics.bannerFbsId, Analytics.first, "click");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAd.loadAd();
    }


    /**
     * One permission, used both for the check and for the request with code 0x111.
     */
    private static final String[] cameraPermissions = {
            Manifest.permission.CAMERA};

    /**
     * Collects each permission not yet granted. Below API 23 nothing is checked and the result is
     * true, and an empty array also gives true. allPermissions and the list size change together,
     * so both returns give the same answer.
     */
    public boolean hasAllPermissions(String[] perms, Activity act) {
        boolean allPermissions = true;
        List<String> permissionsList = new ArrayList<String>();
        for (String perm : perms)
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(act, perm) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(perm);
                    allPermissions = false;
                }
            }
        if (permissionsList.size() > 0) {
            return false;
        }
        return allPermissions;
    }

    /**
     * Source value sent as the "froms" extra: "2" for the first video-call image and "3" for the
     * second. It is a field so that the permission callback launches with the value of the image
     * tapped last.
     */
    private String videoFrom = "2";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starts);

        loverSettings = new PreferenceHelper(this);
        nameText = findViewById(R.id.text_girl);

        findViewById(R.id.image_girl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SelectSexLoverActivity.this, ChatLoverLoverActivity.class), 100);
                loverSettings.setChatSex(true);
                // A blank or whitespace-only name becomes "Girl Friend"; otherwise the trimmed
                // text is stored, so "  Sam " is saved as "Sam".
                loverSettings.setChatNames(TextUtils.isEmpty(nameText.getText().toString().trim()) ? "Girl Friend" : "" + nameText.getText().toString().trim());
                Analytics.logEvent(SelectSexLoverActivity.this, Analytics.clicks, Analytics.clicks, "home_girl");

            }
        });
        findViewById(R.id.image_boy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SelectSexLoverActivity.this, ChatLoverLoverActivity.class), 100);
                loverSettings.setChatSex(false);
                // Same rule as the girl tap, with "Boy Friend" as the fallback.
                loverSettings.setChatNames(TextUtils.isEmpty(nameText.getText().toString().trim()) ? "Boy Friend" : "" + nameText.getText().toString().trim());
                Analytics.logEvent(SelectSexLoverActivity.this, Analytics.clicks, Analytics.clicks, "home_boy");

            }
        });

        findViewById(R.id.home_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setting = new Intent(SelectSexLoverActivity.this, SettingHomeLoverActivity.class);
                startActivityForResult(setting, 100);
            }
        });


        findViewById(R.id.iv_videocall1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoFrom = "2";
                // On API 23 and later, a missing camera permission triggers a request, and the
                // launch waits for onRequestPermissionsResult. Older versions launch at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!SelectSexLoverActivity.this.hasAllPermissions(cameraPermissions, SelectSexLoverActivity.this)) {
                        ActivityCompat.requestPermissions(SelectSexLoverActivity.this, cameraPermissions, 0x111);
                    } else {
                        Intent intent = new Intent(SelectSexLoverActivity.this, VideoHomeActivity.class);
                        intent.putExtra("froms", videoFrom);
                        startActivityForResult(intent, 100);
                    }
                } else {
                    Intent intent = new Intent(SelectSexLoverActivity.this, VideoHomeActivity.class);
                    intent.putExtra("froms", videoFrom);
                    startActivityForResult(intent, 100);
                }
            }
        });
        findViewById(R.id.iv_videocall2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first image, but with source "3".
                videoFrom = "3";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!SelectSexLoverActivity.this.hasAllPermissions(cameraPermissions, SelectSexLoverActivity.this)) {
                        ActivityCompat.requestPermissions(SelectSexLoverActivity.this, cameraPermissions, 0x111);
                    } else {
                        Intent intent = new Intent(SelectSexLoverActivity.this, VideoHomeActivity.class);
                        intent.putExtra("froms", videoFrom);
                        startActivityForResult(intent, 100);
                    }
                } else {
                    Intent intent = new Intent(SelectSexLoverActivity.this, VideoHomeActivity.class);
                    intent.putExtra("froms", videoFrom);
                    startActivityForResult(intent, 100);
                }
            }
        });
        loadBannerAd("YOUR_FB_PLACEMENT_ID");

        bottomLayout = findViewById(R.id.ll_bottom);
        // Stays hidden until onActivityResult makes it visible.
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry blocks the call, and so does an empty result from an interrupted request.
        if (requestCode == 0x111) {

            boolean granted = grantResults.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                // Uses videoFrom as saved at tap time, so a grant after tapping the second image
                // opens VideoHomeActivity with "3".
                Intent intent = new Intent(SelectSexLoverActivity.this, VideoHomeActivity.class);
                intent.putExtra("froms", videoFrom);
                startActivityForResult(intent, 100);
            } else {
                // A denial shows a toast and opens nothing; the user has to tap an image again to
                // retry.
                Toast.makeText(SelectSexLoverActivity.this, "Cannot open camera", Toast.LENGTH_LONG).show();
            }
        }
    }
}

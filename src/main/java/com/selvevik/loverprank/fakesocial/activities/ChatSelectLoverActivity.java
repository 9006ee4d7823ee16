/*
 * Lets the user pick one of six chat scenes and shows a bottom banner ad. Three scenes open
 * ChatSystemLoverActivity and three open ChatCustomLoverActivity. onCreate must build
 * loverSettings before initViews, which reads the stored chat choice to mark either the system or
 * the custom indicator as selected. Each scene tap in onClick launches its screen with a
 * "selector" extra, writes the new choice back through setChat, updates both indicators and
 * requests two interstitials. The AdView kept in bannerAd is destroyed when a new banner replaces
 * it and again in onDestroy.
 */
package com.selvevik.loverprank.fakesocial.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.AdManager;
import com.selvevik.loverprank.fakesocial.ads.Analytics;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

public class ChatSelectLoverActivity extends FuLoverActivity implements View.OnClickListener {


    /**
     * Indicator images; one of the two is selected and the other cleared, matching whether the
     * stored chat value is zero.
     */
    ImageView customView, systemView;
    private AdView bannerAd;
    PreferenceHelper loverSettings;



    /**
     * Registers this activity as the click handler for the six scene images and restores the
     * indicator state. A stored chat value of 0 selects systemView, while 1, 2 or 3 (written by
     * the custom taps) selects customView.
     */
    public void initViews() {
        customView = findViewById(R.id.chat_custom);
        systemView = findViewById(R.id.chat_system);
        ImageView iv1 = findViewById(R.id.chat_iv1);
        ImageView iv2 = findViewById(R.id.chat_iv2);
        ImageView iv3 = findViewById(R.id.chat_iv3);
        ImageView iv4 = findViewById(R.id.chat_iv4);
        ImageView iv5 = findViewById(R.id.chat_iv5);
        ImageView iv6 = findViewById(R.id.chat_iv6);

        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv6.setOnClickListener(this);

        if (loverSettings.getChat() == 0) {
            systemView.setSelected(true);
            customView.setSelected(false);
        } else {
            systemView.setSelected(false);
            customView.setSelected(true);
        }
    }




    /**
     * A null or empty unit id returns before any view is touched. Otherwise any earlier AdView is
     * destroyed first, and the layout is emptied so that only the new banner is attached. Load
     * success and clicks are logged under the chat content key; errors and impressions are
     * ignored.
     */
    public void loadBannerAd(String unitId) {
        if(TextUtils.isEmpty(unitId))return;
        RelativeLayout bannerLayout = findViewById(R.id.rl_chat_banner);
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
                Analytics.logEvent(ChatSelectLoverActivity.this, Analytics.bannerFbsId, Analytics.chatContent, "show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Analytics.logEvent(ChatSelectLoverActivity.this, Analytics.bannerFbsId, Analytics.chatContent, "click");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAd.loadAd();
    }


    @Override
    public void onClick(View v) {

        Intent chat;
        // Images 1 to 3 open the system scene with selectors "1" to "3" and store chat 0. Images 4
        // to 6 use the same selectors for the custom scene but store 4→1, 5→2 and 6→3, so tapping
        // image 5 saves 2 and the next initViews highlights customView.
        switch (v.getId()) {
            case R.id.chat_iv1:
                chat = new Intent(this, ChatSystemLoverActivity.class);
                chat.putExtra("selector", "1");
                startActivity(chat);
                loverSettings.setChat(0);
                systemView.setSelected(true);
                customView.setSelected(false);
                // Each scene tap makes two interstitial requests after startActivity has been
                // called, first under the chat content key and then under the details key.
                AdManager.getInstance().showInterstitial(this, Analytics.chatContent);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContentDetails);
                break;
            case R.id.chat_iv2:
                chat = new Intent(this, ChatSystemLoverActivity.class);
                chat.putExtra("selector", "2");
                startActivity(chat);
                loverSettings.setChat(0);
                systemView.setSelected(true);
                customView.setSelected(false);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContent);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContentDetails);
                break;
            case R.id.chat_iv3:
                chat = new Intent(this, ChatSystemLoverActivity.class);
                chat.putExtra("selector", "3");
                startActivity(chat);
                loverSettings.setChat(0);
                systemView.setSelected(true);
                customView.setSelected(false);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContent);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContentDetails);
                break;
            case R.id.chat_iv4:
                chat = new Intent(this, ChatCustomLoverActivity.class);
                chat.putExtra("selector", "1");
                startActivity(chat);
                loverSettings.setChat(1);
                systemView.setSelected(false);
                customView.setSelected(true);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContent);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContentDetails);
                break;
            case R.id.chat_iv5:
                chat = new Intent(this, ChatCustomLoverActivity.class);
                chat.putExtra("selector", "2");
                startActivity(chat);
                loverSettings.setChat(2);
                systemView.setSelected(false);
                customView.setSelected(true);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContent);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContentDetails);
                break;
            case R.id.chat_iv6:
                chat = new Intent(this, ChatCustomLoverActivity.class);
                chat.putExtra("selector", "3");
                startActivity(chat);
                loverSettings.setChat(3);
                systemView.setSelected(false);
                customView.setSelected(true);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContent);
                AdManager.getInstance().showInterstitial(this, Analytics.chatContentDetails);
                break;
            // Any other view id reaching this listener starts nothing and only requests the
            // details interstitial.
            default:
                AdManager.getInstance().showInterstitial(this, Analytics.chatContentDetails);
                break;
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatselect);
        // Must run before initViews, which calls getChat on this helper.
        loverSettings = new PreferenceHelper(this);
        initViews();
        loadBannerAd("YOUR_FB_PLACEMENT_ID");

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed and the field cleared before the base class releases its media
        // player.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }


}

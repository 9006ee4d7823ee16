/*
 * Runs the settings-home screen, which logs an analytics event, wires two buttons that open the
 * chat-selection and call-selection screens for a result, and requests a 50dp banner ad into the
 * top container. Both ad paths check first that at least one of eight listed packages is installed
 * and that a network is connected or connecting, and they return quietly otherwise. Whenever a
 * launched screen returns, onActivityResult calls loadNativeAd. That listener hands nativeAdHolder
 * to populateNativeAd only for the ad instance that is still current. onDestroy releases the
 * native ad and the banner.
 */
package com.selvevik.loverprank.fakesocial.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.Analytics;
import com.selvevik.loverprank.fakesocial.callloveractivity.CallSelectLoverActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the native ad, its inflated asset views and the banner in fields, so later reloads and
 * onDestroy act on the same instances.
 */
public class SettingHomeLoverActivity extends FuLoverActivity {

	/**
	 * This is the current native ad, and onAdLoaded compares each callback's ad against it.
	 */
	private NativeAd nativeAd;

	/**
	 * Set once in onCreate, and populateNativeAd receives it from the load listener on each load.
	 */
	private RelativeLayout nativeAdHolder;
	private View nativeAdView;
	private NativeAdLayout nativeAdLayout;

	private TextView adTitle;
	private MediaView adIconView;
	private MediaView adMediaView;
	private TextView adSocialContext;
	private TextView adBody;
	private TextView adSponsoredLabel;
	private Button adCallToAction;
	private AdOptionsView adOptionsView;

	boolean fromSubActivity = false;

	private AdView bannerAdView;

	/**
	 * Returns true as soon as the package manager resolves any listed package. A
	 * NameNotFoundException for one package moves on to the next, so false means none of the eight
	 * was found. GET_UNINSTALLED_PACKAGES also counts packages uninstalled with their data kept.
	 */
	public static boolean isSocialAppInstalled(Context context) {
		String[] socials = { "com.facebook.katana", "com.facebook.orca", "com.facebook.lite", "com.instagram.android",
				"com.facebook.mlite", "com.facebook.Mentions", "com.whatsapp", "com.whatsapp.wallpaper" };
		for (int i = 0; i < socials.length; i++) {
			try {
				ApplicationInfo app = context.getPackageManager().getApplicationInfo(socials[i],
						PackageManager.GET_UNINSTALLED_PACKAGES);
				if (app != null)
					return true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
	}

	/**
	 * Only the active network is checked, so null gives false, and a connection still being set up
	 * counts as available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Called from the load listener, so nativeAd is the loaded instance whose texts are read
	 * directly below. Each call clears the holder and shows a freshly inflated layout.
	 */
	public void populateNativeAd(Context context, RelativeLayout nativeAdHolder) {
		// Inflate the Ad view
		nativeAdView = LayoutInflater.from(context).inflate(R.layout.facebook_native, nativeAdHolder, false);
		nativeAdHolder.removeAllViews();
		nativeAdHolder.addView(nativeAdView);

		nativeAdLayout = nativeAdView.findViewById(R.id.native_ad_container);
		nativeAdHolder.setVisibility(View.VISIBLE);

		// Drops any earlier view registration before the new view is registered below.
		nativeAd.unregisterView();

		adIconView = nativeAdView.findViewById(R.id.native_ad_icon);
		adTitle = nativeAdView.findViewById(R.id.native_ad_title);
		adBody = nativeAdView.findViewById(R.id.native_ad_body);
		adSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
		adSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
		adCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
		adMediaView = nativeAdView.findViewById(R.id.native_ad_media);

		adTitle.setText(nativeAd.getAdvertiserName());
		adSocialContext.setText(nativeAd.getAdSocialContext());
		adBody.setText(nativeAd.getAdBodyText());
		adCallToAction.setText(nativeAd.getAdCallToAction());
		adSponsoredLabel.setText(R.string.sponsored);
		// INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
		// call to action.
		adCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

		// Create a AdOptionsView
		LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);

		// The ad-choices container is optional in the layout, and without it no AdOptionsView is
		// created.
		if (adChoicesContainer != null) {
			adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
			adChoicesContainer.removeAllViews();
			adChoicesContainer.addView(adOptionsView, 0);
		}

		// Only the icon, the media and the button take clicks, while the title and body are left
		// out of this list.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(adIconView);
		clickableViews.add(adMediaView);
		clickableViews.add(adCallToAction);

		nativeAd.registerViewForInteraction(nativeAdView, adMediaView, adIconView, clickableViews);

		// Tags each asset view with the ad component it shows.
		NativeAdBase.NativeComponentTag.tagView(adIconView, NativeAdBase.NativeComponentTag.AD_ICON);
		NativeAdBase.NativeComponentTag.tagView(adTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
		NativeAdBase.NativeComponentTag.tagView(adBody, NativeAdBase.NativeComponentTag.AD_BODY);
		NativeAdBase.NativeComponentTag.tagView(adSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
		NativeAdBase.NativeComponentTag.tagView(adCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
	}

	/**
	 * Each call destroys any previous banner, then adds a new AdView as the container's only child
	 * and starts loading it.
	 */
	public void loadBannerAd(String FACEBOOK_BANNER_ID) {
		final RelativeLayout bannerTop = findViewById(R.id.rl_sethome_banner_top);
		if (!isSocialAppInstalled(this))
			return;

		if (!isNetworkAvailable(this))
			return;

		if (bannerAdView != null) {
			bannerAdView.destroy();
			bannerAdView = null;
		}

		bannerAdView = new AdView(this, FACEBOOK_BANNER_ID, AdSize.BANNER_HEIGHT_50);
		bannerTop.removeAllViews();
		bannerTop.addView(bannerAdView);
		// Load and click events are logged as "show" and "click" under the banner id, while errors
		// and impressions have empty handlers.
		bannerAdView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				Analytics.logEvent(SettingHomeLoverActivity.this, Analytics.bannerFbsId, Analytics.setting, "show");
			}

			@Override
			public void onAdClicked(Ad ad) {
				Analytics.logEvent(SettingHomeLoverActivity.this, Analytics.bannerFbsId, Analytics.setting, "click");
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		bannerAdView.loadAd();
	}

	/**
	 * Unregisters an earlier native ad before it is replaced, and any exception thrown inside ends
	 * the call quietly.
	 */
	public void loadNativeAd(Context context) {
		try {
			if (!isSocialAppInstalled(context))
				return;
			if (!isNetworkAvailable(context))
				return;
			if (nativeAd != null) {
				nativeAd.unregisterView();
			}

			// Create a native ad request
			if (TextUtils.isEmpty(""))
				return;

			nativeAd = new NativeAd(context, "");
			// Set a listener to get notified on changes or when the native ad is
			// clicked.
			nativeAd.setAdListener(new NativeAdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
				}

				@Override
				public void onAdLoaded(Ad ad) {
					// Ignores callbacks when no ad is current, or when a later request has already
					// replaced the ad that finished loading.
					if (nativeAd == null) {
						return;
					}
					if (nativeAd != ad) {
						return;
					}
					populateNativeAd(SettingHomeLoverActivity.this, nativeAdHolder);
				}

				@Override
				public void onAdClicked(Ad ad) {
					Analytics.logEvent(SettingHomeLoverActivity.this, Analytics.nativeFbId, Analytics.setting, "click");
				}

				@Override
				public void onLoggingImpression(Ad ad) {
					Analytics.logEvent(SettingHomeLoverActivity.this, Analytics.nativeFbId, Analytics.setting, "show");
				}

				@Override
				public void onMediaDownloaded(Ad ad) {

				}
			});

			// Request an ad
			nativeAd.loadAd();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loadNativeAd(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		fromSubActivity = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_home);

		Analytics.logEvent(this, Analytics.clicks, Analytics.clicks, "home_setting");

		// Request code 100 identifies the chat-selection screen, and 101 below identifies the call
		// screen.
		findViewById(R.id.btn_msg_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fromSubActivity = true;
				startActivityForResult(new Intent(SettingHomeLoverActivity.this, ChatSelectLoverActivity.class), 100);
				Analytics.logEvent(SettingHomeLoverActivity.this, Analytics.clicks, Analytics.clicks,
						"setting_chat_content");
			}
		});

		findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fromSubActivity = true;
				startActivityForResult(new Intent(SettingHomeLoverActivity.this, CallSelectLoverActivity.class), 101);
				Analytics.logEvent(SettingHomeLoverActivity.this, Analytics.clicks, Analytics.clicks,
						"setting_call_bg");
			}
		});

		nativeAdHolder = findViewById(R.id.rl_native_fb);

		// Must come after setContentView, because loadBannerAd looks up its container in the
		// inflated layout.
		loadBannerAd("YOUR_BANNER_PLACEMENT_ID");
	}

	@Override
	public void onDestroy() {
		if (nativeAd != null) {
			nativeAd.unregisterView();
			nativeAd.destroy();
		}
		if (bannerAdView != null) {
			bannerAdView.destroy();
			bannerAdView = null;
		}
		super.onDestroy();
	}

}

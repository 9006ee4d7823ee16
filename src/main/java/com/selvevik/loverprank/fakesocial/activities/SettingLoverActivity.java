/*
 * Runs the settings screen: policy and share entries, chat and call selection screens opened for a
 * result, an interstitial request through AdManager, and a top banner ad. Banner and native ads
 * load only when a listed package is present and the device reports a connected or connecting
 * network. After any launched screen returns, loadNativeAd runs again. Its listener fills
 * nativeAdHolder only for the ad that is still current. onDestroy releases the banner, the media
 * view and the native ad in that order.
 */
package com.selvevik.loverprank.fakesocial.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import com.selvevik.loverprank.fakesocial.ads.AdManager;
import com.selvevik.loverprank.fakesocial.ads.Analytics;
import com.selvevik.loverprank.fakesocial.callloveractivity.CallSelectLoverActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad objects and the views bound to them live in fields, so reloads can replace them and onDestroy
 * can release them.
 */
public class SettingLoverActivity extends FuLoverActivity {

	/**
	 * The most recently requested native ad, against which load callbacks are matched.
	 */
	private NativeAd nativeAd;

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

	private int modeNone = 0;
	private int modeFirst = 1;
	private int modeSecond = 2;

	boolean fromSubActivity = false;

	private AdView bannerAdView;

	/**
	 * Stops at the first package the package manager resolves. A NameNotFoundException just moves
	 * on to the next name, so false means all eight lookups failed.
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
	 * A missing active network (null) yields false, while a network that is still connecting
	 * yields true.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Rebuilds the ad view from scratch on every call. It clears the holder, inflates a new
	 * layout, binds the loaded ad's texts and registers icon, media and button as click targets.
	 */
	public void populateNativeAd(Context context, RelativeLayout nativeAdHolder) {
		// Inflate the Ad view
		nativeAdView = LayoutInflater.from(context).inflate(R.layout.facebook_native, nativeAdHolder, false);
		nativeAdHolder.removeAllViews();
		nativeAdHolder.addView(nativeAdView);

		nativeAdLayout = nativeAdView.findViewById(R.id.native_ad_container);
		nativeAdHolder.setVisibility(View.VISIBLE);

		// The ad is unregistered from any earlier view first, so registering the new view below
		// does not leave a stale binding.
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
		// A missing call to action hides the button but keeps its space, because INVISIBLE still
		// takes part in layout.
		adCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

		// Create a AdOptionsView
		LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);

		// The layout may lack this container, and then no AdOptionsView is built.
		if (adChoicesContainer != null) {
			adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
			adChoicesContainer.removeAllViews();
			adChoicesContainer.addView(adOptionsView, 0);
		}

		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(adIconView);
		clickableViews.add(adMediaView);
		clickableViews.add(adCallToAction);

		// nativeAdView is the root the ad is bound to, while adMediaView and adIconView receive
		// the media and icon.
		nativeAd.registerViewForInteraction(nativeAdView, adMediaView, adIconView, clickableViews);

		// Marks each view with the ad component it displays.
		NativeAdBase.NativeComponentTag.tagView(adIconView, NativeAdBase.NativeComponentTag.AD_ICON);
		NativeAdBase.NativeComponentTag.tagView(adTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
		NativeAdBase.NativeComponentTag.tagView(adBody, NativeAdBase.NativeComponentTag.AD_BODY);
		NativeAdBase.NativeComponentTag.tagView(adSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
		NativeAdBase.NativeComponentTag.tagView(adCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
	}

	/**
	 * Replaces any existing banner. The old AdView is destroyed, and the new one becomes the only
	 * child of the top container before loadAd starts.
	 */
	public void loadBannerAd(String FACEBOOK_BANNER_ID) {
		final RelativeLayout bannerTop = findViewById(R.id.rl_set_banner_top);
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
		// Only load and click are logged ("show" and "click"), and the error and impression
		// handlers do nothing.
		bannerAdView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				Analytics.logEvent(SettingLoverActivity.this, Analytics.bannerFbsId, Analytics.setting, "show");
			}

			@Override
			public void onAdClicked(Ad ad) {
				Analytics.logEvent(SettingLoverActivity.this, Analytics.bannerFbsId, Analytics.setting, "click");
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		bannerAdView.loadAd();
	}

	/**
	 * Unregisters the previous ad from its views before a new request replaces it. Any exception
	 * raised here is caught and the call ends without notice.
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
					// Returns early if no ad is current, or if this callback is for an ad that a
					// newer request has replaced, so an older load cannot overwrite the holder.
					if (nativeAd == null) {
						return;
					}
					if (nativeAd != ad) {
						return;
					}
					populateNativeAd(SettingLoverActivity.this, nativeAdHolder);
				}

				@Override
				public void onAdClicked(Ad ad) {
					Analytics.logEvent(SettingLoverActivity.this, Analytics.nativeFbId, Analytics.setting, "click");
				}

				@Override
				public void onLoggingImpression(Ad ad) {
					Analytics.logEvent(SettingLoverActivity.this, Analytics.nativeFbId, Analytics.setting, "show");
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
		setContentView(R.layout.activity_settings);

		Analytics.logEvent(this, Analytics.clicks, Analytics.clicks, "setting");

		findViewById(R.id.rl_policy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The catch keeps the screen alive when no app can handle ACTION_VIEW for the
				// policy address.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://privacy-policy.example/policy"));
					startActivity(intent);
				} catch (Exception e) {

				}
			}
		});

		findViewById(R.id.rl_shared).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared text is a store link built from this app's own package name, so it
				// follows the installed package id. The chooser asks for a target app each time.
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
				String shareSub = "Funny Fake Chat Messenger";
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Shearing"));
			}
		});

		findViewById(R.id.btn_msg_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// fromSubActivity is set before each launch, and codes 100 and 101 tell the chat
				// and call screens apart.
				fromSubActivity = true;
				startActivityForResult(new Intent(SettingLoverActivity.this, ChatSelectLoverActivity.class), 100);
				Analytics.logEvent(SettingLoverActivity.this, Analytics.clicks, Analytics.clicks, "setting_chat_content");
			}
		});

		findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fromSubActivity = true;
				startActivityForResult(new Intent(SettingLoverActivity.this, CallSelectLoverActivity.class), 101);
				Analytics.logEvent(SettingLoverActivity.this, Analytics.clicks, Analytics.clicks, "setting_call_bg");
			}
		});

		// This holder is found once, and every later populateNativeAd call reuses it.
		nativeAdHolder = findViewById(R.id.rl_native_fb);

		// The interstitial request goes through the shared AdManager instance, and this activity
		// keeps no reference to it.
		AdManager.getInstance().loadInterstitial(this);
		loadBannerAd("YOUR_BANNER_PLACEMENT_ID");
	}

	@Override
	public void onDestroy() {
		if (bannerAdView != null) {
			bannerAdView.destroy();
			bannerAdView = null;
		}
		if (adMediaView != null) {
			adMediaView.destroy();
		}
		if (nativeAd != null) {
			nativeAd.unregisterView();
			nativeAd.destroy();
		}
		super.onDestroy();
	}

}

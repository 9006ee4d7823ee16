// Stand-in for the Audience Network SDK's NativeAdApi: a native ad's view registration and creative type.
package com.facebook.ads.internal;

import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.VideoAutoplayBehavior;

import java.util.List;

public interface NativeAdApi {
    NativeAd.AdCreativeType getAdCreativeType();

    void registerViews(View container, MediaView mediaView);

    void registerViewsWithIcon(View container, MediaView mediaView, ImageView iconView);

    void registerViewsWithIconAndClickables(View container, MediaView mediaView, ImageView iconView, List<View> clickableViews);

    void registerViewsWithVideo(View container, MediaView mediaView, MediaView mediaVideoView);

    void registerViewsWithVideoAndClickables(View container, MediaView mediaView, MediaView mediaVideoView, List<View> clickableViews);

    void registerClickableViews(View container, MediaView mediaView, List<View> clickableViews);

    VideoAutoplayBehavior getAutoplayBehavior();
}

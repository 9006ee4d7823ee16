/*
 * Builds a horizontally paging carousel from an already loaded NativeAdsManager and adds it to the
 * given scroll view. The constructor validates its inputs, sets the pager's minimum height,
 * applies padding, fills the adapter once and only then attaches the pager. The adapter takes up
 * to adCount ads from the manager and flags each as shown in a scroll view. It builds each page
 * through the view provider if one is given, otherwise by rendering a NativeAdView of the given
 * type or a dynamic one. The pager grows to fit its tallest page.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class NativeAdScrollImpl implements NativeAdScrollApi {
    final Context context;

    final NativeAdsManager adsManager;

    final NativeAdViewAttributes viewAttributes;

    @Nullable
    final NativeAdView.Type viewType;

    @Nullable
    final NativeAdScrollView.AdViewProvider viewProvider;

    final int adCount;

    private final NativeAdPager pager;

    public NativeAdScrollImpl(
            final NativeAdScrollView adScrollView,
            Context context,
            NativeAdsManager adsManager,
            @Nullable NativeAdScrollView.AdViewProvider viewProvider,
            int nativeAdViewHeightDp,
            @Nullable NativeAdView.Type viewType,
            NativeAdViewAttributes viewAttributes,
            int adCount) {
        // The manager must already be loaded, because the adapter pulls ads from it later in this
        // constructor.
        if (!adsManager.isLoaded()) {
            throw new IllegalStateException("NativeAdsManager not loaded");
        }

        // Something must decide page size or content: with a null type, a null provider and a
        // height of 0, the constructor throws.
        if (viewType == null && viewProvider == null && nativeAdViewHeightDp <= 0) {
            throw new IllegalArgumentException("Must provide a NativeAdView.Type, " +
                    "AdViewProvider or a nativeAdViewHeightDp");
        }
        this.context = context;
        this.adsManager = adsManager;
        this.viewAttributes = viewAttributes;
        this.viewProvider = viewProvider;
        this.viewType = viewType;
        this.adCount = adCount;

        NativeAdPagerAdapter pagerAdapter = new NativeAdPagerAdapter();
        pager = new NativeAdPager(context);
        // A view type's height wins over the explicit dp height; for example, 100 dp at density
        // 2.0 gives a minHeight of 200 px. With only a provider, minHeight stays 0 and the pages
        // set the height.
        if (this.viewType != null) {
            pager.minHeight = (int) (this.viewType.getHeight() * DisplayUtil.density);
        } else if (nativeAdViewHeightDp > 0) {
            pager.minHeight = (int) (nativeAdViewHeightDp * DisplayUtil.density);
        }
        pager.setAdapter(pagerAdapter);

        // Every carousel starts with 20 dp of side padding.
        setHorizontalPadding(20);

        pagerAdapter.loadAds();

        adScrollView.addView(pager);
    }

    @Override
    public void setHorizontalPadding(int horizontalPaddingDp) {
        // Values of 0 or less leave the current padding unchanged. The page margin halves the dp
        // value with integer division before scaling: 20 dp at density 3 gives 60 px of padding
        // and a 30 px margin, while 15 dp gives a 7 dp margin. Turning off clipToPadding lets
        // neighbouring pages show inside the padding.
        if (horizontalPaddingDp > 0) {
            float density = DisplayUtil.density;
            int padding = Math.round(horizontalPaddingDp * density);
            pager.setPadding(padding, 0, padding, 0);
            pager.setPageMargin(Math.round(horizontalPaddingDp / 2 * density));
            pager.setClipToPadding(false);
        }
    }

    /**
     * ViewPager whose height is that of its tallest child, but at least minHeight.
     */
    static class NativeAdPager extends ViewPager {
        private int minHeight = 0;

        public NativeAdPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Starting from minHeight keeps short pages from shrinking the pager; for example,
            // minHeight 200 with pages of 150 and 260 gives 260.
            int h = minHeight;

            // Measures each child at its unconstrained height
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        0, MeasureSpec.UNSPECIFIED));
                int itemHeight = child.getMeasuredHeight();
                if (itemHeight > h)
                    h = itemHeight;
            }
            // The height is set to the height of biggest child.
            int height = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, height);
        }
    }

    class NativeAdPagerAdapter extends PagerAdapter {
        private List<NativeAd> ads = new ArrayList<NativeAd>();

        public void loadAds() {
            ads.clear();
            // The count is capped by the number of unique ads, so asking for 5 with 3 unique ads
            // loads 3. Each nextNativeAd call advances the manager's rotation.
            int adsToLoad = Math.min(adCount, adsManager.getUniqueNativeAdCount());
            for (int i = 0; i < adsToLoad; i++) {
                NativeAd ad = adsManager.nextNativeAd();
                ((InternalNativeAdImpl) ad.getInternalNativeAd()).setInScrollView(true);
                ads.add(ad);
            }
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bounds check skips cleanup for positions no longer in the list, but the page
            // view is removed from the container in every case.
            if (position < ads.size()) {
                if (viewProvider != null) {
                    viewProvider.destroyView(ads.get(position), (View) object);
                } else {
                    ads.get(position).unregisterView();
                }
            }
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public int getItemPosition(Object object) {
            int index = ads.indexOf(object);
            if (index >= 0) {
                return index;
            }
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Pages are built in order of precedence: the provider first, then the fixed type,
            // then the dynamic layout.
            if (viewProvider != null) {
                view = viewProvider.createView(ads.get(position), position);
            } else if (viewType != null) {
                view = NativeAdView.render(context, ads.get(position), viewType, viewAttributes);
            } else {
                view = NativeAdView.render(context, ads.get(position), viewAttributes);
            }

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is the page view itself.
            return view == object;
        }
    }
}

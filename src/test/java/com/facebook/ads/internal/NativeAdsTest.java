/*
 * Tests native ads against NativeAdLoader's static inventory rather than the network. load puts
 * one NativeAdData per name into the inventory under placement "p" and builds a NativeAdsManager
 * for the requested placement and count. It also appends listener callbacks to events and starts
 * loading. emptyInventory clears the static map after each test so ads cannot leak between tests.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View.MeasureSpec;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAd.AdCreativeType;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @After
    public void emptyInventory() {
        NativeAdLoader.inventory.clear();
    }

    /**
     * Ads always go under "p" whatever placement is requested, so asking for "other" finds nothing
     * and reports no fill.
     */
    private NativeAdsManager load(String placement, int count, String... names) {
        List<NativeAdData> ads = new ArrayList<>();
        for (String name : names) {
            NativeAdData data = new NativeAdData();
            data.advertiserName = name;
            // A non-empty URL makes each ad count as having an image.
            data.image = new NativeAdImage("https://localhost/" + name, 1, 1);
            ads.add(data);
        }
        NativeAdLoader.inventory.put("p", ads);
        NativeAdsManager manager = new NativeAdsManager(ctx, placement, count);
        manager.setListener(new NativeAdsManager.Listener() {
            public void onAdsLoaded() { events.add("loaded"); }
            public void onAdError(AdError e) { events.add("error " + e.getErrorCode()); }
        });
        manager.loadAds();
        return manager;
    }

    @Test
    public void managerRotatesInventoryWithCopiesAndReportsNoFill() {
        NativeAdsManager manager = load("p", 5, "a", "b");
        assertTrue(manager.isLoaded());
        // Five ads were requested but only two exist, so the unique count is 2.
        assertEquals(2, manager.getUniqueNativeAdCount());
        NativeAd a = manager.nextNativeAd();
        assertEquals("b", manager.nextNativeAd().getAdvertiserName());
        // After a and b the rotation wraps back to a, returned as a new object rather than the
        // first instance.
        NativeAd copy = manager.nextNativeAd();
        assertNotSame(a, copy);
        assertEquals("a", copy.getAdvertiserName());

        // An empty placement and a negative count both fail with code 1001, each after the
        // successful first load, giving the event order asserted below.
        NativeAdsManager none = load("other", 5);
        NativeAdsManager negative = load("p", -1, "a");
        assertFalse(none.isLoaded() || negative.isLoaded());
        assertNull(none.nextNativeAd());
        assertEquals(Arrays.asList("loaded", "error 1001", "error 1001"), events);
    }

    @Test
    public void scrollViewRefusesUnloadedOrUnsizedAndPagesAds() {
        NativeAdsManager unloaded = load("other", 2);
        // An unloaded manager is refused with IllegalStateException; a loaded manager with a null
        // view type is refused with IllegalArgumentException.
        assertThrows(IllegalStateException.class,
                () -> new NativeAdScrollView(ctx, unloaded, null, 0, NativeAdView.Type.HEIGHT_300, null, 2));
        NativeAdsManager manager = load("p", 3, "a", "b", "c");
        assertThrows(IllegalArgumentException.class,
                () -> new NativeAdScrollView(ctx, manager, null, 0, null, null, 2));

        Activity activity = Robolectric.setupActivity(Activity.class);
        // With three loaded ads and 2 as the last argument, the pager below holds two pages.
        NativeAdScrollView view = new NativeAdScrollView(activity, manager, null, 0, NativeAdView.Type.HEIGHT_300, null, 2);
        activity.setContentView(view);
        // Idling the main looper runs the posted layout passes before the pager is inspected.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) view.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof NativeAdLayout);
        // HEIGHT_300 is in dp, so the measured height is 300 times the density, truncated to int.
        assertEquals((int) (300 * DisplayUtil.density), pager.getMeasuredHeight());
    }

    /**
     * Wraps data and an optional carousel in an ad so the creative type can be read.
     */
    private AdCreativeType type(NativeAdData data, List<InternalNativeAdImpl> carousel) {
        return new NativeAd(ctx, new InternalNativeAdImpl(ctx, data, carousel, null, null)).getAdCreativeType();
    }

    @Test
    public void renderCreativeTypeAndWidthLimits() {
        NativeAdData data = new NativeAdData();
        NativeAdLayout layout = (NativeAdLayout) NativeAdView.render(ctx, new NativeAd(ctx, "x"), NativeAdView.Type.HEIGHT_400, null);
        assertEquals((int) (400 * DisplayUtil.density), layout.getLayoutParams().height);

        data.image = new NativeAdImage("", 1, 1);
        // An empty image URL gives UNKNOWN, and an empty carousel list changes nothing.
        assertEquals(AdCreativeType.UNKNOWN, type(data, Collections.emptyList()));
        data.image = new NativeAdImage("https://localhost/i", 1, 1);
        assertEquals(AdCreativeType.IMAGE, type(data, null));
        List<InternalNativeAdImpl> carousel = Collections.singletonList(new InternalNativeAdImpl(ctx, new NativeAdData(), null, null, null));
        // A non-empty carousel outranks an image, and a video URL outranks both; this order
        // decides the type.
        assertEquals(AdCreativeType.CAROUSEL, type(data, carousel));
        data.videoUrl = "https://localhost/v";
        assertEquals(AdCreativeType.VIDEO, type(data, carousel));

        layout.setMinWidth(80);
        layout.setMaxWidth(100);
        int h = MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY);
        // With min width 80 and max width 100 the width is clamped: 300 becomes 100, 60 becomes
        // 80, and 90 stays; height keeps the exact 50.
        for (int[] widths : new int[][] {{300, 100}, {60, 80}, {90, 90}}) {
            layout.measure(MeasureSpec.makeMeasureSpec(widths[0], MeasureSpec.EXACTLY), h);
            assertEquals(widths[1], layout.getMeasuredWidth());
            assertEquals(50, layout.getMeasuredHeight());
        }
    }
}

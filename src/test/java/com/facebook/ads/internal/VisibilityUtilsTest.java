/*
 * Tests VisibilityUtils. getVisibleRatio returns the share of a target's area not hidden by
 * visible views drawn above it in the same root, 0 for an invisible target and null without a
 * root. subtractRect returns the parts of one rectangle left after cutting out another.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class VisibilityUtilsTest {
    @Test
    public void visibleRatioCountsLeavesDrawnOverTarget() {
        Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(ctx);
        // Children are drawn in the order added, so below lies under target while cover and
        // overlay lie above it.
        View below = new View(ctx), target = new View(ctx), cover = new View(ctx), overlay = new OverlayView(ctx);
        for (View v : new View[] {below, target, cover, overlay}) root.addView(v);
        root.layout(0, 0, 100, 100);
        for (View v : new View[] {below, target, overlay}) v.layout(0, 0, 100, 100);
        cover.layout(0, 0, 100, 40);

        // cover hides rows 0 to 40 of 100, leaving 0.6; the full-size OverlayView on top is not
        // counted as covering.
        assertEquals(0.6f, VisibilityUtils.getVisibleRatio(root, target), 1e-6f);
        cover.setVisibility(View.GONE);
        assertEquals(1f, VisibilityUtils.getVisibleRatio(root, target), 1e-6f);
        target.setVisibility(View.INVISIBLE);
        // An invisible target has no visible share, and a null root gives null.
        assertEquals(0f, VisibilityUtils.getVisibleRatio(root, target), 1e-6f);
        assertNull(VisibilityUtils.getVisibleRatio(null, target));
    }

    @Test
    public void subtractRectSplitsIntoNonOverlappingParts() {
        // The hole splits the square into a left and a right full-height strip plus the middle
        // column above and below the hole.
        assertEquals(new HashSet<>(Arrays.asList(new Rect(0, 0, 20, 100), new Rect(20, 0, 60, 30),
                        new Rect(60, 0, 100, 100), new Rect(20, 70, 60, 100))),
                VisibilityUtils.subtractRect(new Rect(0, 0, 100, 100), new Rect(20, 30, 60, 70)));
        // Clipped to the minuend; parts of zero size are dropped.
        assertEquals(Collections.singleton(new Rect(50, 0, 100, 100)),
                VisibilityUtils.subtractRect(new Rect(0, 0, 100, 100), new Rect(-10, -10, 50, 110)));
        // A subtrahend that misses the minuend entirely leaves the minuend whole.
        assertEquals(Collections.singleton(new Rect(0, 0, 10, 10)),
                VisibilityUtils.subtractRect(new Rect(0, 0, 10, 10), new Rect(20, 20, 30, 30)));
    }
}

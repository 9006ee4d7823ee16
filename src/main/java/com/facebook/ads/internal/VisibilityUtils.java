package com.facebook.ads.internal;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Estimates how much of a view is left uncovered by leaf views drawn over it. Example: a 100x100
 * target with one visible leaf covering a 100x40 strip of it gives 6000 / 10000 = 0.6.
 */
class VisibilityUtils {
    /**
     * Find whether the view is obscured by other view in the hierachy
     * @param rootView root view of the container
     * @param view target view to place the ad
     * @return visible ratio of the view, null if either view is null
     */
    @Nullable
    @VisibleForTesting
    static Float getVisibleRatio(View rootView, View view) {
        if (rootView == null || view == null) {
            return null;
        }

        // A target that is not VISIBLE counts as fully hidden, whatever lies above it.
        if (view.getVisibility() != View.VISIBLE) {
            return Float.valueOf(0);
        }

        // Depth-first traversal from the root view. Visible leaf views reached after
        // the target view, or raised above it on API 21+, may cover the target view.
        List<View> siblingViews = new LinkedList<View>();
        Stack<View> visitStack = new Stack<View>();
        boolean viewFound = false;

        visitStack.push(rootView);
        while (!visitStack.empty()) {
            View v = visitStack.pop();
            // A view that is not VISIBLE hides its whole subtree, so nothing below it can count as
            // covering.
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }

            // The target's own children are never visited, so its content never counts against it.
            if (v == view) {
                viewFound = true;
            } else if (v instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) v;
                // Children are pushed last to first so child 0 is popped first. Leaves are then
                // met in drawing order, and those met after the target are drawn over it.
                for (int i = viewGroup.getChildCount() -1; i >= 0; i--) {
                    visitStack.push(viewGroup.getChildAt(i));
                }
            } else if (viewFound || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && v.getZ() > view.getZ())) {
                siblingViews.add(v);
            }
        }

        // no view can cover the target view
        if (siblingViews.isEmpty()) {
            // This also covers a target that is not in the tree under rootView, unless raised
            // views were found on API 21+.
            return Float.valueOf(1);
        }

        Rect viewRect = new Rect();
        // A target that is entirely clipped off screen counts as hidden.
        if (!view.getGlobalVisibleRect(viewRect)) {
            return Float.valueOf(0);
        }

        // calculate the total area of the view
        int totalArea = viewRect.width() * viewRect.height();

        Set<Rect> obscurableRects = new HashSet<Rect>();
        obscurableRects.add(viewRect);
        for (View siblingView : siblingViews) {
            if (siblingView instanceof OverlayView) {
                continue;
            }

            Rect sibling = new Rect();

            if (!siblingView.getGlobalVisibleRect(sibling)) {
                continue;
            }

            Set<Rect> newRects = new HashSet<Rect>();
            // The rects in the set never overlap, so summing their areas later counts no pixel
            // twice.
            for (Rect rect : obscurableRects) {
                // subtractRect clips its second argument, so each part gets its own copy
                newRects.addAll(subtractRect(rect, new Rect(sibling)));
            }

            obscurableRects = newRects;
        }

        int leftArea = 0;
        for (Rect rect : obscurableRects) {
            leftArea += rect.width() * rect.height();
        }

        return Float.valueOf(leftArea / (float) totalArea);
    }

    /**
     * clear the overlaped area of minuend and subtrahend,
     * and split the rect into no overlapped parts.
     * The subtrahend is clipped to the minuend.
     */
    @VisibleForTesting
    static Set<Rect> subtractRect(Rect minuend, Rect subtrahend) {
        // Splits minuend into at most four non-overlapping parts around the covered area. Example:
        // minuend (0,0,100,100) minus (20,30,60,70) gives left (0,0,20,100), top (20,0,60,30),
        // right (60,0,100,100) and bottom (20,70,60,100). Their areas are 2000+1200+4000+1200 =
        // 8400 = 10000 - 1600.
        Set<Rect> rects = new HashSet<Rect>();
        // intersect() overwrites subtrahend with the intersection, so the parts below are cut
        // against the clipped rect.
        if (!subtrahend.intersect(minuend)) {
            rects.add(minuend);
            return rects;
        }

        // left, top, right and bottom parts of the minuend around the subtrahend
        Rect leftPart = new Rect(minuend.left, minuend.top, subtrahend.left, minuend.bottom);
        Rect topPart = new Rect(subtrahend.left, minuend.top, subtrahend.right, subtrahend.top);
        Rect rightPart = new Rect(subtrahend.right, minuend.top, minuend.right, minuend.bottom);
        Rect bottomPart = new Rect(subtrahend.left, subtrahend.bottom, subtrahend.right, minuend.bottom);
        rects.add(leftPart);
        rects.add(topPart);
        rects.add(rightPart);
        rects.add(bottomPart);

        Set<Rect> result = new HashSet<Rect>();
        for (Rect rect : rects) {
            // Parts with zero width or height appear when the covered area touches an edge, and
            // are dropped.
            if (rect.width() > 0 && rect.height() > 0) {
                result.add(rect);
            }
        }

        return result;
    }
}

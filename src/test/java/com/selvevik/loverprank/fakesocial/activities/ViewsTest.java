/*
 * Measures custom views with an exact width and an at-most height, and checks the height each one
 * derives from its width.
 */
package com.selvevik.loverprank.fakesocial.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import com.selvevik.loverprank.fakesocial.realmbean.CustoImage;
import com.selvevik.loverprank.fakesocial.realmbean.CustoImageMiddle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The views meant for layouts: square chat photos, 7:4 style previews, videos that fill. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * The height spec is AT_MOST, so a view that sizes itself from its width is not forced to the
     * given height.
     */
    private static View measured(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        return view;
    }

    @Test
    public void customViewsTakeTheirShapeFromTheWidth() {
        Context context = RuntimeEnvironment.getApplication();
        // Square: a width of 300 gives a height of 300.
        assertEquals(300, measured(new CustoImage(context), 300, 1000).getMeasuredHeight());
        // A width of 100 is expected to give a height of 56.
        assertEquals(56, measured(new CustoImageMiddle(context), 100, 1000).getMeasuredHeight());
        // The video view must keep the full given width and take the full 480 allowed by the
        // AT_MOST height.
        View video = measured(new CusVideoView(context), 320, 480);
        assertEquals(320, video.getMeasuredWidth());
        assertEquals(480, video.getMeasuredHeight());
    }
}

package com.selvevik.loverprank.fakesocial.realmbean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView measured at a 7:4 width-to-height ratio.
 */
public class CustoImageMiddle extends ImageView {
    public CustoImageMiddle(Context context) {
        super(context);
    }

    public CustoImageMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustoImageMiddle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int dp, int types) {
        super.onMeasure(dp, types);
        int width = MeasureSpec.getSize(dp);
        // Integer division runs before the multiply, so the height is rounded down in steps of 4;
        // for example, a width of 100 gives 14 * 4 = 56, not 57.
        this.setMeasuredDimension(width, (int) ((width / 7) * 4));
    }
}

/*
 * ImageView that measures to a 7:4 width-to-height box, taking the width from the parent's measure
 * spec.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Division happens before the multiply, so height rounds down to a multiple of 4: width
        // 700 gives 400, width 710 gives 710/7 = 101, times 4 = 404.
        this.setMeasuredDimension(width, width / 7 * 4);
    }
}

/*
 * ImageView that always measures as a square whose side is the width from the parent's measure
 * spec, ignoring the height spec and the drawable's size.
 */
package com.selvevik.loverprank.fakesocial.realmbean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustoImage extends ImageView {
    public CustoImage(Context context) {
        super(context);
    }

    public CustoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustoImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure still runs first and its result is then overridden; e.g. a width spec of
        // 300 px gives a 300 x 300 view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(width, width);
    }
}

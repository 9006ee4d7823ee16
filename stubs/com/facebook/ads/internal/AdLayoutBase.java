// Stand-in for the Audience Network SDK's AdLayoutBase: a layout delegate that measures through the view it serves.
package com.facebook.ads.internal;

public abstract class AdLayoutBase implements AdViewRef {
    /** The served view's own measuring. */
    public interface ViewHost {
        void measureView(int widthMeasureSpec, int heightMeasureSpec);

        void setViewMeasuredDimension(int width, int height);
    }

    private ViewHost host;

    public void setViewHost(ViewHost host) {
        this.host = host;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        host.measureView(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMeasuredSize(int width, int height) {
        host.setViewMeasuredDimension(width, height);
    }
}

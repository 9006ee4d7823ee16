/*
 * Shows a rating dialog whose layout is built in onCreate, tracks the star value as an int and
 * reports the choice through a RatingCallback. setCallback is expected before a button is clicked,
 * because the click handler calls the callback directly. After onConfirm or onCancel the dialog
 * dismisses itself.
 */
package com.selvevik.loverprank.fakesocial.ladapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvevik.loverprank.fakesocial.R;

public class RatingDialog extends Dialog {

    private Context context;
    private RatingCallback callback;
    private RatingBar ratingBar;
    /**
     * Starts at 2 to match the bar's initial setRating(2).
     */
    int rating = 2;
    public RatingDialog(Context context) {
        super(context);
        this.context = context;
    }


    public void setupViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.rate, null);
        setContentView(root);

        TextView title = root.findViewById(R.id.tv_title);
        TextView confirm = root.findViewById(R.id.confirm);
        TextView cancel = root.findViewById(R.id.cancel);
        ratingBar = root.findViewById(R.id.xing);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
                // Fractional values are truncated, e.g. 3.5 stars becomes 3.
                rating = (int)rate;
            }
        });
        ratingBar.setRating(2);
        title.setText("Thanks for your 5-star rating!");

        confirm.setOnClickListener(new RatingButtonListener());
        cancel.setOnClickListener(new RatingButtonListener());
    }

    public void setCallback(RatingCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    private class RatingButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Unknown view ids return early and keep the dialog open; both known buttons reach
            // dismiss after their callback.
            switch (view.getId()) {
                case R.id.confirm:
                    callback.onConfirm(rating);
                    break;
                case R.id.cancel:
                    callback.onCancel();
                    break;
                default:
                    return;
            }
            RatingDialog.this.dismiss();
        }
    }

    public interface RatingCallback {
        void onConfirm(int rating);

        void onCancel();
    }
}

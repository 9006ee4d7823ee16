/*
 * Runs a one-shot image pick. The builder fills in context, listener and size on a new fragment,
 * and show adds that fragment with no view. onCreate then launches the system content picker.
 * onActivityResult removes the fragment, decodes the chosen image, shrinks its longer side to
 * size, writes it as a JPEG under the app's files directory and passes that file's Uri to the
 * listener. Call setListener and setSize before show, because the result handler reads all three
 * fields.
 */
package com.selvevik.loverprank.fakesocial.ladapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user pick an image with the system's picker. The picked image is copied into the app's
 * files, its longer side scaled down to at most size, so the chat can still open it after a
 * restart. Cancelling hands nothing on.
 */
public class ImgPicker extends Fragment {

    /**
     * Only results carrying this code are handled, so replies to other requests pass through
     * untouched.
     */
    private static final int REQUEST_PICK = 1;

    private Context context;
    private ImgPickerListener listener;
    private int size;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on first creation; after recreation from saved state the picker is already
        // open and its result still arrives here.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removal comes before the early return, so a cancelled or failed pick also takes the
        // fragment away; the state-loss commit tolerates a result arriving after the activity
        // saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer > size) {
                // Both sides are multiplied by size/longer to keep the aspect ratio, with integer
                // truncation; e.g. 4000x3000 with size 1000 gives 4000*1000/4000 = 1000 by
                // 3000*1000/4000 = 750.
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / longer,
                        bitmap.getHeight() * size / longer, true);
            }
            // A millisecond timestamp gives each pick its own file name instead of overwriting the
            // previous copy.
            File copy = new File(context.getFilesDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(copy);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            listener.onImagePicked(Uri.fromFile(copy));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Added without a container id, so the fragment stays headless; its onCreate then opens the
     * picker.
     */
    public void show(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().add(this, "ImgPicker").commit();
    }

    public interface ImgPickerListener {
        void onImagePicked(Uri uri);
    }

    public static class ImgPickerBuilder {
        /**
         * The builder configures exactly this instance, and build hands back the same object on
         * every call.
         */
        private final ImgPicker picker = new ImgPicker();

        public ImgPickerBuilder(Context context) {
            picker.context = context;
        }

        public ImgPickerBuilder setListener(ImgPickerListener listener) {
            picker.listener = listener;
            return this;
        }

        /**
         * The system's picker opens at its own place, so the image picked last time is not
         * needed there.
         */
        public ImgPickerBuilder setUri(Uri uri) {
            return this;
        }

        public ImgPickerBuilder setSize(int size) {
            picker.size = size;
            return this;
        }

        public ImgPicker build() {
            return picker;
        }
    }
}

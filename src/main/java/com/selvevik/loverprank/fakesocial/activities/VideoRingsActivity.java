/*
 * Shows a full-screen call screen with the stored chat name, accept and decline buttons and a
 * front camera preview, while CallService runs from onCreate until a button is pressed or the
 * activity is destroyed. onCreate starts the service, wires the buttons, sets up the camera
 * surface or asks for the camera permission with code 274, and preloads an interstitial. The inner
 * SurfaceHolder callback opens, previews, rotates and releases the front camera through the shared
 * camera, cameraId and previewing fields. Accept opens VideoAnswerActivity and then finishes;
 * decline just finishes.
 */
package com.selvevik.loverprank.fakesocial.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.AdManager;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import java.util.ArrayList;

public class VideoRingsActivity extends Activity implements View.OnClickListener{

    /**
     * Asked for with request code 274, which onRequestPermissionsResult checks.
     */
    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    Camera camera;
    int cameraId;
    SurfaceView surfaceView;
    SurfaceHolder holder;
    boolean previewing;
    /**
     * Kept so onClick and onDestroy stop the same CallService intent that onCreate started.
     */
    Intent serviceIntent;

    private final class VideoRingsCameraCallback implements SurfaceHolder.Callback
    {
        final VideoRingsActivity owner;

        private VideoRingsCameraCallback(VideoRingsActivity owner)
        {
            this.owner = owner;
        }

        /**
         * Stops any running preview, then attaches the holder, starts the preview and sets
         * rotation; a null camera makes setPreviewDisplay throw and the catch leaves previewing
         * false.
         */
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
        {
            if (owner.previewing)
            {
                owner.camera.stopPreview();
                owner.previewing = false;
            }
            try
            {
                owner.camera.setPreviewDisplay(surfaceHolder);
                owner.camera.startPreview();
                owner.previewing = true;
                VideoRingsActivity.setCameraOrientation(owner, owner.cameraId, owner.camera);
            }
            catch (Exception e)
            {
            }
        }

        /**
         * No try wraps these calls, so an exception from getParameters propagates to whoever
         * called surfaceCreated, setupSurface included.
         */
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            owner.camera = owner.openCamera();
            if (owner.camera != null) {
                Camera.Parameters params = owner.camera.getParameters();
                // Focus modes are queried, but the focus mode is left unchanged.
                params.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }

        /**
         * Nulling camera after release lets a later surfaceCreated open a fresh one and makes
         * repeat calls do nothing.
         */
        public void surfaceDestroyed(SurfaceHolder surfaceHolder)
        {
            if (owner.camera != null)
            {
                owner.camera.stopPreview();
                owner.camera.release();
                owner.camera = null;
                owner.previewing = false;
            }
        }
    }

    /**
     * Opens every front-facing camera in index order and keeps the last that succeeds, recording
     * its index in cameraId; a failed open skips that index. Null means no front camera opened,
     * and cameraId then keeps its previous value.
     */
    private Camera openCamera()
    {
        Camera frontCamera = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount=Camera.getNumberOfCameras();

        for(int i=0;i<cameraCount;i++){
            Camera.getCameraInfo(i,cameraInfo);
            if(cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_FRONT){
                try{
                    Camera opened=Camera.open(i);
                    // Only the last camera that opens is kept, so an earlier one is let go.
                    if(frontCamera!=null)frontCamera.release();
                    frontCamera=opened;
                }catch(RuntimeException e){
                    continue;
                }
                cameraId = i;
            }
        }
        return frontCamera;
    }

    /**
     * Front camera mirrors: rotation 270 and sensor 270 give 360-(540%360) = 180. Back
     * camera: sensor 90 and rotation 180 give (90-180+360)%360 = 270.
     */
    private static void setCameraOrientation(Activity activity, int cameraId, Camera camera)
    {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int degrees = 0;

        switch (activity.getWindowManager().getDefaultDisplay().getRotation())
        {
            case Surface.ROTATION_0:
                degrees = 0;
                break;

            case Surface.ROTATION_90:
                degrees = 90;
                break;

            case Surface.ROTATION_180:
                degrees = 180;
                break;

            case Surface.ROTATION_270:
                degrees = 270;
        }
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            degrees = 360 - (degrees + cameraInfo.orientation) % 360;
            camera.setDisplayOrientation(degrees % 360);

        }
        else
        {
            degrees = (cameraInfo.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(degrees);
        }

    }

    /**
     * On API 22 onCreate calls this without a prompt because the version test passes, and the
     * check below returns at once, so no camera is opened there.
     */
    public void setupSurface(){
        // The camera preview is only shown on API 23 and above.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1){
            return;
        }
        holder = this.surfaceView.getHolder();
        VideoRingsCameraCallback callback = new VideoRingsCameraCallback(this);
        // The callback is registered first, so a surface created later still opens the camera.
        holder.addCallback(callback);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // A surface made while the camera permission was asked for gets no surfaceCreated, so the
        // camera is opened here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    /**
     * Collects the permissions whose check is not granted and returns true only if that list ends
     * empty; below API 23 every entry counts as granted.
     */
    public boolean hasAllPermissions(String[] permissions, Activity activity)
    {
        ArrayList<String> missing = new ArrayList<>();
        int i = 0;

        while(i<permissions.length)
        {
            String permission = permissions[i];
            int result;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                result = PackageManager.PERMISSION_GRANTED;
            }
            else
            {
                result = ContextCompat.checkSelfPermission(activity, permission);
            }
            if (result != PackageManager.PERMISSION_GRANTED)
            {
                missing.add(permission);
            }
            i++;
        }

        return missing.size() <= 0;
    }

    /**
     * The service is stopped before the id switch, so either button ends it. Accept starts
     * VideoAnswerActivity before finishing, so the answer screen replaces this one.
     */
    @Override
    public void onClick(View view) {
        stopService(serviceIntent);
        switch (view.getId()){
            case R.id.img_decline:
                finish();
                break;
            case R.id.img_accept:
                startActivity(new Intent(VideoRingsActivity.this, VideoAnswerActivity.class));
                finish();
                break;
        }
    }

    /**
     * The service starts before the buttons are wired, so any button press has an intent to stop.
     * The interstitial is loaded last through AdManager.getInstance(), the same accessor the
     * answer screen's close button uses to show one.
     */
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        serviceIntent = new Intent(this, CallService.class);
        startService(serviceIntent);

        TextView textView = findViewById(R.id.tv_name);
        PreferenceHelper helper = new PreferenceHelper(this);
        textView.setText(helper.getChatNames()+"");
        findViewById(R.id.img_accept).setOnClickListener(this);
        findViewById(R.id.img_decline).setOnClickListener(this);

        this.surfaceView = findViewById(R.id.surfaceView);

        // On API 22 and below this branch runs, but setupSurface returns early there.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (hasAllPermissions(cameraPermissions, this)))
        {
            setupSurface();
        }
        else
        {
            // 274 must match the check in onRequestPermissionsResult, or the grant is ignored.
            ActivityCompat.requestPermissions(this, cameraPermissions, 274);
        }
        AdManager.getInstance().loadInterstitial(this);
    }

    /**
     * Stops the service here too, so it also ends when the activity is destroyed without a button
     * press.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        stopService(serviceIntent);
    }

    // Key presses, including Back, are ignored.
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }



    /**
     * Every result must be granted to set up the preview. Empty result arrays also go on to
     * setupSurface.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes other than 274 end here after the super call.
        if (requestCode != 274) {
            return;
        }
        for (int i = 0; ; i++)
        {
            if (i >= permissions.length)
            {
                setupSurface();
                return;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            Toast.makeText(this, "Cannot open camera", Toast.LENGTH_LONG).show();
            return;
        }
    }
}

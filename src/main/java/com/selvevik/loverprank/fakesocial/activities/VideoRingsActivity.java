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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.AdManager;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import java.util.ArrayList;

/**
 * Incoming-call style screen: starts CallService on create, shows the stored name and a
 * front-camera preview, and stops the service on accept, decline or destroy.
 */
public class VideoRingsActivity extends Activity implements View.OnClickListener{

    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    Camera camera;
    int cameraId;
    SurfaceView surfaceView;
    SurfaceHolder holder;
    boolean previewing;
    Intent serviceIntent;

    private final class VideoRingsCameraCallback implements SurfaceHolder.Callback
    {
        final VideoRingsActivity owner;

        private VideoRingsCameraCallback(VideoRingsActivity owner)
        {
            this.owner = owner;
        }

        /**
         * A running preview is stopped before the display is reattached to the changed surface.
         */
        public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int format, int width, int height)
        {
            if (owner.previewing)
            {
                owner.camera.stopPreview();
                owner.previewing = false;
            }
            // Failures are swallowed, so a missing camera just leaves the preview empty.
            try
            {
                owner.camera.setPreviewDisplay(paramSurfaceHolder);
                owner.camera.startPreview();
                owner.previewing = true;
                VideoRingsActivity.setCameraOrientation(owner, owner.cameraId, owner.camera);

                return;
            }
            catch (Exception localException)
            {
            }
        }

        /**
         * There is no try block here, so an exception from getParameters propagates, unlike in the
         * other two screens.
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
         * Clearing camera and previewing keeps a later surfaceChanged from touching a released
         * camera.
         */
        public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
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
     * Picks the last front camera that opens, or returns null. cameraId follows only successful
     * opens.
     */
    private Camera openCamera()
    {
        Camera localCamera = null;
        int i = 0;
        Camera.CameraInfo localCameraInfo = new Camera.CameraInfo();
        int j=Camera.getNumberOfCameras();

        for(i=0;i<j;i++){
            Camera.getCameraInfo(i,localCameraInfo);
            if(localCameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_FRONT){
                try{
                    Camera opened=Camera.open(i);
                    // Only the last camera that opens is kept, so an earlier one is let go.
                    if(localCamera!=null)localCamera.release();
                    localCamera=opened;
                }catch(RuntimeException localRuntime){
                    continue;
                }
                try
                {
                    cameraId = i;
                }
                catch (RuntimeException localRuntimeException) {}
            }
        }
        return localCamera;
    }

    /**
     * Front camera (facing 1) mirrors: rotation 270 and sensor 270 give 360-(540%360) = 180. Back
     * camera: sensor 90 and rotation 180 give (90-180+360)%360 = 270.
     */
    private static void setCameraOrientation(Activity paramActivity, int paramInt, Camera paramCamera)
    {
        Camera.CameraInfo localCameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(paramInt, localCameraInfo);

        int i = 0;

        switch (paramActivity.getWindowManager().getDefaultDisplay().getRotation())
        {
            case 0:
                i = 0;
                break;

            case 1:
                i = 90;
                break;

            case 2:
                i = 180;
                break;

            case 3:
                i = 270;
        }
        if (localCameraInfo.facing == 1)
        {
            i = 360 - (i + localCameraInfo.orientation) % 360;
            paramCamera.setDisplayOrientation(i %= 360);

        }
        else
        {
            i = (localCameraInfo.orientation - i + 360) % 360;
            paramCamera.setDisplayOrientation(i);
        }

    }

    /**
     * Because this returns below API 23, and onCreate only calls it directly on those versions
     * without asking, the preview appears only after a permission check on API 23 and above.
     */
    public void setupSurface(){
        // The camera preview is only shown on API 23 and above.
        if(Build.VERSION.SDK_INT<=22){
            return;
        }
        holder = this.surfaceView.getHolder();
        VideoRingsCameraCallback callback = new VideoRingsCameraCallback(this);
        holder.addCallback(callback);
        this.holder.setType(3);
        // A surface made while the camera permission was asked for gets no surfaceCreated, so the
        // camera is opened here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    /**
     * True when no permission is missing. An empty array returns true. Below API 23 every
     * permission counts as granted.
     */
    public boolean hasAllPermissions(String[] paramArrayOfString, Activity paramActivity)
    {
        ArrayList localArrayList;
        int i;
        int j;
        int k;
        localArrayList = new ArrayList();
        i = paramArrayOfString.length;
        j = 0;

        while(j<i)
        {
            String str = paramArrayOfString[j];
            if (Build.VERSION.SDK_INT < 23)
            {
                k = PackageManager.PERMISSION_GRANTED;
            }
            else
            {
                k = ContextCompat.checkSelfPermission(paramActivity, str);
            }
            if (k != PackageManager.PERMISSION_GRANTED)
            {
                localArrayList.add(str);
            }
            j++;
        }

        boolean k1 = false;
        if (localArrayList.size() <= 0) {
            k1 = true;
        }

        return k1;
    }

    @Override
    public void onClick(View view) {
        // The service is stopped before either action, so it ends whether the call is accepted or
        // declined.
        stopService(serviceIntent);
        switch (view.getId()){
            case R.id.img_decline:
                finish();
                break;
            case R.id.img_accept:
                // Accepting replaces this screen with VideoAnswerActivity. finish keeps the
                // ringing screen off the back stack.
                startActivity(new Intent(VideoRingsActivity.this, VideoAnswerActivity.class));
                finish();
                break;
        }
    }

    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_video);

        // Hides the status bar while ringing.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        serviceIntent = new Intent(this, CallService.class);
        startService(serviceIntent);

        TextView textView = findViewById(R.id.tv_name);
        PreferenceHelper helper = new PreferenceHelper(this);
        textView.setText(helper.getChatNames()+"");
        findViewById(R.id.img_accept).setOnClickListener(this);
        findViewById(R.id.img_decline).setOnClickListener(this);

        this.surfaceView = ((SurfaceView)findViewById(R.id.surfaceView));

        if ((Build.VERSION.SDK_INT < 23) || (hasAllPermissions(cameraPermissions, this)))
        {
            setupSurface();
        }
        else
        {
            // Code 274 differs from the 273 used by the other screens and must match the check
            // below.
            ActivityCompat.requestPermissions(this, cameraPermissions, 274);
        }
        AdManager.getInstance().loadInterstitial(this);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the service again in case the screen closes without a button press. stopService on
        // a service that is already stopped does nothing.
        stopService(serviceIntent);
    }

    // Key presses, including Back, are ignored.
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        return false;
    }



    /**
     * Every result must be 0 (granted) to set up the preview. Empty result arrays also go on to
     * setupSurface.
     */
    public void onRequestPermissionsResult(int paramInt, @NonNull String[] paramArrayOfString, @NonNull int[] paramArrayOfInt)
    {
        super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
        if (paramInt != 274) {
            return;
        }
        for (int i = 0; ; i++)
        {
            int j = paramArrayOfString.length;
            if (i >= j)
            {
                setupSurface();
                return;
            }
            int k = paramArrayOfInt[i];
            if (k == 0) {
                continue;
            }
            Toast.makeText(this, "Cannot open camera", Toast.LENGTH_LONG).show();
            return;
        }
    }
}

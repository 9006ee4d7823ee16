/*
 * Plays a looping bundled video while the front camera preview is drawn on a SurfaceView above it,
 * with a banner ad in its own container; the call screen's accept button opens this screen.
 * onCreate loads the banner and then either sets up the camera surface at once or asks for the
 * camera permission, in which case onRequestPermissionsResult sets it up after a grant. The inner
 * SurfaceHolder callback controls the camera: it opens the front camera when the surface is
 * created, restarts the preview and its rotation when the surface changes, and releases the camera
 * when the surface is destroyed. It shares the camera, cameraId and previewing fields with the
 * activity. onResume picks the clip from a stored preference and starts it each time the screen
 * returns.
 */
package com.selvevik.loverprank.fakesocial.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.AdManager;
import com.selvevik.loverprank.fakesocial.ads.Analytics;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import java.util.ArrayList;

public class VideoAnswerActivity extends Activity{

    /**
     * The one permission checked before the preview is set up, and asked for with request code 273
     * when it is missing.
     */
    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Non-null only between a successful surfaceCreated and surfaceDestroyed; stays null when no
     * front camera could be opened.
     */
    Camera camera;
    /**
     * Index of the camera openCamera last opened, read by setCameraOrientation; keeps its earlier
     * value, 0 at first, if nothing opens.
     */
    int cameraId;
    SurfaceView surfaceView;
    VideoView videoView;
    SurfaceHolder holder;
    /**
     * True while a preview runs, so surfaceChanged stops the old preview before attaching the
     * holder again and surfaceDestroyed can clear it.
     */
    boolean previewing;
    /**
     * The current banner, replaced by loadBannerAd and destroyed in onDestroy.
     */
    private AdView adView;

    private final class VideoAnswerCameraCallback implements SurfaceHolder.Callback
    {
        final VideoAnswerActivity owner;

        private VideoAnswerCameraCallback(VideoAnswerActivity owner)
        {
            this.owner = owner;
        }

        /**
         * Runs after surfaceCreated and again on each size or format change. With a null camera,
         * setPreviewDisplay throws, the empty catch absorbs it and previewing stays false, so no
         * preview appears. Rotation is set only after startPreview succeeds.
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
                VideoAnswerActivity.setCameraOrientation(owner, owner.cameraId, owner.camera);
            }
            catch (Exception e)
            {
            }
        }

        public void surfaceCreated(SurfaceHolder surfaceHolder)
        {
            // openCamera returns null when no front camera opens, which is why getParameters sits
            // behind the null check below.
            owner.camera = owner.openCamera();
            try
            {

                if (owner.camera != null)
                {
                    Camera.Parameters params = owner.camera.getParameters();
                    // Focus modes are queried, but the focus mode is left unchanged.
                    params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            catch (Exception e)
            {
            }
        }

        /**
         * Stops and releases before nulling the field, so the camera is free again for the next
         * surfaceCreated; a repeat call finds null and does nothing.
         */
        public void surfaceDestroyed(SurfaceHolder surfaceHolder)
        {
            if (owner.camera != null)
            {
                owner.camera.stopPreview();
                owner.camera.release();
                owner.previewing = false;
                owner.camera = null;
            }
        }
    }

    /**
     * Walks every camera index and opens each front-facing one in turn; one that throws on open is
     * skipped without touching cameraId. With front cameras at 1 and 2 that both open, camera 1 is
     * released and camera 2 is returned with cameraId 2. Null comes back when none opens.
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
                // Reached only after open succeeded, because the catch continues past this line.
                cameraId = i;
            }
        }
        return frontCamera;
    }

    /**
     * Turns the display rotation into degrees and combines it with the sensor's mounting angle so
     * the preview matches the screen; for a back camera with sensor 90 at rotation 0 the result is
     * (90 - 0 + 360) % 360 = 90.
     */
    private static void setCameraOrientation(Activity activity, int cameraId, Camera camera)
    {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int degrees = 0;

        // A rotation outside the four cases leaves degrees at 0.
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
        // The front camera's image is mirrored, so the sum is negated. For
        // example, rotation 90 and sensor 270 give (90+270)%360 = 0, then 360-0 = 360, and %360 =
        // 0.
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
     * Called from onCreate when the permission is already held, or from onRequestPermissionsResult
     * once it is granted.
     */
    public void setupSurface(){
        holder = this.surfaceView.getHolder();
        VideoAnswerCameraCallback callback = new VideoAnswerCameraCallback(this);
        // The callback is registered before the validity check, so a surface created later still
        // opens the camera through it.
        holder.addCallback(callback);
        // Camera previews need the push-buffer surface type on older platform versions.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Puts the preview surface above the rest of the window, so it is drawn over other views,
        // the video view included.
        surfaceView.setZOrderOnTop(true);
        // A surface made while the camera permission was asked for gets no surfaceCreated, so the
        // camera is opened here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    /**
     * A null or empty placement id loads nothing. Any earlier banner is destroyed and the
     * container emptied before the new one is added, so one banner at most is shown.
     */
    public void loadBannerAd(String placementId) {

        if(TextUtils.isEmpty(placementId))return;
        final RelativeLayout adViewContainer = findViewById(
                R.id.fb_banner_video_answer);

        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }

        this.adView = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        adViewContainer.removeAllViews();
        adViewContainer.addView(this.adView);
        // The listener is set before loadAd so a load is logged as show and a click as click, both
        // under the video category.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Analytics.logEvent(VideoAnswerActivity.this, Analytics.bannerFbsId,
                        Analytics.video,"show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Analytics.logEvent(VideoAnswerActivity.this, Analytics.bannerFbsId,
                        Analytics.video,"click");
            }

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        this.adView.loadAd();
    }

    /**
     * Collects every permission whose check is not granted and returns true only when that list
     * ends empty; an empty input gives true. Below API 23 each permission counts as granted, as
     * there are no runtime grants there.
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

    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video);

        loadBannerAd("2062147294093472_2062149730759895");

        this.surfaceView = findViewById(R.id.surfaceViews);

        // The version test short-circuits, so hasAllPermissions runs only on API 23 and above.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (hasAllPermissions(cameraPermissions, this)))
        {
            setupSurface();
        }
        else
        {
            // 273 must match the code tested in onRequestPermissionsResult, or the result is
            // ignored and no preview starts.
            ActivityCompat.requestPermissions(this, cameraPermissions, 273);
        }

        videoView = findViewById(R.id.videoView);
        // Registered here, before onResume gives the view a URI, so every prepared clip loops.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
        });

        findViewById(R.id.img_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial request and finish happen in the same click, without waiting
                // for the ad to close.
                AdManager.getInstance().showInterstitial(VideoAnswerActivity.this,Analytics.videoOut);
                finish();
            }
        });
    }

    /**
     * Only the banner is torn down here; the camera is released by surfaceDestroyed.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
    }

    // Key presses, including Back, are ignored.
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }



    /**
     * Other request codes end after the super call. For 273 the loop checks each result: one
     * denial shows a toast and returns, and reaching the end calls setupSurface. With the single
     * camera permission granted, i goes 0 then 1, equals the length, and the surface is set up.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 273) {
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

    /**
     * Sets the source again on each resume before starting it; getChatSex true picks the video
     * clip, false picks video_nan.
     */
    protected void onResume() {
        super.onResume();

        PreferenceHelper helper = new PreferenceHelper(this);
        if(helper.getChatSex()){
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.video));
        }else {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.video_nan));
        }
         videoView.start();
    }
}

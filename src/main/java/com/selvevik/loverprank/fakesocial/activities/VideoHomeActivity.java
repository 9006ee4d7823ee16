/*
 * Plays one of two bundled looping clips with a front camera preview on a SurfaceView and a banner
 * ad, the layout and clip both chosen by the froms intent extra. onCreate loads the banner and
 * either sets up the camera surface at once or asks for the camera permission, letting
 * onRequestPermissionsResult set it up after a grant. The inner SurfaceHolder callback opens the
 * front camera on create, restarts preview and rotation on change, and releases it on destroy. It
 * shares camera, cameraId and previewing with the activity. A back label showing the stored chat
 * name closes the screen.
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
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.selvevik.loverprank.fakesocial.R;
import com.selvevik.loverprank.fakesocial.ads.Analytics;
import com.selvevik.loverprank.fakesocial.realmbean.PreferenceHelper;

import java.util.ArrayList;

public class VideoHomeActivity extends Activity {

    /**
     * Requested with code 273, the same code onRequestPermissionsResult filters on.
     */
    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; null whenever no front camera is
     * open.
     */
    Camera camera;
    int cameraId;
    SurfaceView surfaceView;
    VideoView videoView;
    SurfaceHolder holder;
    /**
     * Lets surfaceChanged stop a running preview before it points the camera at the holder again.
     */
    boolean previewing;
    /**
     * Replaced by each loadBannerAd call and destroyed in onDestroy.
     */
    private AdView adView;

    private final class VideoHomeCameraCallback implements SurfaceHolder.Callback
    {
        final VideoHomeActivity owner;

        private VideoHomeCameraCallback(VideoHomeActivity owner)
        {
            this.owner = owner;
        }

        /**
         * When camera is null, setPreviewDisplay throws and the empty catch swallows it, leaving
         * previewing false. With a camera, the preview restarts and its rotation is set on every
         * surface change.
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
                VideoHomeActivity.setCameraOrientation(owner, owner.cameraId, owner.camera);
            }
            catch (Exception e)
            {
            }
        }

        public void surfaceCreated(SurfaceHolder surfaceHolder)
        {
            // Overwrites the camera field; the result is null when no front camera opened.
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
         * Stops and releases before nulling, so the next surfaceCreated can open the camera again.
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
     * Only front-facing cameras are tried. The last that opens is returned and its index stored in
     * cameraId; an open that throws RuntimeException is skipped. On a device with only a back
     * camera nothing opens and null is returned.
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
     * Front camera: rotation 0 and sensor 270 give 360 - 270 = 90. Back camera: sensor 90 and
     * rotation 90 give (90 - 90 + 360) % 360 = 0.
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
            // The extra % 360 turns the 360 produced when the sum is a multiple of 360 back into
            // 0.
            camera.setDisplayOrientation(degrees % 360);

        }
        else
        {
            // Adding 360 before the modulo keeps the result non-negative when the rotation exceeds
            // the sensor angle.
            degrees = (cameraInfo.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(degrees);
        }

    }

    /**
     * Reached from onCreate with the permission held, or from onRequestPermissionsResult after a
     * grant.
     */
    public void setupSurface(){
        holder = surfaceView.getHolder();
        VideoHomeCameraCallback callback = new VideoHomeCameraCallback(this);
        // The callback is added before the validity check so later surface changes and destruction
        // still reach it.
        holder.addCallback(callback);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // A surface made while the camera permission was asked for gets no surfaceCreated, so the
        // camera is opened here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    /**
     * Destroys any earlier banner, empties the container and adds a new fixed-height banner before
     * loading it; loads and clicks are logged under the moreVideo category.
     */
    public void loadBannerAd(String placementId) {

        // Both act_videohome layouts need a view with this id, since the result is used without a
        // null check.
        final RelativeLayout adViewContainer = findViewById(
                R.id.fb_banner_video_answer);

        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        this.adView = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        adViewContainer.removeAllViews();
        adViewContainer.addView(this.adView);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Analytics.logEvent(VideoHomeActivity.this, Analytics.bannerFbsId,
                        Analytics.moreVideo, "show");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Analytics.logEvent(VideoHomeActivity.this, Analytics.bannerFbsId,
                        Analytics.moreVideo, "click");
            }

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        this.adView.loadAd();
    }

    /**
     * Returns true only when the list of missing permissions ends empty; with CAMERA denied on API
     * 23 or above, the list holds CAMERA and false comes back.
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

        // The equals call on the literal returns false for a missing extra, so no extra, or any
        // value other than 2, chooses act_videohome2.
        setContentView("2".equals(getIntent().getStringExtra("froms"))?R.layout.act_videohome1:R.layout.act_videohome2);

        loadBannerAd("2062147294093472_2062149730759895");

        this.surfaceView = findViewById(R.id.surfaceViews);

        // Below API 23 no prompt is needed, so the surface is set up at once.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (hasAllPermissions(cameraPermissions, this)))
        {
            setupSurface();
        }
        else
        {
            // Code 273 ties this request to the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, cameraPermissions, 273);
        }

        videoView = findViewById(R.id.videoView);
        // Set before onResume gives the view a URI, so every prepared clip loops.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        TextView tv_back = findViewById(R.id.tv_back);
        PreferenceHelper helper = new PreferenceHelper(this);
        // Appending an empty string makes a String of whatever getChatNames returns, so a null
        // shows as the text null.
        tv_back.setText(helper.getChatNames()+"");
        // The back label only finishes the activity; no interstitial is requested on this exit.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only the banner is torn down here; the camera is released through surfaceDestroyed.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
    }



    /**
     * The preview starts only when every result is granted. Empty result arrays also start it.
     * Any denial shows a toast instead.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes end here after the super call.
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
            // Each granted result is skipped; the first denied one shows a toast and returns
            // without setting up the surface.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            Toast.makeText(this, "Cannot open camera", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Reads the same froms extra as onCreate, so the clip matches the layout: 2 gives homevideo1,
     * anything else homevideo2. The URI is set again on each resume before start.
     */
    protected void onResume() {
        super.onResume();

        if("2".equals(getIntent().getStringExtra("froms"))){
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.homevideo1));
        }else{
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+ R.raw.homevideo2));
        }

        videoView.start();
    }
}

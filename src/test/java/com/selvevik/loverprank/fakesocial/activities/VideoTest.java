/*
 * Tests the video call screens with fake cameras and surfaces. @Before registers a back camera at
 * id 0 and a front camera at id 1, so tests can check which camera a screen opens. showSurface
 * imitates a surface appearing by firing the holder's callbacks, which is where the screens are
 * expected to start their camera preview. The tests read the activities' surfaceView and camera
 * fields directly.
 */
package com.selvevik.loverprank.fakesocial.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvevik.loverprank.fakesocial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The video calls from the chat and from home. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Grants made on this shared application are what the activities' permission checks see.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ShadowCamera keeps this camera list statically, and it is registered again before each test.
     */
    @Before
    public void frontCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The screens are expected to turn this front-camera orientation of 270 into a display
        // orientation of 90: (360 - 270) % 360 = 90.
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /**
     * Robolectric creates no real surface, so this calls every registered callback with created
     * and then changed at 320x480, as a device would when the view is shown.
     */
    private static void showSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 320, 480);
        }
    }

    @Test
    public void grantingTheCameraOverAShownSurfaceStartsThePreview() {
        VideoHomeActivity video = Robolectric.buildActivity(VideoHomeActivity.class).setup().get();
        // The camera is not yet granted here, so setup has already asked for it.
        ShadowActivity.PermissionsRequest request = shadowOf(video).getLastRequestedPermission();
        // The preview's surface already exists when the camera question is answered.
        SurfaceHolder shown = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                // Returns a real Surface built on texture 0, so code that reads getSurface gets a
                // non-null surface.
                return new Surface(new SurfaceTexture(0));
            }
        };
        // Replaces the activity's surfaceView field, so the permission handler finds this
        // already-shown holder without any callback being fired.
        video.surfaceView = new SurfaceView(video) {
            @Override
            public SurfaceHolder getHolder() {
                return shown;
            }
        };
        // Also grants at application level, because the activity may check the permission itself
        // rather than rely only on the result array.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        video.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The preview must start from the permission answer alone.
        assertTrue(shadowOf(video.camera).isPreviewing());
    }

    @Test
    public void chatVideoCallRingsWithTheFrontPreviewAndAcceptOpensTheVideo() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        VideoRingsActivity ring = Robolectric.buildActivity(VideoRingsActivity.class).setup().get();
        // The ringing screen is expected to start CallService as soon as it is set up.
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Girl Friend", ((TextView) ring.findViewById(R.id.tv_name)).getText().toString());
        showSurface(ring.findViewById(R.id.surfaceView));
        // Id 1 is the front camera registered in frontCamera().
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(ring.camera).isPreviewing());
        assertEquals(90, shadowOf(ring.camera).getDisplayOrientation());

        ring.findViewById(R.id.img_accept).performClick();
        // Accepting stops the ringing service, opens the answer screen and finishes the ring
        // screen.
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(VideoAnswerActivity.class.getName(), shadowOf(ring).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ring.isFinishing());

        VideoAnswerActivity answer = Robolectric.buildActivity(VideoAnswerActivity.class).setup().get();
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video,
                shadowOf((VideoView) answer.findViewById(R.id.videoView)).getVideoURIString());
        showSurface(answer.findViewById(R.id.surfaceViews));
        assertTrue(shadowOf(answer.camera).isPreviewing());
    }

    @Test
    public void declineEndsTheVideoCallAndADeniedCameraIsSaid() {
        // No permission is granted in this test, so setup requests the camera.
        VideoRingsActivity ring = Robolectric.buildActivity(VideoRingsActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ring).getLastRequestedPermission();
        ring.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Cannot open camera", ShadowToast.getTextOfLatestToast());
        ring.findViewById(R.id.img_decline).performClick();
        // Decline still finishes the screen after the camera was denied.
        assertTrue(ring.isFinishing());
    }

    @Test
    public void homeVideoCallPlaysTheVideoFromsPicksAndTheNameClosesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Each row holds the froms value, the raw video expected for it and the color expected
        // behind the back label: "2" maps to homevideo1 and video1, and "3" maps to homevideo2 and
        // video2.
        int[][] cases = {{2, R.raw.homevideo1, R.color.video1}, {3, R.raw.homevideo2, R.color.video2}};
        for (int[] c : cases) {
            // The int is turned into a string extra, the form in which the home screen sends
            // froms.
            Intent intent = new Intent(app, VideoHomeActivity.class).putExtra("froms", "" + c[0]);
            VideoHomeActivity video = Robolectric.buildActivity(VideoHomeActivity.class, intent).setup().get();
            assertEquals("android.resource://" + app.getPackageName() + "/" + c[1],
                    shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
            showSurface(video.findViewById(R.id.surfaceViews));
            assertTrue(shadowOf(video.camera).isPreviewing());
            TextView back = video.findViewById(R.id.tv_back);
            // Compares resolved color ints, so the label background must be a plain ColorDrawable.
            assertEquals(app.getColor(c[2]), ((ColorDrawable) back.getBackground()).getColor());
            assertEquals("Girl Friend", back.getText().toString());
            back.performClick();
            assertTrue(video.isFinishing());
        }
    }
}

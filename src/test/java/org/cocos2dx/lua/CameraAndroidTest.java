/*
 * Runs CameraAndroid on a Robolectric shadow camera and reads the Lua record: id 1 gets the start
 * result (0 ready, 1 no camera, 2 camera error) and is then released. Id 2 gets one keypoint count
 * per preview frame until close releases it. The helper registers a back camera, shows the view
 * and replays the surface callbacks by hand. It then feeds NV21 checkerboard frames through
 * onPreviewFrame, so OpenCV finds real corners. One shadow variant makes Camera.open throw, to
 * cover a camera that cannot be opened.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** CameraAndroid from show to close, with real OpenCV keypoints on each preview frame. */
public class CameraAndroidTest extends AppTestBase {
	@Before
	public void noCallsYet() {
		lua().clear();
	}

	@After
	public void closeCamera() {
		// Closing and clearing the registered camera info keep a camera or view from one test out
		// of the next.
		CameraAndroid.close();
		ShadowCamera.clearCameraInfo();
	}

	/** Adds the back camera, shows the view and creates and sizes its surface, as Android would. */
	private CameraView showWithBackCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, info);
		CameraAndroid.show(1, 2);
		// The camera view is expected as the first child of the frame layout.
		CameraView view = (CameraView) app.mFrameLayout.getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			// Robolectric does not drive the surface lifecycle, so created and then changed at
			// 640x480 are called on every registered callback.
			callback.surfaceChanged(holder, ImageFormat.NV21, 640, 480);
		}
		return view;
	}

	/** An NV21 frame of the preview size: a checkerboard of 40-pixel squares, no colour. */
	private static byte[] checkerboard(Camera.Size size) {
		// NV21 holds a full luma plane and then interleaved chroma at quarter size, so 640x480
		// needs 640*480*3/2 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma; the loop below overwrites only the luma plane.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				frame[y * size.width + x] = (byte) (((x / 40 + y / 40) % 2 == 0) ? 30 : 220);
		return frame;
	}

	private static int keypoints(String call) {
		// Fails with the whole call as the message if it is not a frame report to id 2.
		assertTrue(call, call.startsWith("call 2 "));
		return Integer.parseInt(call.substring("call 2 ".length()));
	}

	@Test
	public void framesReportReadyOnceThenTheirKeypointsUntilClosed() {
		CameraView view = showWithBackCamera();
		byte[] frame = checkerboard(view.getPreviewSize());
		view.onPreviewFrame(frame, null);
		view.onPreviewFrame(frame, null);
		assertEquals(Arrays.asList("call 1 0", "release 1"), lua().subList(0, 2));
		// Two frames give four entries, so ready is reported only once, not per frame.
		assertEquals(4, lua().size());
		assertTrue(keypoints(lua().get(2)) > 100);
		// Identical frames must give identical counts.
		assertEquals(lua().get(2), lua().get(3));

		CameraAndroid.close();
		assertEquals(0, app.mFrameLayout.getChildCount());
		// Close removes the view and frees the frame id after the frame reports.
		assertEquals("release 2", lua().get(4));
	}

	@Test
	public void noCameraReportsOne() {
		// No camera info was added, so no camera is found and no view is attached.
		CameraAndroid.show(1, 2);
		assertEquals(Arrays.asList("call 1 1", "release 1"), lua());
		assertEquals(0, app.mFrameLayout.getChildCount());
	}

	@Test
	public void cameraErrorReportsTwo() {
		showWithBackCamera().onError(Camera.CAMERA_ERROR_SERVER_DIED, null);
		assertEquals(Arrays.asList("call 1 2", "release 1"), lua());
	}

	/** A camera that another app holds: opening it throws, as on a device. */
	@Implements(Camera.class)
	public static class HeldCamera extends ShadowCamera {
		@Implementation
		protected static Camera open(int cameraId) {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = HeldCamera.class)
	public void cameraHeldElsewhereReportsTwoAndItsSurfaceGoesQuietly() {
		CameraView view = showWithBackCamera();
		assertEquals(Arrays.asList("call 1 2", "release 1"), lua());
		// No assertion follows: the test only needs surfaceDestroyed to return without throwing
		// after the open failed.
		view.surfaceDestroyed(view.getHolder());
	}

	@Test
	public void displayRotation270TurnsTheFrameAndStillReportsKeypoints() {
		WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// Rotation is set before show so the view reads it when it sets up the preview.
		shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		CameraView view = showWithBackCamera();
		view.onPreviewFrame(checkerboard(view.getPreviewSize()), null);
		// Index 2 because the ready and release lines come first.
		assertTrue(keypoints(lua().get(2)) > 100);
	}
}

/*
 * Runs a live camera overlay for Lua scripts: show creates one instance on the UI thread, stores
 * two Lua function handles and adds a CameraView to the activity layout. Each preview frame is
 * turned to gray for ORB key point detection, and the points are drawn in green on an RGB copy.
 * That copy is rotated 180 degrees at ROTATION_270, made RGBA and handed on the GL thread to
 * ConvertCocos2dTexture2d with the key point count. close removes the view and releases the data
 * handler.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.features2d.ORB;
import org.opencv.features2d.Features2d;
import org.opencv.imgproc.Imgproc;

public class CameraAndroid implements CameraViewCallback{
	private static CameraAndroid instance = null;
	/**
	 * Lua function handles, 0 meaning none; the status one fires at most once, the data one is
	 * passed with every processed frame.
	 */
	private int status_luaFunc = 0;
	private int data_luaFunc = 0;

	private CameraView cameraView = null;

	Thread mthread = null;
	private CameraAndroid()
	{
		
	}
	public static CameraAndroid getInstance() {
		if(instance == null)
			instance = new CameraAndroid();
		return instance;
	}

	/**
	 * Ignored while an instance exists; the handles are stored before startCam so the first frame
	 * or error already finds them.
	 */
	public static void show(final int _status_luaFunc, final int _data_luaFunc) {
		if(instance == null)
			AppActivity.mContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					CameraAndroid obj = CameraAndroid.getInstance();
					obj.status_luaFunc = _status_luaFunc;
					obj.data_luaFunc = _data_luaFunc;
					obj.startCam();
				}
			});
	}
	public static void close() {
		if(instance != null)
			AppActivity.mContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					instance.endCam();
					instance.destroy();
					instance = null;
				}
			});
	}

	public void startCam() {
		if(Camera.getNumberOfCameras() == 0)
			triggerStatusScriptHandler(1);
		else
		{
			cameraView = new CameraView(AppActivity.mContext);
			cameraView.setCameraCallback(this);
			cameraView.init();
			AppActivity.mContext.mFrameLayout.addView(cameraView);
		}
	}
	/**
	 * Codes: 0 first frame, 1 no camera, 2 camera error. Zeroing the field before posting makes
	 * the handler fire once; later frames and errors find 0 and skip.
	 */
	public void triggerStatusScriptHandler(final int code) {
		if(status_luaFunc != 0 )
		{
			final int luafunc = status_luaFunc;
			status_luaFunc = 0;
			AppActivity.mContext.runOnGLThread(new Runnable() {
				
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luafunc, "" + code);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luafunc);
				}
			});
		}
	}
	public void endCam() {
		if(cameraView != null)
			AppActivity.mContext.mFrameLayout.removeView(cameraView);
	}
	
	public void destroy() {
		if(data_luaFunc != 0)
		{
			final int luafunc = data_luaFunc;
			data_luaFunc = 0;
			AppActivity.mContext.runOnGLThread(new Runnable() {
				
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luafunc);
				}
			});
			
		}

	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		triggerStatusScriptHandler(0);
		Camera.Size size = cameraView.getPreviewSize();  
		// NV21 holds width*height luma bytes then half as many chroma bytes, so a 640x480 preview
		// gives a single-channel Mat of 720 rows by 640, 460800 bytes.
		final Mat frame = new Mat(size.height + size.height / 2, size.width, CvType.CV_8UC1);
		frame.put(0, 0, data);
		Mat grayImage = new Mat();
		Imgproc.cvtColor(frame, grayImage, Imgproc.COLOR_YUV420sp2GRAY);
		ORB detector = ORB.create();
		MatOfKeyPoint keypoints = new MatOfKeyPoint();
		detector.detect(grayImage, keypoints);
		grayImage.release();
		Mat draw_img = new Mat();
		Imgproc.cvtColor(frame, draw_img, Imgproc.COLOR_YUV420sp2RGB);

		Features2d.drawKeypoints(draw_img, keypoints, draw_img, new Scalar(0, 255, 0),2);
		frame.release();
	    WindowManager windowManager = (WindowManager)AppActivity.mContext.getSystemService(Context.WINDOW_SERVICE);
	    int rotation = windowManager.getDefaultDisplay().getRotation();

	    // At ROTATION_270 the image is turned 180 degrees about its center.
	    if (Surface.ROTATION_270 == rotation) {
	    	Point center = new Point(draw_img.cols()/2, draw_img.rows()/2);
	    	Size sz = new Size(draw_img.cols(), draw_img.rows());
	    	Mat rot_mat = Imgproc.getRotationMatrix2D(center, 180, 1);
		    Mat rotImage = new Mat();
		    Imgproc.warpAffine(draw_img, rotImage, rot_mat, sz);
		    rot_mat.release();
		    draw_img.release();
		    draw_img = rotImage;
	    }

		final Mat img = new Mat();
		Imgproc.cvtColor(draw_img, img, Imgproc.COLOR_RGB2RGBA, 4);
		draw_img.release();
		// Values are captured as finals for the GL-thread runnable; img is not released here, only
		// its native address is passed on.
		final int luafunc = data_luaFunc;
		final int keypoints_num = keypoints.toArray().length;
		keypoints.release();
		AppActivity.mContext.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				ConvertCocos2dTexture2d.putToCocos2dTexture2d(img.nativeObj, keypoints_num, luafunc);
			}
		});
	}

	@Override
	public void onError(CameraView cameraView) {
		// Reaches Lua only if no frame has arrived yet, since the first frame clears the status
		// handler.
		triggerStatusScriptHandler(2);
		
	}


}

/*
 * SurfaceView that opens the back camera once its surface exists, asks for NV21 preview frames,
 * starts the preview when the surface is sized and releases the camera when the surface goes away.
 * Frames and camera errors are passed to a CameraViewCallback, which setCameraCallback must supply
 * before the view is attached, as the callbacks use it without a null check.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.ErrorCallback{
    protected final String TAG = this.getClass().getSimpleName();
    private boolean previewing;
    private SurfaceHolder	surfaceHolder;
    private Camera camera;
    private CameraViewCallback callback = null;
    public CameraView(Context context) {
        super(context);
    }
    public void setCameraCallback(CameraViewCallback _callback)
    {
    	callback = _callback;
    }
    /**
     * Returns 1 without registering for surface events when there is no camera, else 0; opening
     * the camera is left to surfaceCreated.
     */
    public int init() 
    {
    	if(Camera.getNumberOfCameras() ==0)
    	{
    		return 1;
    	}
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	
		// Opening by camera id needs API level 9.
		// A camera that another app holds, or that fails to open, throws; it is reported as an error.
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			}else{
				camera = Camera.open();
			}
		} catch (RuntimeException e) {
			callback.onError(this);
			return;
		}

		Camera.Parameters params = camera.getParameters();
		// CameraAndroid sizes and converts frames assuming this NV21 layout.
		params.setPreviewFormat(ImageFormat.NV21);
		camera.setParameters(params);
		camera.setErrorCallback(this);
		camera.setPreviewCallback(this);
		// Affects only the on-screen preview, not the bytes given to onPreviewFrame.
		camera.setDisplayOrientation(180);
    }
    public Camera.Size getPreviewSize() {
    	return camera.getParameters().getPreviewSize();
    }
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		callback.onPreviewFrame(data, camera);
		
	}
	@Override
	public void onError(int error, Camera camera) {
		callback.onError(this);
		
	}
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) 
    {

		// A running preview is stopped before its display is set again for the new size.
		if(previewing){
			camera.stopPreview();
			previewing = false;
		}
		

		// camera stays null when opening failed, so no preview starts.
		if (camera != null){			
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				previewing = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
		
		// Callbacks are cleared before release so none arrive for a released camera. A camera that
		// never opened has nothing to release.
		if (camera == null)
			return;
		camera.stopPreview();
		camera.setErrorCallback(null);
		camera.setPreviewCallback(null);
		camera.release();
		camera = null;
		
		previewing = false;
    }
}

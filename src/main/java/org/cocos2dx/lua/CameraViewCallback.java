/*
 * Receives raw preview frames and camera errors from CameraView.
 */
package org.cocos2dx.lua;

import android.hardware.Camera;

public interface CameraViewCallback {
	public void onPreviewFrame( byte[] data, Camera camera);
	public void onError(CameraView cameraView);
	
}

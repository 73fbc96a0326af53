/*
 * Declares the native call that takes a Mat address, a keypoint count and a Lua handle.
 */
package org.cocos2dx.lua;

public class ConvertCocos2dTexture2d {
	public static native void putToCocos2dTexture2d(long mat_addr, int keypoints_num, int luafunc);
}

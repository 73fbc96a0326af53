/*
 * Stand-in for the native side of ConvertCocos2dTexture2d, the engine's texture upload (a renderer,
 * not rebuilt here): a Robolectric shadow, registered in robolectric.properties. Where the engine
 * would upload the RGBA Mat as a texture and hand it to Lua, it hands the keypoint count on to the
 * data handler. The Mat stays owned by its caller: its address is not wrapped in a new Mat.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConvertCocos2dTexture2d.class)
public class ShadowConvertCocos2dTexture2d {
	@Implementation
	public static void putToCocos2dTexture2d(long mat_addr, int keypoints_num, int luafunc) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luafunc, "" + keypoints_num);
	}
}

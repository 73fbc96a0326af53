/*
 * Stand-in for the Cocos2d-x Lua-Java bridge (the engine and its Lua VM are not rebuilt here).
 * Each call that would reach Lua is logged and kept, in order, in calls, so a run or a test can
 * read what Lua got.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> calls = new ArrayList<String>();

	private static int record(String call) {
		Log.i("Cocos2dxLuaJavaBridge", call);
		calls.add(call);
		return 0;
	}

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		return record("call " + luaFunctionId + " " + value);
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		return record("global " + luaFunctionName + " " + value);
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		return record("release " + luaFunctionId);
	}
}

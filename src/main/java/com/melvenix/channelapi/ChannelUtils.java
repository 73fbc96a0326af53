/*
 * Static bridge called from cocos2d-x Lua scripts: it loads the channel-specific IChannelAPI
 * implementation by reflection and forwards each call to it, mostly posting to the Android UI
 * thread. Results travel back to Lua on the GL thread as "state|msg" strings, sent either to a
 * global function or to a Lua function id. Every method shares the static channel and activity
 * fields, so init must run and activity must be assigned before any other call. initSdk then
 * starts the SDK and, on success, wires the account listener before channel.onInited.
 */
package com.melvenix.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Constructor;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ClientInfo;

/**
 * 
 * cocos2dx lua调用的接口
 *
 */
public class ChannelUtils {

	public static String TAG = "ChannelUtils";
	/**
	 * Set only by init; it stays null if the class can't be loaded, and every forwarding method
	 * uses it directly.
	 */
	public static IChannelAPI channel = null;
	/**
	 * Must be an AppActivity, because the Lua callbacks cast it to post work to the GL thread.
	 */
	public static Activity activity = null;
	public static CallbackListener accountListener = null;
	/**
	 * Lua function id for account status events, 0 until setAccountStatusCallback is called; it is
	 * never released, so one id serves every login and logout notification.
	 */
	public static int account_status_luafunctionid  = 0;

	public static void init() {
		// Example: package name com.example.game gives class com.example.game.ChannelAPI. The
		// first public constructor is invoked with no arguments, so it must take none.
		String className = ClientInfo.getPackageName() + ".ChannelAPI";
		Class<?> channelClass;
		try {
			channelClass = Class.forName(className);// 渠道包
			Constructor<?>[] constructors = channelClass.getConstructors();
			channel = (IChannelAPI) constructors[0].newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void initSdk() {
		channel.init(activity, new CallbackListener() {
			/*
			 * state 0:成功,其他:失败,msg:回调的描述
			 */
			@Override
			public void callback(int state, String msg) {
				// On success, Lua's global onSDKInitCallBack gets an empty string. The account
				// listener is installed before onInited, so the logout listener registered there
				// already has somewhere to report. Any other state calls initSdk again with no
				// limit.
				if (state == 0) {
					callLuaGlobalFunctionWithString(
							"onSDKInitCallBack", "");
					setAccountListener();
					channel.onInited();
				} else {
					// 初始化失败则重试
					initSdk();
				}
			}

		});
	}

	public static void setAccountListener(){
		accountListener = new CallbackListener(){

			@Override
			public void callback(int state, String msg) {
				// Every account event from the channel is pushed to the Lua function set by
				// setAccountStatusCallback.
				triggerAccountStatus(state, msg);
				Log.d(TAG, "login: " + state + "," + msg);
			}
			
		};
		channel.setAccountListener(accountListener);
	}
	
	public static void setAccountStatusCallback(int luafunctionId){
		account_status_luafunctionid = luafunctionId;
	}
	
	public static void triggerAccountStatus(final int state, final String msg){
		AppActivity app = (AppActivity) activity;
		// The Lua call is posted to the GL thread like every other Lua callback here, but this id
		// is not released afterwards, unlike in callLuaFunctionWithString.
		app.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(account_status_luafunctionid,
						state + "|" + msg);
			}
		});
	}
	
	public static void login() {
		// Posted with runOnUiThread, so the call returns to Lua before the channel's login runs.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				channel.login(activity);
			}

		});
	}
	public static String getUserToken(){
		// Query methods call the channel directly on the caller's thread and return its value
		// unchanged.
		return channel.getUserToken();
	}
	public static boolean isLogined() {
		return channel.isLogined();
	}
	public static boolean isSupportUserId() {
		return channel.isSupportUserId();
	}
	public static String getUserId(){
		return channel.getUserId();
	}
	public static boolean isSupportUserCenter() {
		return channel.isSupportUserCenter();
	}

	public static void showUserCenter() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				channel.showUserCenter(activity);
			}

		});
	}

	public static void submitExtendData(final String json) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				channel.submitExtendData(activity,json);
			}

		});
	}

	public static void logout() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				channel.logout(activity);
			}

		});
	}

	public static void buy(final String json,final int luafunctionId) {
		// Unlike most forwarding methods, buy is not posted to the UI thread. The result reaches
		// luafunctionId once; for example, state 2 with msg "7" arrives as "2|7", and the id is
		// then released.
		channel.buy(activity,json, new CallbackListener(){

			@Override
			public void callback(int state, String msg) {
				callLuaFunctionWithString(
						luafunctionId, state + "|" + msg);
				Log.d(TAG, "buy: " + state + "," + msg);
			}
			
		});
	}

	public static boolean isSupportToolBar() {
		return channel.isSupportToolBar(activity);
	}

	public static void createToolBar() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				channel.createToolBar(activity);
			}
		});
	}
	public static void showFloatBar() {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				channel.showFloatBar(activity);				
			}
		});	
	}
	public static void hideFloatBar(){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				channel.hideFloatBar(activity);				
			}
		});	
	}
	public static void destroyToolBar() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				channel.destroyToolBar(activity);
			}
		});
	}

	public static boolean isSupportAdultd() {
		return channel.isSupportAdultd();
	}

	public static void antiAddiction(final String json,final int luafunctionId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The UC implementation's antiAddiction never calls back, so with that channel
				// this Lua function id is never called or released.
				channel.antiAddiction(activity,json, new CallbackListener(){

					@Override
					public void callback(int state, String msg) {
						callLuaFunctionWithString(
								luafunctionId,
								state + "|" + msg);
						Log.d(TAG, "antiAddiction: " + state + "," + msg);
					}
					
				});
			}
		});

	}

	public static boolean isAdultd() {
		return channel.isAdultd();
	}
	public static String getChannelName() {
		return channel.getChannelName();
	}
	public static void exit(final int luafunctionId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Exit reports through a one-shot Lua id; with the UC channel that happens only
				// when the SDK returns -702.
				channel.exit(activity, new CallbackListener(){

					@Override
					public void callback(int state, String msg) {
						callLuaFunctionWithString(
								luafunctionId,
								state + "|" + msg);
						Log.d(TAG, "exit: " + state + "," + msg);
					}
					
				});
			}
		});
	}

	public static void onResume() {
		// Lifecycle hooks forward on the caller's thread without posting to the UI thread.
		channel.onResume(activity);
	}

	public static void onStop() {
		channel.onStop(activity);
	}
	public static void onPause() {
		channel.onPause(activity);
	}

	public static void onDestroy() {
		channel.onDestroy(activity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		channel.onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent) {
		channel.onNewIntent(activity,intent);
	}
	private static void callLuaGlobalFunctionWithString(
			final String luaFunctionName, final String value) {
		// The cast throws ClassCastException if activity is not an AppActivity.
		final AppActivity app = (AppActivity) activity;
		app.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						luaFunctionName, value);
			}
		});
	}

	private static void callLuaFunctionWithString(final int luaFunctionId,
			final String value) {
		final AppActivity app = (AppActivity) activity;

		app.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId,
						value);
				// Releasing right after the call makes each id passed to buy, antiAddiction or
				// exit single-use, so each may be called back only once.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}
}

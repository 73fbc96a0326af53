/*
 * Hosts the game on the engine activity and passes each lifecycle callback shown here on to
 * ChannelUtils. The static block loads OpenCV's native library when the class loads, before any
 * activity exists. onCreate publishes the instance in mContext and ChannelUtils.activity, then
 * calls init and then initSdk.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.melvenix.channelapi.ChannelUtils;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it starts the channel SDK and hands every lifecycle event on to ChannelUtils.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * Static and null until the first onCreate; ClientInfo.getPackageName dereferences it, so
	 * calling that earlier throws.
	 */
	public static AppActivity mContext;

	static {
		// OpenCV's native library, used by CameraAndroid
		Loader.load(opencv_java.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ChannelUtils.activity = this;
		ChannelUtils.init();
		ChannelUtils.initSdk();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChannelUtils.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ChannelUtils.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ChannelUtils.onStop();
	}

	@Override
	protected void onDestroy() {
		// ChannelUtils goes first here, unlike the other callbacks, so channel cleanup such as
		// removing the float button runs before the activity is torn down.
		ChannelUtils.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ChannelUtils.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ChannelUtils.onNewIntent(intent);
	}
}

/*
 * Contract that each channel package implements as [package].ChannelAPI. ChannelUtils.init creates
 * it by reflection, and ChannelUtils forwards every Lua call to it. Results come back through
 * CallbackListener, while account events go to the listener given to setAccountListener.
 */
package com.melvenix.channelapi;

import android.app.Activity;
import android.content.Intent;

/**
 * 统一各个渠道API 各渠道包 [包名].ChannelAPI必须实现该接口
 *
 */
public interface IChannelAPI {
	/**
	 * Account states sent to the account listener: success is 0, logout is 1 and cancel is 2,
	 * matching CallbackListener's state codes.
	 */
	public static int LOGIN_SUCCESS = 0;
	public static int LOGIN_EXIT = 1;
	public static int LOGIN_CANCEL = 2;

	public void init(Activity activity, CallbackListener cb);

	public void login(Activity activity);
	public String getUserToken();
	public boolean isLogined();

	public boolean isSupportUserId();
	public String getUserId();

	public boolean isSupportUserCenter();
	public void showUserCenter(Activity activity);

	public void submitExtendData(Activity activity,String json);

	public void logout(Activity activity);

	public void buy(Activity activity,String json,CallbackListener cb);

	public boolean isSupportToolBar(Activity activity);

	public void createToolBar(Activity activity);
	public void destroyToolBar(Activity activity);
	public void showFloatBar(Activity activity);
	public void hideFloatBar(Activity activity);

	public boolean isSupportAdultd();
	public void antiAddiction(Activity activity,String json, CallbackListener cb);
	public boolean isAdultd();

	public String getChannelName();
	public void exit(Activity activity, CallbackListener cb);

	public void onResume(Activity activity);

	public void onPause(Activity activity);
	
	public void onStop(Activity activity);
	
	public void onDestroy(Activity activity);

	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);
	
	public void onNewIntent(Activity activity,Intent intent);
	
	public void setAccountListener(CallbackListener cb);
	/**
	 * ChannelUtils calls this after init reports success and setAccountListener has run, so the
	 * implementation can register SDK listeners that report to that listener.
	 */
	public void onInited();
}

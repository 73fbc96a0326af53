package org.cocos2dx.lua;

import cn.uc.gamesdk.UCGameSDK;

import com.umeng.analytics.game.UMGameAgent;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches AppActivity as the host does, after clearing the static state that lives on between
 * tests in one sandbox. lua() lists what reached Lua, in order.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected final UCGameSDK sdk = UCGameSDK.defaultSDK();
	protected ActivityController<AppActivity> controller;
	protected AppActivity app;

	@Before
	public void launch() {
		Cocos2dxLuaJavaBridge.calls.clear();
		UMGameAgent.events.clear();
		sdk.loginAnswer = 0;
		sdk.payment = null;
		sdk.extendData = null;
		sdk.logoutNotifyListener = null;
		sdk.floatButtonListener = null;
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		app = controller.get();
	}

	protected static List<String> lua() {
		return Cocos2dxLuaJavaBridge.calls;
	}
}

/*
 * Checks what a launch of AppActivity leaves in place: the package name, the published instance,
 * the loaded channel, and the listeners registered with the SDK.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bririlin.yzzsb.android.uc.ChannelAPI;
import com.melvenix.channelapi.ChannelUtils;

import java.util.Arrays;

import org.junit.Test;

public class AppActivityTest extends AppTestBase {
	@Test
	public void startLoadsTheUcChannelAndInitsItsSdk() {
		assertEquals("com.bririlin.yzzsb.android.uc", ClientInfo.getPackageName());
		assertSame(app, AppActivity.mContext);
		assertSame(app, ChannelUtils.activity);
		assertTrue(ChannelUtils.channel instanceof ChannelAPI);
		// The trailing space means onSDKInitCallBack got an empty string; it is the only Lua call
		// a launch makes.
		assertEquals(Arrays.asList("global onSDKInitCallBack "), lua());
		assertNotNull(ChannelUtils.accountListener);
		assertNotNull(sdk.logoutNotifyListener);
	}

	@Test
	public void destroyRemovesTheFloatButton() {
		ChannelUtils.createToolBar();
		assertNotNull(sdk.floatButtonListener);
		// setup left the activity resumed, so it passes through pause and stop before destroy, as
		// on a device.
		controller.pause().stop().destroy();
		assertNull(sdk.floatButtonListener);
	}
}

/*
 * Drives the UC channel through the static ChannelUtils entry points and checks two effects: the
 * values recorded on the sdk object, and the lines recorded by lua(). In that record, "call N
 * S|msg" is a callback to Lua id N with state S and a message, and "release N" frees that id. Each
 * test starts from an empty record with account events sent to id 7, and ends with the paid flag
 * cleared, so the state 0, 1 or 2 reported by login, logout, buy and exit can be asserted in
 * order.
 */
package com.melvenix.channelapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSDK;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.cocos2dx.lua.AppTestBase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The UC channel, called through ChannelUtils as Lua calls it. */
public class ChannelUtilsTest extends AppTestBase {
	/**
	 * Lua-style order JSON with unquoted keys and single quotes; buy should join serverId and
	 * productId into "3#p1" and turn amount '6' into 6.0f.
	 */
	private static final String ORDER = "{serverId:'3',productId:'p1',roleId:'r9',roleName:'Ann',"
			+ "roleLevel:'12',payNotifyUrl:'http://localhost/pay',amount:'6'}";

	@Before
	public void listenToAccount() {
		// Clearing first keeps records from earlier tests out of the exact-list assertions below.
		lua().clear();
		ChannelUtils.setAccountStatusCallback(7);
	}

	@After
	public void unpaid() throws Exception {
		setPaid(false);
	}

	/** Only test code sets the billing stand-in to paid. */
	private void setPaid(boolean paid) throws Exception {
		// The field is read by name from the runtime class and needs setAccessible before it can
		// be written.
		Field field = sdk.getClass().getDeclaredField("paid");
		field.setAccessible(true);
		field.setBoolean(sdk, paid);
	}

	@Test
	public void loginReportsTheSessionToLua() {
		ChannelUtils.login();
		String sid = ChannelUtils.getUserToken();
		assertNotNull(sid);
		assertTrue(ChannelUtils.isLogined());
		// The account callback id 7 gets state 0 with the session token as the message.
		assertEquals(Arrays.asList("call 7 0|" + sid), lua());
	}

	@Test
	public void loginCancelReportsStateTwo() {
		// Both answer codes count as a cancel, so each login adds one identical state 2 line.
		for (int code : new int[] { -10, -600 }) {
			sdk.loginAnswer = code;
			ChannelUtils.login();
		}
		assertFalse(ChannelUtils.isLogined());
		assertEquals(Arrays.asList("call 7 2|login cancelled", "call 7 2|login cancelled"), lua());
	}

	@Test
	public void logoutReportsStateOneAndEndsTheLogin() {
		ChannelUtils.login();
		ChannelUtils.logout();
		// Index 1 because index 0 holds the login's state 0 line.
		assertEquals("call 7 1|退出账号成功", lua().get(1));
		assertFalse(ChannelUtils.isLogined());
		assertNull(ChannelUtils.getUserToken());
	}

	@Test
	public void buyHandsThePaymentToTheSdkAndUnpaidReportsStateTwo() {
		ChannelUtils.buy(ORDER, 9);
		assertEquals("3#p1", sdk.payment.getCustomInfo());
		assertEquals(6.0f, sdk.payment.getAmount(), 0f);
		// A payment that is not paid reports state 2 with the sdk's NOT_PAID text, then frees the
		// one-shot id 9.
		assertEquals(Arrays.asList("call 9 2|" + UCGameSDK.NOT_PAID, "release 9"), lua());
	}

	@Test
	public void paidBuyReachesLuaOnceAndReleasesTheId() throws Exception {
		setPaid(true);
		ChannelUtils.buy(ORDER, 9);
		assertEquals(Arrays.asList("call 9 0|购买成功", "release 9"), lua());
	}

	@Test
	public void malformedBuyJsonIsCaught() {
		// Truncated JSON fails to parse, so no custom info reaches the payment, yet the buy id is
		// still answered and released.
		ChannelUtils.buy("{serverId:", 9);
		assertNull(sdk.payment.getCustomInfo());
		assertEquals(Arrays.asList("call 9 2|" + UCGameSDK.NOT_PAID, "release 9"), lua());
	}

	@Test
	public void submitExtendDataRenamesTheServerToTheZone() {
		ChannelUtils.submitExtendData(
				"{roleId:'r9',roleName:'Ann',roleLevel:'12',serverId:'3',serverName:'S3'}");
		assertEquals("loginGameRole", sdk.extendDataType);
		// serverId and serverName come out as zoneId and zoneName, while the role keys keep their
		// names.
		assertEquals("{\"roleId\":\"r9\",\"roleName\":\"Ann\",\"roleLevel\":\"12\",\"zoneId\":\"3\",\"zoneName\":\"S3\"}",
				sdk.extendData.toString());
	}

	@Test
	public void submitExtendDataWithAMissingKeySubmitsNothing() {
		// Without serverName the whole submission is dropped rather than sent in part.
		ChannelUtils.submitExtendData("{roleId:'r9',roleName:'Ann',roleLevel:'12',serverId:'3'}");
		assertNull(sdk.extendData);
	}

	@Test
	public void floatToolbarIsCreatedShownHiddenAndDestroyed() {
		assertTrue(ChannelUtils.isSupportToolBar());
		ChannelUtils.createToolBar();
		ChannelUtils.showFloatBar();
		assertTrue(sdk.floatButtonShown);
		// The float button is expected at x 100, y 50 once it is shown.
		assertEquals(100.0, sdk.floatButtonX, 0);
		assertEquals(50.0, sdk.floatButtonY, 0);
		ChannelUtils.hideFloatBar();
		assertFalse(sdk.floatButtonShown);
		ChannelUtils.destroyToolBar();
		assertNull(sdk.floatButtonListener);
	}

	@Test
	public void exitReportsZeroAndReleasesTheId() {
		ChannelUtils.exit(4);
		assertEquals(Arrays.asList("call 4 0|", "release 4"), lua());
	}

	@Test
	public void channelQueriesAnswerForUc() {
		assertEquals("uc", ChannelUtils.getChannelName());
		assertFalse(ChannelUtils.isSupportUserId());
		assertEquals("", ChannelUtils.getUserId());
		assertFalse(ChannelUtils.isSupportUserCenter());
		assertFalse(ChannelUtils.isSupportAdultd());
		assertFalse(ChannelUtils.isAdultd());
		ChannelUtils.showUserCenter();
		ChannelUtils.antiAddiction("{}", 5);
		// None of these queries or no-op calls may reach Lua, not even with callback id 5.
		assertTrue(lua().isEmpty());
	}
}

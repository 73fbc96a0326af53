/*
 * Stand-in for the UC game SDK (a sign-in and billing service that no registry serves), written
 * from the calls ChannelAPI makes; only those members are here. It keeps one session and what the
 * game handed it, so a run or a test can read them. Billing always answers unpaid: only test code
 * may set paid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSDK {
	/** The code pay answers while nothing was paid; no order comes with it. */
	public static final int NOT_PAID = -1;
	/** The code exitSDK answers when the player confirms leaving the game. */
	public static final int EXIT_CONFIRMED = -702;

	private static final UCGameSDK sdk = new UCGameSDK();

	/** What the player does at the next login: 0 signs in, -10 or -600 cancels. */
	public int loginAnswer = 0;
	/** The last payment that pay got. */
	public PaymentInfo payment;
	/** The type and data of the last submitExtendData. */
	public String extendDataType;
	public JSONObject extendData;
	/** Set by createFloatButton, cleared by destoryFloatButton. */
	public UCCallbackListener<String> floatButtonListener;
	public boolean floatButtonShown;
	public double floatButtonX;
	public double floatButtonY;
	public UCCallbackListener<String> logoutNotifyListener;
	public UCOrientation orientation;
	public UCLoginFaceType loginFaceType;

	private boolean paid = false;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void requireListener(Object listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException("listener is null");
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		this.loginFaceType = loginFaceType;
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParams,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		requireListener(listener);
		listener.callback(0, "init ok");
	}

	public void login(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		requireListener(listener);
		if (loginAnswer != 0) {
			listener.callback(loginAnswer, "login cancelled");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, sid);
	}

	public String getSid() {
		return sid;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		requireListener(listener);
		logoutNotifyListener = listener;
	}

	public void logout() throws UCCallbackListenerNullException {
		requireListener(logoutNotifyListener);
		sid = null;
		logoutNotifyListener.callback(0, "logout ok");
	}

	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		requireListener(listener);
		payment = paymentInfo;
		if (!paid) {
			listener.callback(NOT_PAID, null);
			return;
		}
		listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), paymentInfo.getAmount(), 0, "test"));
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		requireListener(listener);
		floatButtonListener = listener;
	}

	/** The float button must have been created, with its listener, before it can be shown or hidden. */
	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		requireListener(floatButtonListener);
		floatButtonX = x;
		floatButtonY = y;
		floatButtonShown = visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonListener = null;
		floatButtonShown = false;
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(EXIT_CONFIRMED, "");
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
	}
}

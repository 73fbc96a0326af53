/*
 * Adapts the UC game SDK to the IChannelAPI interface: init configures and starts the SDK, while
 * login, buy, exit and the float-button methods forward to UCGameSDK.defaultSDK(). The SDK's
 * asynchronous callbacks are translated into CallbackListener codes. Login and logout results flow
 * through the single accountListener, which has to be set by setAccountListener before login or
 * onInited callbacks arrive. The isLogined flag is shared state: it becomes true on a successful
 * login callback and false only when the logout notify listener registered in onInited reports
 * status 0. Methods that need no SDK work return fixed values or do nothing.
 */
package com.bririlin.yzzsb.android.uc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.melvenix.channelapi.CallbackListener;
import com.melvenix.channelapi.IChannelAPI;

import org.json.JSONException;
import org.json.JSONObject;

//UC渠道
public class ChannelAPI implements IChannelAPI {

	// 登陆状态
	private Boolean isLogined = false;
	/**
	 * Receives LOGIN_SUCCESS, LOGIN_CANCEL and LOGIN_EXIT; it is null until setAccountListener
	 * runs, and both the login and logout callbacks call it directly, so it has to be set first.
	 */
	public CallbackListener accountListener = null;

	// 调用初始化接口
	@Override
	public void init(final Activity activity, final CallbackListener cb) {
		// 设置参数
		GameParamInfo gpi = new GameParamInfo();
		// Game identity comes from the static SDKConfig values, and the same values are used again
		// on every retry of init.
		gpi.setCpId(SDKConfig.cpId);
		gpi.setGameId(SDKConfig.gameId);
		gpi.setServerId(SDKConfig.serverId);

		gpi.setFeatureSwitch(new FeatureSwitch(true, false));
		// 设置横屏
		UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
		// 设置登录界面
		UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

		try {
			// Orientation and login UI are set on the shared SDK instance before initSDK is
			// called; a null-listener exception here is only printed, and cb is never called.
			UCGameSDK.defaultSDK().initSDK(
					activity,
					UCLogLevel.WARN,
					SDKConfig.debugMode,
					gpi,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							// Code 0 forwards success with the SDK message; any other code calls
							// init again with the same activity and listener and rebuilds the
							// parameters, so cb fires only after initialisation succeeds, and
							// retries repeat with no limit or delay.
							if (code == 0) {
								cb.callback(0, msg);
							} else {
								// 初始化失败则重新初始化
								ChannelAPI.this.init(activity, cb);
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	// 登录接口
	@Override
	public void login(Activity activity) {
		// A new listener is built for each login call, and it is the only place isLogined is set
		// to true.
		UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg="
						+ msg);
				// code请参考UCCallbackListenerCode
				if (code == 0) {
					// The account is marked as logged in before notifying, so isLogined() already
					// returns true inside the listener.
					isLogined = true;
					accountListener.callback(LOGIN_SUCCESS, msg);
				} else if (code == -600) {
					accountListener.callback(LOGIN_CANCEL, msg);
				} else if (code == -10) {
					accountListener.callback(LOGIN_CANCEL, msg);
				}
			}
		};
		try {
			UCGameSDK.defaultSDK().login(activity, loginCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	// 获取sid
	@Override
	public String getUserToken() {
		// Returns whatever session id the SDK currently holds, without checking isLogined.
		return UCGameSDK.defaultSDK().getSid();
	}

	@Override
	public boolean isLogined() {
		return isLogined;
	}

	@Override
	public void logout(Activity activity) {
		// 退出登录
		try {
			// Only requests the logout; isLogined and the account listener are updated later by
			// the listener registered in onInited.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void buy(Activity activity, String json, final CallbackListener cb) {
		// 创建支付类
		PaymentInfo pInfo = new PaymentInfo();
		try {
			// Reads serverId, productId, roleId, roleName, roleLevel, payNotifyUrl and amount as
			// strings. For serverId "3" and productId "p7" the custom info is "3#p7", and amount
			// "6.5" becomes 6.5f. If a key is missing, the JSONException is printed and pay is
			// still called with the fields set so far.
			JSONObject data = new JSONObject(json);
			// 设置透传参数
			pInfo.setCustomInfo(data.getString("serverId") + "#"
					+ data.getString("productId"));
			// The PaymentInfo server id is fixed at 0, so the game's own server id travels only
			// inside the custom info string.
			pInfo.setServerId(0);
			// 设置角色ID
			pInfo.setRoleId(data.getString("roleId"));
			// 设置角色名字
			pInfo.setRoleName(data.getString("roleName"));
			// 设置等级
			pInfo.setGrade(data.getString("roleLevel"));
			// 设置回调地址
			pInfo.setNotifyUrl(data.getString("payNotifyUrl"));
			// 设置金额
			pInfo.setAmount(Float.parseFloat(data.getString("amount")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Status 0 with a non-null order reports 0; any other outcome, such as a cancel or a failed
		// payment, reports cancel (2) with the SDK status code as msg.
		UCCallbackListener<OrderInfo> callbackListener = new UCCallbackListener<OrderInfo>() {
			@Override
			public void callback(int statuscode, OrderInfo orderInfo) {
				if (orderInfo != null && statuscode == 0) {
					// Order details are written only to standard output; cb receives a fixed
					// success message, not the order id.
					String orderId = orderInfo.getOrderId();
					float orderAmount = orderInfo.getOrderAmount();
					int payWay = orderInfo.getPayWay();
					String payWayName = orderInfo.getPayWayName();
					// 支付成功
					System.out.print(orderId + "," + orderAmount + "," + payWay + ","
								+ payWayName);
					
					cb.callback(0, "购买成功");

				} else {
					// Example: status 7 reaches cb as state 2 with msg "7".
					cb.callback(2, "" + statuscode);
				}
			}
		};
		try {
			UCGameSDK.defaultSDK().pay(activity, pInfo, callbackListener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isSupportToolBar(Activity activity) {
		// Always reports toolbar support, so callers may go on to createToolBar and the show and
		// hide calls.
		return true;
	}

	@Override
	public void createToolBar(Activity activity) {
		// 创建悬浮框
		try {
			// Any exception from creating the float button is printed; the button's callback only
			// logs the status and data.
			UCGameSDK.defaultSDK().createFloatButton(activity,
					new UCCallbackListener<String>() {
						public void callback(int statuscode, String data) {
							Log.d("SelectServerActivity`floatButton Callback",
									"statusCode == " + statuscode
											+ "  data == " + data);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showFloatBar(Activity activity) {
		try {
			// hideFloatBar makes the same call with the same arguments except false as the last
			// one, so only that flag differs.
			UCGameSDK.defaultSDK().showFloatButton(activity, 100.0, 50.0, true);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void hideFloatBar(Activity activity) {
		try {
			UCGameSDK.defaultSDK().showFloatButton(activity, 100.0, 50.0, false);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void destroyToolBar(Activity activity) {
		// Also called from onDestroy, so the float button is removed when the activity is
		// destroyed.
		UCGameSDK.defaultSDK().destoryFloatButton(activity);
	}

	@Override
	public void exit(Activity activity, final CallbackListener cb) {
		// Only what == -702 reaches cb, as state 0 with an empty message; any other code produces
		// no callback.
		UCGameSDK.defaultSDK().exitSDK(activity,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int what, String extraData) {
						if (-702 == what) {
							cb.callback(0, "");
						}
						
					}

				});
	}
	
	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}
	@Override
	public void onStop(Activity activity) {
	}
	

	@Override
	public void onDestroy(Activity activity) {
		// Removing the float button is the only lifecycle work for this channel; onResume, onPause
		// and onStop do nothing.
		destroyToolBar(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public boolean isSupportAdultd() {
		// This channel reports no adult-verification support, and isAdultd likewise always returns
		// false.
		return false;
	}

	@Override
	public boolean isAdultd() {
		return false;
	}

	@Override
	public String getChannelName() {
		return "uc";
	}

	@Override
	public void submitExtendData(Activity activity,final String json) {
		// Posts to the UI thread itself. The JSON must carry roleId, roleName, roleLevel, serverId
		// and serverName, which are renamed to the zone keys passed to the SDK.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        // Any exception, including a missing key, is swallowed with no log, and the
		        // success log below is reached only if submitExtendData did not throw.
		        try {
		        	JSONObject data = new JSONObject(json);
					JSONObject jsonExData = new JSONObject();
					jsonExData.put("roleId", data.getString("roleId"));// 角色id
					jsonExData.put("roleName", data.getString("roleName"));
					jsonExData.put("roleLevel", data.getString("roleLevel"));// 角色等级
					jsonExData.put("zoneId", data.getString("serverId"));// 游戏区服id
					jsonExData.put("zoneName", data.getString("serverName"));// 游戏区服名称

					// 调用上传用户信息接口
					UCGameSDK.defaultSDK().submitExtendData(
							"loginGameRole", jsonExData);
					Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public boolean isSupportUserId() {
		// No separate user id is offered, and getUserId returns an empty string.
		return false;
	}

	@Override
	public String getUserId() {
		return "";
	}

	@Override
	public void antiAddiction(Activity activity,String json, CallbackListener cb) {

	}

	@Override
	public void setAccountListener(CallbackListener cb) {
		accountListener  = cb;
	}

	@Override
	public boolean isSupportUserCenter() {
		return false;
	}

	@Override
	public void showUserCenter(Activity activity) {
		
	}
	
	@Override
	public void onInited() {
		// 注册登出监听器
		UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, String data) {
				// Only status 0 counts as a logout. It clears isLogined before sending LOGIN_EXIT,
				// so the listener already sees the new state; other codes are ignored.
				switch (statuscode) {
				case 0:
					// 退出账号成功
					isLogined = false;
					accountListener.callback(LOGIN_EXIT, "退出账号成功");
					break;
				default:
					break;
				}
			}
		};
		
		try {
			// Registered once initialisation has succeeded; a null-listener exception is only
			// printed, which leaves logout notifications unhandled.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

}

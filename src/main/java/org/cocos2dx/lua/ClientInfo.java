package org.cocos2dx.lua;

public class ClientInfo {
	/**
	 * The app's own package name, which names the channel package that ChannelUtils loads.
	 */
	public static String getPackageName() {
		return AppActivity.mContext.getPackageName();
	}
}

/*
 * Static values that ChannelAPI.init passes to the SDK, defaulting to zero or false.
 */
package com.bririlin.yzzsb.android.uc;

public class SDKConfig {
	 public static int cpId = 0;
	 public static int gameId = 0;
	 public static int serverId = 0;
	 public static boolean debugMode = false;
}

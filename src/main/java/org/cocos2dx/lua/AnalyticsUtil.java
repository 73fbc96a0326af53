/*
 * Forwards game analytics events to UMGameAgent, converting the string arguments that script code
 * passes into numbers first; error reports use the activity's shared context.
 */
package org.cocos2dx.lua;

import com.umeng.analytics.game.UMGameAgent;

public class AnalyticsUtil {

 	public static void reportError(String st) {
		UMGameAgent.reportError(AppActivity.mContext, st);
	}

    public static void startLevel(String levelId) {
    	UMGameAgent.startLevel(levelId);
    }
    
    public static void finishLevel(String levelId) {
    	UMGameAgent.finishLevel(levelId);
    }
    
    public static void failLevel(String levelId) {
    	UMGameAgent.failLevel(levelId);
    }
    
    /**
     * Both strings are parsed before anything is sent, so a non-numeric value throws
     * NumberFormatException and nothing is reported; use and pay behave the same way.
     */
    public static void buy(String itemId,String number,String price) {
    	int n = Integer.parseInt(number);
    	double p = Double.parseDouble(price);
    	UMGameAgent.buy(itemId, n,p);
    }
    public static void use(String itemId,String number,String price) {
    	int n = Integer.parseInt(number);
    	double p = Double.parseDouble(price);
    	UMGameAgent.use(itemId, n,p);
    }

    public static void pay(String real_amount,String channelId,String gold) {
    	double ra = Double.parseDouble(real_amount);
    	double cId = Double.parseDouble(channelId);
    	int g = Integer.parseInt(gold);
    	UMGameAgent.pay(ra, cId, g);
    }
}

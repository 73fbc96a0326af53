/*
 * Forwards game analytics events (errors, level progress, item purchase and use, payments) to
 * UMGameAgent, parsing numeric arguments that arrive as strings.
 */
package org.cocos2dx.lua;

import com.umeng.analytics.game.UMGameAgent;

public class AnalyticsUtil {

 	public static void reportError(String error) {
		UMGameAgent.reportError(AppActivity.mContext, error);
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
     * Parsing happens before the call, so a non-numeric number or price throws
     * NumberFormatException and nothing is recorded; number must be a whole numeral such as 3, not
     * 3.0.
     */
    public static void buy(String itemId,String number,String price) {
    	UMGameAgent.buy(itemId, Integer.parseInt(number), Double.parseDouble(price));
    }
    public static void use(String itemId,String number,String price) {
    	UMGameAgent.use(itemId, Integer.parseInt(number), Double.parseDouble(price));
    }

    public static void pay(String real_amount,String channelId,String gold) {
    	UMGameAgent.pay(Double.parseDouble(real_amount), Double.parseDouble(channelId), Integer.parseInt(gold));
    }
}

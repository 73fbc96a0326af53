/*
 * Stand-in for Umeng's game analytics (an analytics service that no registry serves), with only
 * the members AnalyticsUtil calls. Each event is logged and kept, in order, in events.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
	public static final List<String> events = new ArrayList<String>();

	private static void report(String event) {
		Log.i("UMGameAgent", event);
		events.add(event);
	}

	public static void reportError(Context context, String error) {
		report("error " + error);
	}

	public static void startLevel(String level) {
		report("startLevel " + level);
	}

	public static void finishLevel(String level) {
		report("finishLevel " + level);
	}

	public static void failLevel(String level) {
		report("failLevel " + level);
	}

	public static void buy(String item, int number, double price) {
		report("buy " + item + " " + number + " " + price);
	}

	public static void use(String item, int number, double price) {
		report("use " + item + " " + number + " " + price);
	}

	public static void pay(double amount, double channel, int gold) {
		report("pay " + amount + " " + channel + " " + gold);
	}
}

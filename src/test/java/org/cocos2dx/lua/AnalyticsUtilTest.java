/*
 * Checks that AnalyticsUtil's string arguments reach UMGameAgent in order and parsed. Counts and
 * gold become int, while prices and pay's first two values become double, so "6" is logged as 6.0
 * but "60" stays 60.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.game.UMGameAgent;

import java.util.Arrays;

import org.junit.Test;

public class AnalyticsUtilTest extends AppTestBase {
	@Test
	public void eventsReachUmengWithParsedNumbers() {
		AnalyticsUtil.reportError("boom");
		AnalyticsUtil.startLevel("1-1");
		AnalyticsUtil.finishLevel("1-1");
		AnalyticsUtil.failLevel("1-2");
		AnalyticsUtil.buy("sword", "2", "3.5");
		AnalyticsUtil.use("potion", "1", "0.5");
		AnalyticsUtil.pay("6", "3", "60");
		assertEquals(Arrays.asList("error boom", "startLevel 1-1", "finishLevel 1-1", "failLevel 1-2",
				"buy sword 2 3.5", "use potion 1 0.5", "pay 6.0 3.0 60"), UMGameAgent.events);
	}

	@Test
	public void aNonNumericCountReportsNothing() {
		try {
			// "two" fails number parsing before anything is reported, so the event list stays
			// empty.
			AnalyticsUtil.buy("sword", "two", "3.5");
		} catch (NumberFormatException expected) {
			assertTrue(UMGameAgent.events.isEmpty());
			return;
		}
		throw new AssertionError("NumberFormatException expected");
	}
}

/*
 * Stand-in for the UC game SDK (a sign-in and billing service that no registry serves), written
 * from the calls ChannelAPI makes; only those members are here.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean payHistory;
	private final boolean logoutButton;

	public FeatureSwitch(boolean payHistory, boolean logoutButton) {
		this.payHistory = payHistory;
		this.logoutButton = logoutButton;
	}
}

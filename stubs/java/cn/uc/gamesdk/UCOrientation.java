/*
 * Stand-in for the UC game SDK (a sign-in and billing service that no registry serves), written
 * from the calls ChannelAPI makes; only those members are here.
 */
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE
}

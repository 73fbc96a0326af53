/*
 * Stand-in for the UC game SDK (a sign-in and billing service that no registry serves), written
 * from the calls ChannelAPI makes; only those members are here.
 */
package cn.uc.gamesdk;

/** Thrown by a call that needs a listener and has none. */
public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}

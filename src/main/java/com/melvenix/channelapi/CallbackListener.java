package com.melvenix.channelapi;

/**
 * ChannelUtils forwards each result to Lua as one string, state and msg joined by "|".
 */
public interface CallbackListener {
	// 参数callback(int state,String msg)
	// state 0:成功,msg:成功后返回的数据
	// state 1:注销,msg:注销事件的描述
	// state 2:取消,msg:取消后返回的数据
	public void callback(int state, String msg);
}

/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). It gives the game
 * the two things this project's code uses: the content view mFrameLayout, and runOnGLThread, which
 * runs the runnable at once on the calling thread in place of the engine's GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	public FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}

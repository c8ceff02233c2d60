/*
 * Replaces SurfaceView's holder so the game loop's lock and post calls reach a Bitmap that tests
 * read back. The surface flag lets a test take the canvas away, and the counters show how often
 * the loop tried to draw and how often it finished.
 */
package com.t3.tangguotiantang;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stands in for the phone's screen: Robolectric's SurfaceView holder locks no canvas, this one
 * hands out a Canvas on a display-sized Bitmap while there is a surface, and counts the locks and
 * the frames posted to it.
 */
@Implements(SurfaceView.class)
public class ShadowScreen extends ShadowSurfaceView {
	final Bitmap screen = Bitmap.createBitmap(Resources.getSystem().getDisplayMetrics().widthPixels,
			Resources.getSystem().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
	/**
	 * These are volatile because the game thread writes them and the test thread reads them.
	 */
	volatile int frames, locks;
	volatile boolean surface = true;
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			locks++;
			return surface ? new Canvas(screen) : null;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frames++;
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}
}

/*
 * Builds MID as the launcher would, through Robolectric with an accelerometer and a playable sound
 * resource registered, and returns the view the Activity added. startGame, toMenu and play build
 * on each other, each leaving the game one step further along. touch and tap scale design-space
 * positions to the view's pixels and call onTouchEvent directly, and await polls what the game
 * thread changes.
 */
package com.t3.tangguotiantang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.util.DataSource;

/** Starts the game as the phone does and drives it with touches. */
@Config(qualifiers = "land", shadows = ShadowScreen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	/**
	 * Kept so tests can run the Activity's later lifecycle steps.
	 */
	ActivityController<MID> activity;
	MID mid;
	/**
	 * Registered before the Activity is built so the game finds it; the tilt test builds its
	 * events for it.
	 */
	Sensor accelerometer;

	MC startGame() {
		// The info for the resource URI, 1000 ms long and prepared with no delay, lets
		// Robolectric's media player load it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.t3.tangguotiantang/" + R.drawable.sound1),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();
		shadowOf(sensors).addSensor(accelerometer);
		activity = Robolectric.buildActivity(MID.class).setup();
		mid = activity.get();
		return (MC) ((LinearLayout) mid.findViewById(R.id.testlayout)).getChildAt(0);
	}

	/** Starts the game and chooses music on, which leads to the menu. */
	MC toMenu() {
		MC mc = startGame();
		tap(mc, 28, 292, 320);
		return mc;
	}

	/** From the menu, Start begins play. */
	MC play() {
		MC mc = toMenu();
		tap(mc, 410, 57, 280);
		return mc;
	}

	/** Whether MC's 533x320 buffer holds a pixel of this colour. */
	static boolean bufferShows(MC mc, int colour) {
		// The whole 533x320 buffer is read and only exact matches count, so a blended edge pixel
		// does not.
		int[] pixels = new int[533 * 320];
		mc.huan_chong.getPixels(pixels, 0, 533, 0, 0, 533, 320);
		for (int pixel : pixels) if (pixel == colour) return true;
		return false;
	}

	/** Sends a touch at a place of the design space, scaled as the handler scales it back. */
	static void touch(MC mc, int action, float x, float y, int yScale) {
		// For example, on a view 1066 wide x 410 becomes 820; y uses mc.h over yScale, 280 or 320
		// by screen.
		mc.onTouchEvent(MotionEvent.obtain(0, 0, action, x * mc.w / 533, y * mc.h / yScale, 0));
	}

	static void tap(MC mc, float x, float y, int yScale) {
		touch(mc, MotionEvent.ACTION_UP, x, y, yScale);
	}

	static void await(BooleanSupplier condition) {
		// Polls every 5 ms and fails after 20 s.
		long end = System.nanoTime() + 20_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) fail("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}

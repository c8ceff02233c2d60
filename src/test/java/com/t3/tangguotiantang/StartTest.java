/*
 * Follows a fresh start and the teardown at close. The first test checks the view and the loaded
 * images, waits for frames, reads one scaled pixel, saves the screen, then removes and restores
 * the surface to show the loop neither spins nor stops. The second counts sensor listeners and
 * checks the media state before and after the lifecycle runs to destroy.
 */
package com.t3.tangguotiantang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.widget.LinearLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The start, as the launcher does it: MID is built and MC's thread draws the first screen, which
 * is saved to target/screen.png. Closing MID ends what the start began.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestBase {
	@Test
	public void startShowsTheSoundChoice() throws Exception {
		MC mc = startGame();
		assertSame(mc, ((LinearLayout) mid.findViewById(R.id.testlayout)).getChildAt(0));
		assertEquals(mc.w, mc.getWidth());
		assertNotNull(mc.m);
		assertNotNull(mc.player.pim[13]);
		assertNotNull(mc.logo.logoim[6]);
		assertEquals(2, mc.logo.m);
		ShadowScreen screen = Shadow.extract(mc);
		int seen = screen.frames;
		await(() -> screen.frames > seen + 2);
		// The sound choice's left button, green, is scaled onto the screen below the 40 px offset.
		await(() -> screen.screen.getPixel(30 * mc.w / 533, 40 + 305 * (mc.h - 40) / 320) == Color.rgb(0x2e, 0x9e, 0x44));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// With no surface to draw on, the loop still waits out each 50 ms tick, and draws once it is back.
		screen.surface = false;
		int locks = screen.locks;
		long from = System.nanoTime();
		Thread.sleep(500);
		// Locks are bounded by elapsed time over 50 ms plus two, so 500 ms allows at most 12 and a
		// missing canvas cannot make the loop spin.
		assertTrue(screen.locks - locks <= (System.nanoTime() - from) / 50_000_000 + 2);
		screen.surface = true;
		int drawn = screen.frames;
		await(() -> screen.frames > drawn);
	}

	@Test
	public void closingStopsTheLoopTheSensorAndTheMusic() {
		MC mc = play();
		await(() -> shadowOf(mc.m).getState() == State.STARTED);
		ShadowSensorManager sensors = shadowOf((SensorManager) mid.getSystemService(Context.SENSOR_SERVICE));
		assertEquals(1, sensors.getListeners().size());
		// After pause, stop and destroy, no listener remains and shadowOf(mc.m) reaches END.
		activity.pause().stop().destroy();
		assertTrue(sensors.getListeners().isEmpty());
		await(() -> shadowOf(mc.m).getState() == State.END);
	}
}

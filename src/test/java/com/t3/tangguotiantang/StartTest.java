package com.t3.tangguotiantang;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/**
 * The start, as the launcher does it: MID is built and MC's thread draws the first screen, which
 * is saved to target/screen.png.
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
	}
}

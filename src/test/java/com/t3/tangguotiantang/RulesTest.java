/*
 * Checks single rules by setting fields directly. dropIntoBand pauses play, places one sweet or
 * tone just above the player, sets score and lives, and resumes, so the next tick decides the
 * outcome. The time-bar test calls upDate itself with play not running. The HUD test draws a lone
 * Score onto a bitmap and compares pixels, and the touch test taps between buttons and checks that
 * nothing changes.
 */
package com.t3.tangguotiantang;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the jobs rest on: scoring, hits, the time bar, touch regions and the HUD. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameTestBase {
	/**
	 * Pauses play by its button, lets the loop finish its tick, parks every falling item far above
	 * the screen, puts one item where the next tick brings it into the player's band, and resumes.
	 */
	static void dropIntoBand(MC mc, boolean sweet, int score, int life) {
		tap(mc, 32, 30, 280);
		ShadowScreen screen = Shadow.extract(mc);
		int seen = screen.frames;
		// Two more frames ensure that a tick begun before the pause has ended and cannot move the
		// items after they are placed.
		await(() -> screen.frames > seen + 1);
		for (Sweet s : mc.sweet) s.y = -100000;
		mc.tone[0].y = -100000;
		mc.score.score = score;
		mc.score.life = life;
		if (sweet) {
			mc.sweet[0].x = mc.player.x + 50;
			// After one tick adds v, y is player.y + 21; with v 6 and player.y 200 it is placed at
			// 215 and reaches 221.
			mc.sweet[0].y = mc.player.y + 21 - mc.sweet[0].v;
		} else {
			mc.tone[0].x = mc.player.x + 50;
			mc.tone[0].y = mc.player.y + 21 - mc.tone[0].v;
		}
		tap(mc, 298, 125, 280);
	}

	@Test
	public void caughtSweetGivesFivePointsUpTo99999AndFallsAgain() {
		MC mc = play();
		dropIntoBand(mc, true, 10, 3);
		await(() -> mc.score.score != 10);
		// 10 plus 5 gives 15, and the caught sweet is sent back above the player.
		assertEquals(15, mc.score.score);
		assertTrue(mc.sweet[0].y < mc.player.y);
		dropIntoBand(mc, true, 99998, 3);
		// 99998 plus 5 would give 100003, but the score stops at 99999.
		await(() -> mc.score.score == 99999);
	}

	@Test
	public void toneHitCostsTenPointsNotBelowZeroAndALife() {
		MC mc = play();
		dropIntoBand(mc, false, 25, 3);
		await(() -> mc.score.life != 3);
		// 25 minus 10 is 15, and one life goes.
		assertEquals(15, mc.score.score);
		assertEquals(2, mc.score.life);
		assertEquals(2, mc.player.m);
		dropIntoBand(mc, false, 3, 2);
		await(() -> mc.score.life != 2);
		// 3 minus 10 stops at 0; losing a life with one still left keeps deathwj false, and only
		// losing the last one sets it.
		assertEquals(0, mc.score.score);
		assertFalse(mc.deathwj);
		dropIntoBand(mc, false, 3, 1);
		await(() -> mc.deathwj);
		assertEquals(0, mc.score.life);
		assertEquals(3, mc.player.m);
	}

	@Test
	public void emptyTimeBarCostsALifeAndRefills() {
		MC mc = toMenu();
		// 0.0015 survives one upDate and runs out on the second, which costs a life and refills x
		// to 1.
		mc.time.x = 0.0015f;
		mc.time.upDate(mc);
		assertEquals(3, mc.score.life);
		mc.time.upDate(mc);
		assertEquals(2, mc.score.life);
		assertEquals(1, mc.time.x, 0);
		assertFalse(mc.deathwj);
	}

	@Test
	public void touchesOutsideTheButtonsChangeNothing() {
		MC mc = toMenu();
		tap(mc, 200, 150, 280);
		assertEquals(3, mc.logo.m);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(mc, 410, 121, 280);
		// On help only y 300 leaves. In play (100, 100) keeps index 1, and on the pause screen y
		// 160, between 125 and 193, keeps index 2.
		tap(mc, 467, 250, 320);
		assertEquals(4, mc.logo.m);
		tap(mc, 467, 300, 320);
		tap(mc, 410, 57, 280);
		tap(mc, 100, 100, 280);
		assertEquals(1, MC.canvasIndex);
		tap(mc, 32, 30, 280);
		tap(mc, 298, 160, 280);
		assertEquals(2, MC.canvasIndex);
	}

	@Test
	public void scoreDigitsFollowTheScoreAndLivesCountDown() {
		// No Activity runs here, so the static context is set before Score is built.
		MC.context = RuntimeEnvironment.getApplication();
		Score score = new Score();
		score.score = 12345;
		score.life = 2;
		Bitmap buffer = Bitmap.createBitmap(533, 320, Bitmap.Config.ARGB_8888);
		score.onDraw(new Canvas(buffer));
		for (int i = 0; i < 5; i++) {
			int[] shown = new int[23 * 26], digit = new int[23 * 26];
			// Digit i + 1 of 12345 sits at x 197 + 26i and must match column (i + 1) × 23 of
			// im[0]; the 3 at x 249 matches columns 69 to 91.
			buffer.getPixels(shown, 0, 23, 197 + 26 * i, 291, 23, 26);
			score.im[0].getPixels(digit, 0, 23, (i + 1) * 23, 0, 23, 26);
			assertArrayEquals("digit " + (i + 1), digit, shown);
		}
		// Life icons step 26 px from x 49; with two lives the second is red and the third spot
		// stays transparent.
		assertEquals(Color.rgb(0xe5, 0x39, 0x35), buffer.getPixel(49 + 26 + 11, 305));
		assertEquals(0, buffer.getPixel(49 + 52 + 11, 305));
	}
}

/*
 * Drives the whole game through the view that MID adds, using GameTestBase's taps, touches and
 * sensor events. It checks what follows through MC's fields, the static canvasIndex, the shadowed
 * dialog and shadowOf(mc.m), and colours in the drawing buffer. Each test starts from startGame,
 * toMenu or play, so it begins at the sound choice, the menu or running play. Taps run
 * onTouchEvent on the test thread, so the values they set are asserted at once. Anything the game
 * thread changes is polled through await.
 */
package com.t3.tangguotiantang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** One test a job of ../shared/JOBS.md, each through the game as MID starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameTestBase {
	/**
	 * These are exact opaque colours, since Color.rgb sets full alpha, which bufferShows matches
	 * pixel for pixel.
	 */
	static final int SKY = Color.rgb(0x87, 0xce, 0xeb), MENU = Color.rgb(0x20, 0x30, 0x60);

	@Test
	public void soundChoiceOffLeadsToMenuAndSilentPlay() {
		MC mc = startGame();
		// The sound choice uses the 320-high space; x 266 lies between its buttons, so logo.m
		// stays at 2.
		tap(mc, 266, 292, 320);
		assertEquals(2, mc.logo.m);
		// x 505 is the right-hand choice, opposite toMenu's x 28; it reaches the menu with
		// opensound false.
		tap(mc, 505, 292, 320);
		assertEquals(3, mc.logo.m);
		assertFalse(mc.logo.opensound);
		await(() -> bufferShows(mc, MENU));
		// With sound off, Start leaves shadowOf(mc.m) at STOPPED.
		tap(mc, 410, 57, 280);
		await(() -> shadowOf(mc.m).getState() == State.STOPPED);
	}

	@Test
	public void menuOpensHelpAsksBeforeExitAndStartsPlay() {
		MC mc = toMenu();
		// Menu buttons share x 410 at y 57, 121, 191 and 255 in the 280-high space; (467, 300) in
		// the 320-high space returns from help and about.
		tap(mc, 410, 121, 280);
		assertEquals(4, mc.logo.m);
		tap(mc, 467, 300, 320);
		tap(mc, 410, 191, 280);
		assertEquals(5, mc.logo.m);
		tap(mc, 467, 300, 320);
		// The fourth button opens a dialog and leaves logo.m unchanged.
		tap(mc, 410, 255, 280);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("游戏退出", shadowOf(dialog).getTitle().toString());
		assertEquals("确定退出游戏?", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// The confirming text is on the neutral button; pressing the negative one and idling the
		// main looper runs the dismissal, and the menu and canvasIndex 0 remain.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(3, mc.logo.m);
		assertEquals(0, MC.canvasIndex);
		tap(mc, 410, 57, 280);
		assertEquals(1, MC.canvasIndex);
		await(() -> bufferShows(mc, SKY));
	}

	@Test
	public void helpAndAboutLeadBackToMenu() {
		MC mc = toMenu();
		tap(mc, 410, 121, 280);
		// The help colour is awaited so the loop has drawn it; (300, 300) misses its back button.
		await(() -> bufferShows(mc, Color.rgb(0x2f, 0x5d, 0x3a)));
		tap(mc, 300, 300, 320);
		assertEquals(4, mc.logo.m);
		tap(mc, 467, 300, 320);
		assertEquals(3, mc.logo.m);
		tap(mc, 410, 191, 280);
		await(() -> bufferShows(mc, Color.rgb(0x37, 0x47, 0x4f)));
		tap(mc, 467, 300, 320);
		assertEquals(3, mc.logo.m);
		await(() -> bufferShows(mc, MENU));
	}

	@Test
	public void caughtSweetsScore() {
		// Play runs freely, so only a positive multiple of five is checked, which holds for any
		// number of catches.
		MC mc = play();
		await(() -> mc.score.score > 0);
		assertEquals(0, mc.score.score % 5);
	}

	@Test
	public void womanWalksAndHerToneHitsThePlayer() {
		MC mc = play();
		// Her first tone falls from x 251, inside the band of the player standing at 150.
		await(() -> mc.score.life == 2);
		// The hit sets player.m to 2 and later back to 1; by then women.x is below 196.
		assertEquals(2, mc.player.m);
		assertTrue(mc.women.x < 196);
		await(() -> mc.player.m == 1);
	}

	@Test
	public void emptyTimeBarEndsTheLastLife() {
		MC mc = toMenu();
		// Ten ticks from empty, sooner than the first tone or sweet can reach the player.
		mc.time.x = 0.01f;
		mc.score.life = 1;
		tap(mc, 410, 57, 280);
		await(() -> mc.deathwj);
		assertEquals(0, mc.score.life);
		assertEquals(3, mc.player.m);
		// After fi3 passes 10, the first sweet's y must not change once the grey screen is drawn,
		// and the bar reads full again.
		await(() -> mc.player.fi3 > 10);
		int y = mc.sweet[0].y;
		await(() -> bufferShows(mc, Color.rgb(0x30, 0x30, 0x30)));
		assertEquals(y, mc.sweet[0].y);
		assertEquals(1, mc.time.x, 0.001);
	}

	@Test
	public void pressAndDragMoveThePlayerWithinBounds() {
		MC mc = play();
		// A move with no press before it is ignored, so x stays at 150.
		touch(mc, MotionEvent.ACTION_MOVE, 500, 200, 320);
		assertEquals(150, mc.player.x);
		touch(mc, MotionEvent.ACTION_DOWN, 200, 200, 320);
		assertEquals(1, mc.player.m);
		// After the press one move shifts x by 10, to 160; thirty more would reach 460 but stop at
		// 373, and forty toward 0 would reach -27 but stop at 45.
		touch(mc, MotionEvent.ACTION_MOVE, 500, 200, 320);
		assertEquals(160, mc.player.x);
		for (int i = 0; i < 30; i++) touch(mc, MotionEvent.ACTION_MOVE, 500, 200, 320);
		assertEquals(373, mc.player.x);
		for (int i = 0; i < 40; i++) touch(mc, MotionEvent.ACTION_MOVE, 0, 200, 320);
		assertEquals(45, mc.player.x);
	}

	@Test
	public void tiltMovesThePlayerWithinBounds() {
		MC mc = play();
		SensorManager sensors = (SensorManager) mid.getSystemService(Context.SENSOR_SERVICE);
		// A y of 2 drives the player to 373 and -2 to 45, the same bounds the drag test finds.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1, 2, 9.8f}).setTimestamp(1).build());
		await(() -> mc.player.x == 373);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1, -2, 9.8f}).setTimestamp(2).build());
		await(() -> mc.player.x == 45);
	}

	@Test
	public void pauseResumesOrGoesToMenuWithANewRound() {
		MC mc = play();
		// (32, 30) pauses: canvasIndex 2 and PAUSED.
		tap(mc, 32, 30, 280);
		assertEquals(2, MC.canvasIndex);
		await(() -> shadowOf(mc.m).getState() == State.PAUSED);
		await(() -> bufferShows(mc, Color.rgb(0x3a, 0x3a, 0x5a)));
		tap(mc, 298, 125, 280);
		assertEquals(1, MC.canvasIndex);
		await(() -> shadowOf(mc.m).getState() == State.STARTED);
		tap(mc, 32, 30, 280);
		Player before = mc.player;
		// On the pause screen y 125 resumes and y 193 goes to the menu with a new Player and three
		// lives.
		tap(mc, 298, 193, 280);
		assertEquals(0, MC.canvasIndex);
		assertEquals(3, mc.logo.m);
		assertNotSame(before, mc.player);
		assertEquals(3, mc.score.life);
		await(() -> bufferShows(mc, MENU));
	}

	@Test
	public void gameOverRetriesOrGoesToMenu() {
		MC mc = toMenu();
		// Each round ends the last life through the time bar; the tap at (32, 30) keeps index 1,
		// then y 205 leads to the menu (index 0) and y 165 back to play (index 1).
		for (int round = 0; round < 2; round++) {
			// Ten ticks from empty on the last life, sooner than a tone can reach the player.
			mc.time.x = 0.01f;
			mc.score.life = 1;
			tap(mc, 410, 57, 280);
			await(() -> mc.deathwj);
			tap(mc, 32, 30, 280);
			assertEquals(1, MC.canvasIndex);
			Player before = mc.player;
			tap(mc, 298, round == 0 ? 205 : 165, 280);
			assertFalse(mc.deathwj);
			assertNotSame(before, mc.player);
			assertEquals(3, mc.score.life);
			assertEquals(round, MC.canvasIndex);
		}
	}

	@Test
	public void musicPlaysDuringPlayWhenChosen() {
		MC mc = toMenu();
		assertEquals(State.PREPARED, shadowOf(mc.m).getState());
		tap(mc, 410, 57, 280);
		await(() -> mc.m.isPlaying());
	}

	@Test
	public void playScreenShowsEveryPartAndTheHud() {
		MC mc = play();
		int[] parts = {Color.rgb(0x1e, 0x63, 0xd6), SKY, Color.rgb(0x1a, 0x23, 0x7e), Color.rgb(0x8e, 0x24, 0xaa),
				Color.rgb(0x21, 0x21, 0x21), Color.rgb(0x6b, 0x8e, 0x23), Color.rgb(0x5d, 0x40, 0x37),
				Color.rgb(0xcd, 0xdc, 0x39), Color.rgb(0xe5, 0x39, 0x35), Color.rgb(0xee, 0xee, 0xee)};
		for (int colour : parts) await(() -> bufferShows(mc, colour));
		// This passes once any single one of the seven colours is present.
		await(() -> {
			for (int colour : new int[] {0xffff69b4, 0xffff9800, 0xffffeb3b, 0xff8bc34a, 0xff00bcd4, 0xffe040fb, 0xffffc107})
				if (bufferShows(mc, colour)) return true;
			return false;
		});
	}
}

/*
 * Each test draws a red-and-blue image onto a 100x100 bitmap through one Tools helper. It then
 * checks where red, blue and untouched transparent pixels land. JUnit builds a new instance for
 * each test, so the target starts empty every time.
 */
package com.t3.tangguotiantang;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The drawing helpers, by the pixels they leave on a bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
	final Bitmap target = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	final Canvas canvas = new Canvas(target);

	/** A w x h image, red on its left half and blue on its right. */
	static Bitmap halves(int w, int h) {
		Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		new Canvas(image).drawRect(w / 2, 0, w, h, paint(Color.BLUE));
		return image;
	}

	static Paint paint(int colour) {
		Paint paint = new Paint();
		paint.setColor(colour);
		return paint;
	}

	@Test
	public void paintImageCopiesARegion() {
		// The source x 10 to 19 is the blue half, copied to 5..14 on both axes; 15 lies just past
		// it.
		Tools.paintImage(canvas, halves(20, 10), 5, 5, 10, 0, 10, 10, new Paint());
		assertEquals(Color.BLUE, target.getPixel(5, 5));
		assertEquals(Color.BLUE, target.getPixel(14, 14));
		assertEquals(0, target.getPixel(15, 5));
		assertEquals(0, target.getPixel(5, 15));
	}

	@Test
	public void scaledPaintImageStretchesTheRegion() {
		// The red left 10x10, scaled by 2 and 0.5, covers 0..19 across and 0..4 down.
		Tools.paintImage(canvas, halves(20, 10), 0, 0, 0, 0, 10, 10, 2f, 0.5f, new Paint());
		assertEquals(Color.RED, target.getPixel(10, 2));
		assertEquals(Color.RED, target.getPixel(17, 3));
		assertEquals(0, target.getPixel(20, 0));
		assertEquals(0, target.getPixel(0, 5));
	}

	@Test
	public void paintRotatedImageRotatesAboutThePivot() {
		// A 10x2 bar turned a quarter about its centre stands upright, centred on (50, 50).
		Tools.paintRotatedImage(canvas, halves(10, 2), 50, 50, 5, 1, 90, new Paint());
		// The red left end turns upward and the blue right end downward; the bar is 2 wide, so x
		// 54 is empty.
		assertEquals(Color.RED, target.getPixel(50, 45));
		assertEquals(Color.BLUE, target.getPixel(50, 54));
		assertEquals(0, target.getPixel(54, 50));
		assertEquals(0, target.getPixel(50, 56));
	}

	@Test
	public void paintScaledImageScalesAboutThePivot() {
		// Scaling by 2 and 3 about pivot (5, 5), placed at (50, 50), spans x 40..59 and y 35..64.
		Tools.paintScaledImage(canvas, halves(10, 10), 50, 50, 5, 5, 2, 3, new Paint());
		assertEquals(Color.RED, target.getPixel(40, 35));
		assertEquals(Color.BLUE, target.getPixel(59, 64));
		assertEquals(0, target.getPixel(39, 50));
		assertEquals(0, target.getPixel(60, 50));
		assertEquals(0, target.getPixel(50, 34));
	}
}

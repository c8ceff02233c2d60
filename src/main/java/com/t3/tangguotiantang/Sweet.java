/*
 * Moves one falling sweet. reset places it at a random column just above the screen with a random
 * speed. upDate drops it by that speed each tick and respawns it once it passes y 533.
 */
package com.t3.tangguotiantang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Sweet {
    Bitmap im;
    int x, y;
    int v;
    int m;

    Random r = new Random();

    public Sweet(Bitmap _image, MC mc) {
        r.setSeed(System.currentTimeMillis());
        im = _image;
        reset();
    }

    public void reset() {
        r.setSeed(System.currentTimeMillis());
        // x spans 65..424, y starts off-screen at -50..-1, and v is 5..9 px per tick.
        x = Math.abs(r.nextInt() % 360) + 65;
        y = Math.abs(r.nextInt() % 50) - 50;
        v = Math.abs(r.nextInt() % 5) + 5;
        try {
            Thread.sleep(3);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        canvas.drawBitmap(im, x, y, paint);
    }

    public void upDate() {
        y = y + v;
        if (y >= 533) {
            reset();
        }
    }
}

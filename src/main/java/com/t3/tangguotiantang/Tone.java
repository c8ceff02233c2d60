/*
 * Drops one object from the women's position. reset places it 55 px right of her and 80 px below,
 * upDate moves it down 5..9 px per tick, and past y 320 it respawns wherever she stands then.
 */
package com.t3.tangguotiantang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Tone {
    Bitmap im;
    int v;
    int x, y;
    int m;

    Random r = new Random();

    public Tone(Bitmap _image, MC mc) {
        r.setSeed(System.currentTimeMillis());
        im = _image;
        reset(mc);
    }

    public void reset(MC mc) {
        r.setSeed(System.currentTimeMillis());
        // mc.women must already exist before construction, because reset reads her coordinates.
        x = mc.women.x + 55;
        y = mc.women.y + 80;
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

    public void upDate(MC mc) {
        y = y + v;
        if (y >= 320) {
            reset(mc);
        }
    }
}

/*
 * Runs a countdown bar that loses one life each time it empties, and on the last life puts the
 * player in state 3 with deathwj set.
 */
package com.t3.tangguotiantang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Time {
    Bitmap im;
    float x;
    float sx;
    boolean add;

    public Time() {
        im = Tools.creatBitmap(R.drawable.time_0);          //载入时钟背景版面
        x = 1;
        add = false;
    }

    public void onDraw(Canvas canvas, MC mc) {
        Paint paint = new Paint();
        // The bar is 149 px wide times x, so at x 0.5 it draws 74.5 px.
        Tools.paintImage(canvas, im, 378, 294, 0, 0, 149, 15, x, 1, paint);
    }

    public void upDate(MC mc) {
        // From full (1) to empty takes about 1000 ticks.
        x -= 0.001;
        if (x <= 0) {
            mc.score.life--;         //游戏主角的生命减一
            if (mc.score.life <= 0) {
                mc.player.m = 3;
                mc.deathwj = true;
            }
            x = 1;
        }
    }
}

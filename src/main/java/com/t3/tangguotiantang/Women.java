/*
 * Animates a walker that patrols horizontally. upDate alternates two frames every 5 ticks and
 * moves 5 px per tick: left in mode 0 until x reaches 0, then right in mode 1 until x reaches 423.
 * onDraw mirrors the sprite while it moves right.
 */
package com.t3.tangguotiantang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Women {
    Bitmap[] im;
    int fi;
    int x, y;
    int m;
    int t;

    public Women() {
        im = new Bitmap[2];
        im[0] = Tools.creatBitmap(R.drawable.women_0);
        im[1] = Tools.creatBitmap(R.drawable.women_1);
        m = 0;
        fi = 0;
        t = 0;
        x = 196;
        y = 20;
    }

    public void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        Matrix matrix;

        switch (m) {
            case 0:
                canvas.drawBitmap(im[fi], this.x, this.y, paint);
                break;
            case 1:
                matrix = new Matrix();
                matrix.postScale(-1, 1);      //镜像翻转
                // Flipping maps the image onto negative x, so this shift puts its right edge at x
                // + 110.
                matrix.postTranslate(x + 110, y);    //镜像翻转
                canvas.drawBitmap(im[fi], matrix, paint);
                matrix.reset();
                break;
            default:
                break;
        }
    }

    public void upDate() {
        switch (m) {
            case 0:
                t++;
                if (t % 5 == 0) {
                    fi++;
                    if (fi >= 2) {
                        fi = 0;
                    }
                    // Resetting t keeps it within 1..5, so the frame changes on exactly every
                    // fifth tick.
                    t = 0;
                }
                x -= 5;
                // Starting from 196, the 40th tick reaches -4 and turns the walker around.
                if (x <= 0) {
                    m = 1;
                }
                break;
            case 1:
                t++;
                if (t % 5 == 0) {
                    fi++;
                    if (fi >= 2) {
                        fi = 0;
                    }
                    t = 0;
                }
                x += 5;
                if (x >= 423) {
                    m = 0;
                }
                break;
            default:
                break;
        }
    }
}

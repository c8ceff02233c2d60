/*
 * Static drawing helpers: loading resource bitmaps, copying a bitmap sub-rectangle at natural or
 * stretched size, and drawing a bitmap rotated or scaled about one of its own points.
 */
package com.t3.tangguotiantang;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Tools {
    /**
     * MC.context must be set before the first call, because resources are resolved through it.
     */
    public static Bitmap creatBitmap(int id) {
        return BitmapFactory.decodeResource(MC.context.getResources(), id);
    }

    public static void paintImage(Canvas canvas, Bitmap image, float px, float py,
                                  int sx, int sy, int w, int h, Paint paint) {
        Rect src = new Rect(sx, sy, sx + w, sy + h);
        RectF dst = new RectF(px, py, px + w, py + h);    //目标，Rect类型，可以被帖图规范和拉伸，适应view
        canvas.drawBitmap(image, src, dst, paint);
    }

    public static void paintImage(Canvas canvas, Bitmap image, float px, float py,
                                  int sx, int sy, int w, int h, float scaleX, float scaleY, Paint paint) {
        Rect src = new Rect(sx, sy, sx + w, sy + h);
        // Only the target grows: w 149 at scaleX 0.5 gives a target 74.5 px wide.
        RectF dst = new RectF(px, py, px + w * scaleX, py + h * scaleY);    //目标，Rect类型，可以被帖图规范和拉伸，适应view
        canvas.drawBitmap(image, src, dst, paint);
    }


    public static void paintRotatedImage(Canvas canvas, Bitmap image, float x, float y, float px, float py, float angle, Paint paint) {
        Matrix matrix = new Matrix();
        // The post-operations apply in call order. Image point (px, py) moves to the origin, is
        // rotated there by angle degrees, and then lands at (x, y).
        matrix.postTranslate(-px, -py);
        matrix.postRotate(angle);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(image, matrix, paint);
    }

    public static void paintScaledImage(Canvas canvas, Bitmap image, float x, float y, float px, float py, float scalex, float scaley, Paint paint) {
        Matrix matrix = new Matrix();
        // This uses the same pivot scheme, so (px, py) stays pinned at (x, y) while the rest of
        // the image scales around it.
        matrix.postTranslate(-px, -py);
        matrix.postScale(scalex, scaley);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(image, matrix, paint);
    }
}

/*
 * Draws the backdrop and foreground strips, and animates a two-frame sprite that scrolls leftward
 * across the sky and then wraps around. onDraw and onDrawFloar paint, and upDate moves the sprite
 * one step per game tick.
 */
package com.t3.tangguotiantang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BackGround {
	Paint paint=new Paint();
	Bitmap[] bgim=new Bitmap[5];
	/**
	 * fi is the sprite frame (3 or 4 in bgim), x is its left edge, and t counts ticks since the
	 * last frame swap.
	 */
	int fi,x,t;
	public BackGround(){
		bgim[0]=Tools.creatBitmap( R.drawable.bj );
		bgim[1]=Tools.creatBitmap( R.drawable.bj_0 );
		bgim[2]=Tools.creatBitmap( R.drawable.bj_1 );
		bgim[3]=Tools.creatBitmap( R.drawable.bird_0 );
		bgim[4]=Tools.creatBitmap( R.drawable.bird_1 );
		fi=3;
		x=563;t=0;
		
		
	}
	public void onDraw(Canvas g){
		g.drawBitmap(bgim[0], 0, -35, paint);
		g.drawBitmap(bgim[fi], x, 70, paint);
		
	}
	public void onDrawFloar(Canvas g){
		g.drawBitmap(bgim[1], -15, 182, paint);
		g.drawBitmap(bgim[2], -1, 283, paint);
		
	}
	public void upDate(){
		x-=5;
		// Past -300 the sprite jumps back to 563, just beyond the right edge of the 533-wide
		// buffer.
		if(x<=-300)  x=563;
		t++;
		// Every 5 ticks the frame alternates 3, 4, 3, and so on.
		if(t%5==0){
			fi++;
			if(fi>=5)fi=3;
			t=0;
		}
		
	}
}

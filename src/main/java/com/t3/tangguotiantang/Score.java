/*
 * Keeps the points and remaining lives, and draws the score as five digits cut from a strip image
 * and the lives as repeated icons.
 */
package com.t3.tangguotiantang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Score {
	Bitmap[] im=new Bitmap[2];
	int score,life;
	public Score(){
	im[0]=Tools.creatBitmap(R.drawable.shu_0);
	im[1]=Tools.creatBitmap(R.drawable.life_0);
	score=0;
	life=3;
	}
	public void onDraw(Canvas g){
		Paint paint=new Paint();
		// Each digit selects a 23x26 cell of im[0] at offset digit*23. For example, score 1205
		// draws 0,1,2,0,5, with the 2 taken from offset 46.
		Tools.paintImage(g, im[0], 197, 291, score/10000%10*23, 0,23, 26, paint);
		Tools.paintImage(g, im[0], 197+26, 291, score/1000%10*23, 0,23, 26, paint);
		Tools.paintImage(g, im[0], 197+26+26, 291, score/100%10*23, 0,23, 26, paint);
		Tools.paintImage(g, im[0], 197+26+26+26, 291, score/10%10*23, 0,23, 26, paint);
		Tools.paintImage(g, im[0], 197+26+26+26+26, 291, score%10*23, 0,23, 26, paint);
		// One icon is drawn per life, spaced 26 pixels apart.
		for(int i=0;i<life;i++)
		g.drawBitmap(im[1], 49+i*26, 295, paint);
		
	}
	public void upDate(){}
	

}

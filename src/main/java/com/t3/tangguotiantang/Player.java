/*
 * Holds the catcher's position and animation, with m selecting the mode. Mode 0 is an idle loop
 * until the first touch, 1 is the active play loop, 2 is a short hit animation that falls back to
 * 1, and 3 is a looping death animation. upDate steps the frame for the current mode, onDraw draws
 * it at x,y, and onTouchEvent starts play on a press and steers on a drag.
 */
package com.t3.tangguotiantang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class Player {
	Bitmap[] pim=new Bitmap[14];
	/**
	 * fi, fi1, fi2 and fi3 are frame indices for modes 0 to 3, cycling over pim 0–3, 4–7, 8–9 and
	 * 10–13 respectively.
	 */
	int fi,fi1,fi2,fi3,t,m,x,y;
	public Player(){
		pim[0]=Tools.creatBitmap( R.drawable.player_0 );
		pim[1]=Tools.creatBitmap( R.drawable.player_1 );
		pim[2]=Tools.creatBitmap( R.drawable.player_2 );
		pim[3]=Tools.creatBitmap( R.drawable.player_3 );
		pim[4]=Tools.creatBitmap( R.drawable.player_4 );
		pim[5]=Tools.creatBitmap( R.drawable.player_5 );
		pim[6]=Tools.creatBitmap( R.drawable.player_6 );
		pim[7]=Tools.creatBitmap( R.drawable.player_7 );
		pim[8]=Tools.creatBitmap( R.drawable.player_8 );
		pim[9]=Tools.creatBitmap( R.drawable.player_9 );
		pim[10]=Tools.creatBitmap( R.drawable.death_0 );
		pim[11]=Tools.creatBitmap( R.drawable.death_1 );
		pim[12]=Tools.creatBitmap( R.drawable.death_2 );
		pim[13]=Tools.creatBitmap( R.drawable.death_3 );
		fi=0;fi1=4;fi2=8;fi3=10;t=0;m=0;
		x=150;y=220;
	}
	public void onDraw(Canvas g){
		Paint paint=new Paint();
		switch(m)
		{
		case 0:
			g.drawBitmap(pim[fi], x, y, paint);
			break;
		case 1:
			g.drawBitmap(pim[fi1], x, y, paint);
			break;
		case 2:
			g.drawBitmap(pim[fi2], x, y, paint);
			break;
		case 3:
			// Death frames are drawn 38 pixels left and 29 pixels up from the player's position.
			g.drawBitmap(pim[fi3], x-38, y-29, paint);
			break;
		}
		
	}    
	public void upDate(){
		switch(m)
		{
		case 0:
			t++;
			if(t%3==0)
			{
				fi++;
				if(fi>=4)fi=0;
				t=0;
			}
			break;
		case 1:
			fi1++;
			if(fi1>=8)fi1=4;
			break;
		case 2:
			fi2++;
			if(fi2>=10)fi2=8;
			t++;
			// After 10 ticks of the hit animation, the player returns to mode 1.
			if(t>=10)
			{
				t=0;m=1;
			}
			break;
		case 3:
			t++;
			if(t%5==0)
			{
				fi3++;
				if(fi3>=14) fi3=10;
			}
		}
		
	}
	public void onTouchEvent(MotionEvent e,MC mc)
	{
		switch(m)
		{
		case 0:
			
			if(e.getAction()==MotionEvent.ACTION_DOWN)
			{
				float x=e.getX()*533/mc.w;
				float y=e.getY()*320/mc.h+40;
				// Any press on the screen starts play.
				if(x>0&&x<533&&y>0&&y<320)
				{
					m=1;
				}
				
			}
			break;
		case 1:
			if(e.getAction()==MotionEvent.ACTION_MOVE)
			{
				float x=e.getX()*533/mc.w;
				// Each move event steps x 10 pixels toward the finger, compared against x+55, and
				// clamps x to 45..373. A finger exactly at x+55 leaves x unchanged.
				if(x>this.x+55)
				{
					this.x+=10;
					if(this.x>373)this.x=373;
				}
				if(x<this.x+55)
				{
					this.x-=10;
					if(this.x<45)this.x=45;
				}
				
			}
			
			
		}
		
	}

   
}

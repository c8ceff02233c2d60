/*
 * Runs the front-end screens as a state machine in m: two timed splash states, a sound-choice
 * screen (2), a menu (3) and two full-screen pages (4 and 5). upDate advances only the timed
 * states. onTouchEvent moves between the rest on finger release, and onDraw paints whatever state
 * m holds. Results leave through opensound and the static MC.canvasIndex, which MC reads to start
 * play and the music.
 */
package com.t3.tangguotiantang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

public class Logo {
	Bitmap[] logoim=new Bitmap[8];
	/**
	 * m starts at 2, so the splash states 0 and 1 are skipped unless m is set elsewhere. t counts
	 * ticks inside a timed state.
	 */
	int m,t;boolean opensound;
	public Logo(){
		logoim[0]=Tools.creatBitmap(R.drawable.logo_0);
		logoim[1]=Tools.creatBitmap(R.drawable.logo_t);
		logoim[2]=Tools.creatBitmap(R.drawable.logo_m);
		logoim[3]=Tools.creatBitmap(R.drawable.logo_my);
		logoim[4]=Tools.creatBitmap(R.drawable.about);
		logoim[5]=Tools.creatBitmap(R.drawable.help);
		logoim[6]=Tools.creatBitmap(R.drawable.over);
		m=2;opensound=false;
	}
	public void onDraw(Canvas g){
		Paint paint=new Paint();
		switch(m)
		{
		case 0:
			paint.setColor(Color.WHITE);
			g.drawRect(0, 0, 533, 320, paint);
			g.drawBitmap(logoim[1], 0, 72, paint);
			break;
		case 1:
			paint.setColor(Color.WHITE);
			g.drawRect(0, 0, 533, 320, paint);
			g.drawBitmap(logoim[2], 189, 120, paint);
			break;
		case 2:
			g.drawBitmap(logoim[3], -1, 0, paint);
			break;
		case 3:
			g.drawBitmap(logoim[0], 0, 0, paint);
			break;
		case 4:
			g.drawBitmap(logoim[5], 0, 0, paint);
			break;
		case 5:
			g.drawBitmap(logoim[4], 0, 0, paint);
			break;
		case 6:
			g.drawBitmap(logoim[7], 0, 0, paint);
			break;
		
		}
		
	}
	public void upDate(){
		switch(m)
		{
		case 0:
			t++;
			// MC pads each tick to at least 50 ms, so 20 ticks keep a splash up for about a second
			// or more.
			if(t>=20)
			{
				m=1;t=0;
			}
			break;
		case 1:
			t++;
			if(t>=20)
			{
				m=2;t=0;
			}
			break;
		case 6:
			t++;
			if(t>=40)
			{
				t=0;
				m=2;
			}
			break;
		}
		
	}
	public void onTouchEvent(MotionEvent e,MC mc){
		switch(m){
		case 2:
			if(e.getAction()==MotionEvent.ACTION_UP){
				// Converts display pixels to the 533x320 buffer. For example, on a 1066-pixel-wide
				// display a touch at x=40 maps to 20.
				float x=e.getX()*533/mc.w;
				float y=e.getY()*320/mc.h;
				// The bottom-left button turns sound on and the bottom-right turns it off. Either
				// one opens the menu.
				if(x>10&&x<47&&y>274&&y<311)
				{
					opensound=true;
					m=3;
				}
				if(x>487&&x<524&&y>274&&y<311)
				{
					opensound=false;
					m=3;
				}
				
			}
			break;
		case 3:
			if(e.getAction()==MotionEvent.ACTION_UP){
				float x=e.getX()*533/mc.w;
				float y=e.getY()*280/mc.h;
				// The four menu buttons share one column. The top one switches MC to play, the
				// next two open pages 4 and 5, and the bottom one asks to quit.
				if(x>346&&x<477&&y>33&&y<82){
					MC.canvasIndex=1;
					}
				if(x>346&&x<477&&y>97&&y<145){
					m=4;
					}
				if(x>346&&x<477&&y>167&&y<215){
					m=5;
					}
				if(x>346&&x<477&&y>231&&y<279){
					// The confirm dialog's cancel button does nothing. Its neutral button ends the
					// whole process with System.exit(0).
					new AlertDialog.Builder(mc.mid).setTitle("游戏退出")
					.setMessage("确定退出游戏?")
					.setNegativeButton("取消",
							new  DialogInterface.OnClickListener()
							{
								
								@Override
								public void onClick(DialogInterface arg0, int arg1)
								{
								}
							})
					.setNeutralButton("确定",
							new  DialogInterface.OnClickListener()
							{
								
								@Override
								public void onClick(DialogInterface arg0, int arg1)
								{
									System.exit(0);
								}
							}).show();
					
					
					}
				
				
			}
			break;
		case 4:
			if(e.getAction()==MotionEvent.ACTION_UP){
				float x=e.getX()*533/mc.w;
				float y=e.getY()*320/mc.h;
				// A tap in the bottom-right corner (x 401–533, y 280–320) returns to the menu.
				if(x>401&&x<533&&y>280&&y<320)
				{
					m=3;
				}
				
			}
			break;
		case 5:
			if(e.getAction()==MotionEvent.ACTION_UP){
				float x=e.getX()*533/mc.w;
				float y=e.getY()*320/mc.h;
				if(x>401&&x<533&&y>280&&y<320)
				{
					m=3;
				}
				
			}
			break;
		
		}
	}

}

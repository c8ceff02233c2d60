/*
 * Hosts the game as a SurfaceView driven by its own thread, which updates state and repaints at
 * most once per 50 ms. Every frame is drawn into a fixed 533x320 off-screen bitmap and then scaled
 * onto the display. The static canvasIndex selects the screen: 0 for the Logo front end, 1 for
 * play, 2 for the pause image. In play, Sweet objects caught by the player add points and Tone
 * objects caught cost points and a life. Tilt or drag moves the Player. The loop and onTouchEvent
 * both lock this view, so a touch never changes state in the middle of a tick.
 */
package com.t3.tangguotiantang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public class MC extends SurfaceView implements Runnable {
	Player player;
	MID mid;
	SurfaceHolder holder;
		Random r;
		BackGround bg;
		Women women;
		Bitmap[] sweetim;
		/**
		 * These pools are fixed at 10 sweets and 1 tone. Objects are recycled through their reset
		 * methods while a round lasts.
		 */
		Sweet[] sweet;
		Score score;Time time;
		Canvas pen;
		 /**
		  * This is the 533x320 buffer behind pen. All game coordinates are in this space.
		  */
		 Bitmap huan_chong;	
		 public static Context context;
		 int w,h;
		 /**
		  * canvasIndex is static so that Logo can start play by writing MC.canvasIndex directly.
		  */
		 static int canvasIndex;
		 Bitmap[] logoim;
		 Logo logo;
		 MediaPlayer m;
		 Bitmap[] im;
		 Bitmap[] toneim;
		 Tone[] tone;
		 /**
		  * deathwj becomes true when lives reach zero. It freezes falling objects and the timer,
		  * and makes paint show the end image instead.
		  */
		 boolean deathwj;
		 public float mx,my,mz; // 传感器返回的三轴数据
		  Paint paint=new Paint();
		 boolean open;
		 int y;
		 SensorManager sensorMgr;
		 SensorEventListener lsn;
		 /**
		  * running is volatile so the loop thread sees the write made on the UI thread in
		  * onDetachedFromWindow.
		  */
		 volatile boolean running=true;
		 
		 
		public MC(MID _mid) {
			super(_mid);
			context = _mid;
			mid=_mid;

			
			holder=this.getHolder();
			r=new Random();
			r.setSeed( System.currentTimeMillis() );
			bg=new BackGround();
			player=new Player();
			women=new Women();
			sweetim =new Bitmap[12];
			sweetim[0] =Tools.creatBitmap( R.drawable.sweet_0 );
			sweetim[1] =Tools.creatBitmap( R.drawable.sweet_1 );
			sweetim[2] =Tools.creatBitmap( R.drawable.sweet_2 );
			sweetim[3] =Tools.creatBitmap( R.drawable.sweet_3 );
			sweetim[4] =Tools.creatBitmap( R.drawable.sweet_4 );
			sweetim[5] =Tools.creatBitmap( R.drawable.sweet_5 );
			sweetim[6] =Tools.creatBitmap( R.drawable.sweet_6 );
			sweetim[7] =Tools.creatBitmap( R.drawable.sweet_7 );
			
			toneim =new Bitmap[4];
			toneim[0] =Tools.creatBitmap( R.drawable.sweet_8 );
			toneim[1] =Tools.creatBitmap( R.drawable.sweet_9 );
			toneim[2] =Tools.creatBitmap( R.drawable.sweet_10 );
			toneim[3] =Tools.creatBitmap( R.drawable.sweet_11 );
			sweet=new Sweet[10];
			for(int i=0;i<sweet.length;i++)
			{
				// Math.abs(r.nextInt()%7) lies in 0..6. For example, -15 % 7 = -1, and abs gives
				// sweetim[1].
				sweet[i]=new Sweet(sweetim[Math.abs(r.nextInt()%7)],this);
			}
			tone=new Tone[1];
			for(int i=0;i<tone.length;i++)
			{
				tone[i]=new Tone(toneim[1],this);
			}
			score=new Score();time=new Time();deathwj=false;
			canvasIndex=0;
			logoim=new Bitmap[2];
			logoim[0]=Tools.creatBitmap( R.drawable.start );
			logoim[1]=Tools.creatBitmap( R.drawable.over );
			y=-71;
			logo=new Logo();
			im=new Bitmap[2];
			im[0]=Tools.creatBitmap( R.drawable.fan );
			im[1]=Tools.creatBitmap( R.drawable.fan_0 );
			m=MediaPlayer.create(_mid, R.drawable.sound1);
			// w and h are the display size, used to scale touches back into buffer coordinates.
			w = mid.getWindowManager().getDefaultDisplay().getWidth();        
			h = mid.getWindowManager().getDefaultDisplay().getHeight();
			huan_chong=Bitmap.createBitmap(533, 320, Bitmap.Config.ARGB_8888);
			pen=new Canvas();pen.setBitmap(huan_chong);
			open=false;
			
			
			     sensorMgr=(SensorManager)context.getSystemService(Context.SENSOR_SERVICE);   
			        Sensor sensor=sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);   
			        lsn = new SensorEventListener(){   
			              
			            public void onSensorChanged(SensorEvent e){   
			                mx = e.values[SensorManager.DATA_X];   
			                my = e.values[SensorManager.DATA_Y];   
			                mz = e.values[SensorManager.DATA_Z];   
			            }   
			              
			            public void onAccuracyChanged(Sensor s, int acc){   
			            }    
			        };           
			        // The listener stores axis values on each sensor event, and the game loop
			        // reads the latest ones every tick.
			        sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
			
			
			// The loop starts before the surface may exist. Until it does, lockCanvas yields null
			// and the frame is skipped.
			new Thread(this).start();
			
			
		}
		public void paint(Canvas g){
			
			// The buffer is shown as the previous call left it and then redrawn below. The
			// destination rectangle starts at y=40, so the image is stretched into the area under
			// a 40-pixel band.
			g.drawBitmap(huan_chong,new Rect(0,0,533,320),new Rect(0,40,w,h),paint);
			switch(canvasIndex)
			{
			case 0:
				logo.onDraw(pen);
				break;
			case 1:
				
				bg.onDraw(pen);
				women.onDraw(pen);
				player.onDraw(pen);
				pen.drawBitmap(im[0], 10, 5, paint);
				// While the player is alive, the falling objects are drawn. After death, the end
				// image takes their place.
				if(deathwj==false)
				{
				for(int i=0;i<sweet.length;i++)
				{
					sweet[i].onDraw(pen);
				}
				for(int i=0;i<tone.length;i++)
				{
					tone[i].onDraw(pen);
				}}
				else
				{
					pen.drawBitmap(logo.logoim[6], 141, 20, paint);
				}
				// Foreground strips, score and timer are painted last, so they sit above the
				// player and the falling objects.
				bg.onDrawFloar(pen);
				score.onDraw(pen);time.onDraw(pen,this);
				break;
			case 2:
				pen.drawBitmap(im[1], 0, 0, paint);
				break;
			
			}
			
			
		}
		@Override
		public void run() {
			while(running){
			try {
				long st=System.currentTimeMillis();
				synchronized(this){
				if(open==false){
				switch(canvasIndex)
				{
				case 0:
					logo.upDate();
					break;
				case 1:
					// start or stop runs on every play tick, following the sound choice made on
					// the Logo screen.
					if(logo.opensound==true)m.start();
					else m.stop();
					bg.upDate();
					player.upDate();
					women.upDate();
					if(deathwj==false){
					for(int i=0;i<tone.length;i++)
					{
						tone[i].upDate(this);
						// Anything that falls past the buffer bottom (320) is respawned.
						if(tone[i].y>=320)
						{
							tone[i].reset(this);
						}
						// A catch needs x strictly inside the player's 115-pixel span and y in a
						// thin band. With player.y=220, y must be 241 to 249.
						if(tone[i].x>player.x&&tone[i].x<player.x+115&&tone[i].y>player.y+20&&tone[i].y<player.y+30)
						{
							// A tone catch costs 10 points (floored at 0) and one life, and starts
							// the player's hit animation (m=2). At zero lives it sets death mode
							// (m=3) and deathwj.
							tone[i].reset(this);score.score-=10;
							if(score.score<=0)score.score=0;
							player.m=2;score.life--;
							if(score.life<=0)
							{
								player.m =3;deathwj=true;
							}
						}
					}
					for(int i=0;i<sweet.length;i++)
					{
						sweet[i].upDate();
						if(sweet[i].y>=320)
						{
							sweet[i].reset();
						}
						if(sweet[i].x>player.x&&sweet[i].x<player.x+115&&sweet[i].y>player.y+20&&sweet[i].y<player.y+30)
						{
							// A sweet catch adds 5 points, capped at 99999, the most Score's five
							// digits can display.
							sweet[i].reset();score.score+=5;
							if(score.score>=99999)score.score=99999;
						}
					}
					// Tilt steering moves 10 pixels per tick, left when my<0 and mx<10, right when
					// my>0 and mx>0. x is clamped to 45..373, the same limits the drag control
					// uses.
					if(my<0&&mx<10)
					{
						player.x-=10;
						if(player.x<=45)player.x=45;
					}
					if(my>0&&mx>0){
						player.x+=10;
					if(player.x>=373)player.x=373;
					}}
					if(deathwj==false)time.upDate(this);
					break;
				case 2:
					// The pause screen pauses the music. Back in play, the next tick calls start
					// again if sound is on.
					m.pause();
					break;
					
				}
				}
				Canvas g=holder.lockCanvas( null );
				if(g!=null){
				// The canvas is unlocked in finally, so the surface is released even if drawing
				// throws.
				try{paint(g);}finally{holder.unlockCanvasAndPost( g );}}
				}
				long et=System.currentTimeMillis();
				// The loop sleeps for whatever remains of 50 ms. A tick that runs longer is
				// followed immediately by the next.
				if(et-st<50)
				Thread.sleep(50-et+st);
				
			} catch (Exception e) {
				e.printStackTrace();
			}}
			// The media player is released only after the loop ends.
			m.release();
		}
		@Override
		protected void onDetachedFromWindow(){
			super.onDetachedFromWindow();
			running=false;
			sensorMgr.unregisterListener(lsn);
		}
		public synchronized boolean onTouchEvent(MotionEvent e){
			switch(canvasIndex)
			{
			case 0:
				logo.onTouchEvent(e, this);
				break;
			case 1:
				player.onTouchEvent(e, this);
				if(deathwj==true)
				{
					if(e.getAction()==MotionEvent.ACTION_UP)
					{
						float x=e.getX()*533/w;
						float y=e.getY()*280/h;
						// On the end screen, one button starts a fresh round. The other returns to
						// the front end, pauses the music and resets.
						if(x>254&&x<342&&y>150&&y<181)
						{
							reset();
						}
						if(x>254&&x<342&&y>190&&y<220)
						{
							canvasIndex=0;m.pause();
							reset();
						}
					}
					// While the player is dead, this break skips the pause-button check below.
					break;
				}
				if(e.getAction()==MotionEvent.ACTION_UP)
				{
					float x=e.getX()*533/w;
					float y=e.getY()*280/h;
					// The top-left icon, drawn at (10,5), opens the pause screen.
					if(x>10&&y>5&&x<55&&y<55){canvasIndex=2;m.pause();}
				}
				break;
			case 2:
				if(e.getAction()==MotionEvent.ACTION_UP)
				{
					float x=e.getX()*533/w;
					float y=e.getY()*280/h;
					// Resume returns to play with state intact. Quit goes back to the front end
					// and resets the round.
					if(x>229&&x<368&&y>100&&y<151)canvasIndex=1;
					if(x>229&&x<368&&y>168&&y<219){canvasIndex=0;reset();m.pause();}
				}
				break;
			
			}
			return true;
			
		}
		/**
		 * Rebuilds every per-round object and clears deathwj. It leaves canvasIndex, the sound
		 * choice, the music and the sensor untouched.
		 */
		public void reset(){
			r=new Random();
			r.setSeed( System.currentTimeMillis() );
			bg=new BackGround();
			player=new Player();
			women=new Women();
			sweet=new Sweet[10];
			for(int i=0;i<sweet.length;i++)
			{
				sweet[i]=new Sweet(sweetim[Math.abs(r.nextInt()%7)],this);
			}
			tone=new Tone[1];
			for(int i=0;i<tone.length;i++)
			{
				tone[i]=new Tone(toneim[1],this);
			}
			score=new Score();time=new Time();deathwj=false;
			
		}

}

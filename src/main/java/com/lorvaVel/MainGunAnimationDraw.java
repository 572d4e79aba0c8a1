/*
 * Plays a bitmap frame sequence for the main gun, where a frame only advances on a fire request
 * that comes after its duration has passed. Step and lastBitmapTime keep the position between
 * calls. At the end of the sequence, nextFrame starts again at frame 0, or returns null if repeat
 * is false.
 */
package com.lorvaVel;

import android.graphics.Bitmap;

import java.util.Date;

public class MainGunAnimationDraw {
	protected Bitmap[] bitmaps;
	protected float x;
	protected float y;
	protected long duration;
	protected float degree;
	protected Long lastBitmapTime;
	protected boolean repeat;
	protected int step;
	protected int type;
	protected int drawTime;
	protected boolean hasJump=false;
	
	public MainGunAnimationDraw(float x, float y, Bitmap bitmap, long duration,int myType) {
		this.bitmaps = new Bitmap[] { bitmap };
		this.x = x;
		this.y = y;
		this.duration = duration;
		repeat = true;
		lastBitmapTime = null;
		step = 0;
		type=myType;
	}

	public MainGunAnimationDraw(float x, float y, Bitmap[] bitmaps,long duration, boolean repeat,int myType) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		lastBitmapTime = null;
		step = 0;
		type=myType;
	}

	/**
	 * For duration ms after a switch, the same frame is returned. After that, isFire returns the
	 * current frame and moves step on, and no fire resets to frame 0. With 3 frames, the third
	 * fired switch sets step to 3, so the next call restarts or returns null.
	 */
	public Bitmap nextFrame(boolean isFire) {
		Bitmap bitmap=null;
		if (step >= bitmaps.length) {
			if (repeat) {
				lastBitmapTime = null;
			} else {
				return bitmap;
			}
		}
		if (lastBitmapTime == null) {
			lastBitmapTime = new Date().getTime();
			bitmap= bitmaps[0];
			step=0;
		} else {
			long nowTime=System.currentTimeMillis();
			if (nowTime - lastBitmapTime <= duration) {
				bitmap= bitmaps[step];
			} else {
				lastBitmapTime=nowTime;
				drawTime++;
				if(isFire){
					bitmap= bitmaps[step++];
				}else{
					step=0;
					bitmap=bitmaps[step];
				}
			}
		}
		return bitmap;
	}
	
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
}

/*
 * Time-driven frame player: nextFrame returns the frame due now, moves one step only after more
 * than duration milliseconds, and after the last frame either restarts or ends. The constructors
 * differ only in taking one always-repeating bitmap, an array, or an array plus degree.
 */
package com.lorvaVel;

import android.graphics.Bitmap;

import java.util.Date;

//
// AnimationDraw:用于小于自己帧长的动画
//
public class AnimationDraw {
	
	protected float x,y;//x，y坐标 
	protected Bitmap[] bitmaps;//动画图片====
	protected int step;//bitmaps array's count
	protected long duration;//每帧显示时间==
	protected boolean repeat;//是否循环 ==
	protected Long lastBitmapTime;//上一帧显示时间===
	protected int drawTime;
	protected boolean hasJump = false;//跳跃标志
	protected int type;
	protected float degree;
	
	public AnimationDraw(float x, float y, Bitmap bitmap, long duration, int myType) {
		Bitmap[] bitmaps = {bitmap};
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = true;
		lastBitmapTime = null;
		step = 0;
		type = myType;
	}
	
	public AnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		lastBitmapTime = null;
		step = 0;
		type = myType;
	}
	
	public AnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType, float degr) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		lastBitmapTime = null;
		step = 0;
		type = myType;
		degree = degr;
	}
	
	/**
	 * Trace with 3 frames and duration 100. The first call starts the clock and gives frame 0.
	 * After 100 ms it gives frame 0 again (step 1), then frame 1, then frame 2 (step 3). The next
	 * call resets to frame 0 with repeat, or returns null otherwise.
	 */
	public Bitmap nextFrame() {
		Bitmap b = null;
		if (step >= bitmaps.length) {
			if (repeat) {
				lastBitmapTime = null;
			} else {
				return null;
			}
		}
		if (lastBitmapTime == null) {
			// Date().getTime() and System.currentTimeMillis() read the same millisecond clock, so
			// the difference taken below compares like with like.
			lastBitmapTime = new Date().getTime();
			b = bitmaps[0];
			step = 0;
		} else {
			long now = System.currentTimeMillis();
			if (now - lastBitmapTime > duration) {
				lastBitmapTime = now;
				drawTime++;
				b = bitmaps[step++];
			} else {
				b = bitmaps[step];
			}
		}
		return b;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

}

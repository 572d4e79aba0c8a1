/*
 * Plays a bitmap sequence by wall-clock time, where each nextFrame call returns the frame due now
 * and moves on one frame only after more than duration milliseconds. The drawTime field counts
 * those moves.
 */
package com.lorvaVel;

import android.graphics.Bitmap;

import java.util.Date;

//
// AlienGunAnimationDraw:逐帧播放的动画，type为3时停在第一帧
//
public class AlienGunAnimationDraw {
	
	protected float x,y;//x，y坐标
	protected Bitmap[] bitmaps;//动画图片
	protected int step;//bitmap array 's count
	protected long duration;//每帧显示时间
	protected boolean repeat;//是否循环
	protected Long lastBitmapTime;//上一帧显示时间
	protected float target_x;
	protected float target_y;
	protected int type;
	protected float degree;
	protected float life;
	protected int drawTime;
	
	public AlienGunAnimationDraw(float x, float y, Bitmap bitmap, long duration, int myType) {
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
	
	public AlienGunAnimationDraw(float x, float y, Bitmap[] bitmaps, long duration, boolean repeat, int myType, float mylife) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		lastBitmapTime = null;
		step = 0;
		type = myType;
		life = mylife;
	}
	
	/**
	 * Frame 0 comes back on the first call and again at the first advance, because step is still
	 * 0. With type 3, step never leaves 0, so a non-repeating run never returns null. For any
	 * other type, once step reaches the array length the next call restarts at frame 0 or, without
	 * repeat, returns null.
	 */
	public Bitmap nextFrame(boolean isFire) {
		Bitmap b = null;
		if (step >= bitmaps.length) {
			if (repeat) {
				lastBitmapTime = null;
			} else {
				return null;
			}
		}
		if (lastBitmapTime == null) {
			lastBitmapTime = new Date().getTime();
			b = bitmaps[0];
			step = 0;
		} else {
			long now = System.currentTimeMillis();
			if (now - lastBitmapTime > duration) {
				lastBitmapTime = now;
				drawTime++;
				if (type == 3) {
					if (step == 0) {
						b = bitmaps[0];
						step = 0;
					} else {
						b = bitmaps[step++];
					}
				} else {
					b = bitmaps[step++];
				}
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

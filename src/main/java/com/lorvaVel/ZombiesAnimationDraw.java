/*
 * Animates a zombie sprite and holds its position, angle, life and attack damage. Each nextFrame
 * call returns the bitmap to draw. At the end of the sequence it restarts at frame 0, or returns
 * null when repeat is false.
 */
package com.lorvaVel;

import android.graphics.Bitmap;

import java.util.Date;

public class ZombiesAnimationDraw {
	// 精灵的图片
	protected Bitmap[] bitmaps;
	// 精灵的坐标
	protected float x;
	protected float y;
	// 精灵的每帧间隔时间
	protected long duration;
	// 精灵的角度
	protected float degree;
	// 上一次切换帧的时间
	protected Long lastBitmapTime;
	// 精灵是否要循环播放
	protected boolean repeat;
	protected int step;
	protected int type;
	protected int drawTime;
	public boolean isMove=false;
	// 攻击时间
	protected int attectTime = 500;
	// 血量
	protected int life;
	// 攻击力
	public int damge = 0;

	public ZombiesAnimationDraw(float x, float y, Bitmap bitmap, long duration,
			int myType) {
		this.bitmaps = new Bitmap[] { bitmap };
		this.x = x;
		this.y = y;
		this.duration = duration;
		repeat = true;
		lastBitmapTime = null;
		step = 0;
		type = myType;
	}

	/**
	 * Only this constructor sets degree, life and damge. The single-bitmap constructor leaves all
	 * three at 0.
	 */
	public ZombiesAnimationDraw(float x, float y, Bitmap[] bitmaps,
			long duration, boolean repeat, int myType, float degr,
			int mylife, int mydame) {
		this.x = x;
		this.y = y;
		this.bitmaps = bitmaps;
		this.duration = duration;
		this.repeat = repeat;
		lastBitmapTime = null;
		step = 0;
		type = myType;
		degree = degr;
		life = mylife;
		damge = mydame;
	}

	/**
	 * IsMove is cleared first, so it is true only when this call advanced a frame. Once duration
	 * has passed, isAddGun keeps the current frame and does not advance step, so the animation
	 * pauses there. Without it, step moves on.
	 */
	public Bitmap nextFrame(boolean isAddGun) {
		Bitmap bitmap = null;
		isMove=false;
		if (step >= bitmaps.length) {
			if (repeat) {
				lastBitmapTime = null;
			} else {
				return bitmap;
			}
		}
		if (lastBitmapTime == null) {
			lastBitmapTime = new Date().getTime();
			bitmap = bitmaps[0];
			step = 0;
		} else {
			long nowTime = System.currentTimeMillis();
			if (nowTime - lastBitmapTime <= duration) {
				bitmap = bitmaps[step];
			} else {
				lastBitmapTime = nowTime;
				drawTime++;
				if (isAddGun) {
					bitmap = bitmaps[step];
				} else {
					isMove=true;
					bitmap = bitmaps[step++];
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

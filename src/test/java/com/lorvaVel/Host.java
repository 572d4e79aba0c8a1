package com.lorvaVel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/**
 * The host's part that Robolectric leaves out (stand-in for the device's display): it creates the
 * game view's surface as a Canvas on a Bitmap of the screen's size, paced like a 60 Hz display,
 * and gives MediaPlayer media info for its data sources. A host that is not live keeps the draw
 * thread waiting for a buffer, so that a test draws the frames itself on its own thread.
 */
class Host implements SurfaceHolder {
	final Bitmap screen;
	private final boolean live;
	private boolean released;
	private long lastFrame;

	Host(int width, int height, boolean live) {
		this.live = live;
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Every data source gets media info of 2000 ms with no prepare delay, so its players can
		// be made.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(2000, 0));
	}

	/** Creates the surface of the view, as the device does once the window shows. */
	DrawRunning create(SurfaceAnimationView view) {
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(this);
		}
		return view.getThread();
	}

	/** Destroys the surface, then lets a draw thread that waits for a buffer go on and end. */
	void destroy(SurfaceAnimationView view) {
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(this);
		}
		// Set and notified under the monitor that lockCanvas waits on, which wakes a waiting draw
		// thread.
		synchronized (this) {
			released = true;
			notifyAll();
		}
	}

	@Override
	public Canvas lockCanvas() {
		return lockCanvas(null);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		// The draw loop calls this holding the holder's monitor, which wait lets go meanwhile.
		try {
			while (!live && !released) {
				// A host that is not live blocks here until destroy.
				wait();
			}
			// A display hands out a buffer about every 16 ms.
			long wait = lastFrame + 16 - System.currentTimeMillis();
			if (wait > 0) {
				wait(wait);
			}
		} catch (InterruptedException e) {
			// The interrupt flag is set again so the draw thread can still see it.
			Thread.currentThread().interrupt();
		}
		lastFrame = System.currentTimeMillis();
		// Once released, a host that is not live hands out no canvas, so the freed thread draws
		// nothing more.
		return released && !live ? null : new Canvas(screen);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, screen.getWidth(), screen.getHeight());
	}

	@Override
	public Surface getSurface() {
		return null;
	}
}

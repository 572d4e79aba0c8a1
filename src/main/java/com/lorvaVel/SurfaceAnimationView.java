/*
 * Runs the defence game on a SurfaceView and turns touches and shop clicks into changes on a
 * DrawRunning object and on the static Setting values. When the surface is created, frame bitmaps
 * are decoded and scaled, background music starts and a DrawRunning runs on a new thread; a
 * Handler given to it shows the end-of-game layout. A touch either aims and fires, writing offsets
 * and fire targets into DrawRunning, or, while isAddGun is set, places a bought tower whose price
 * was taken on the shop click and is refunded if the spot is rejected. All four init methods must
 * bind their views before showShop runs, and setBackToMain must run before the game can end, since
 * those paths read the bound views.
 */
package com.lorvaVel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Runs no game loop itself; the loop lives in drawRunning, which exists only after surfaceCreated,
 * and most input paths here write into its public fields.
 */
public class SurfaceAnimationView extends SurfaceView {
	/**
	 * Holder handed to surfaceCreated, kept once the surface exists.
	 */
	SurfaceHolder myholder;
	public Context myContext;
	/**
	 * Four animation frames decoded in surfaceCreated and given to electric and machine-gun towers
	 * when they are placed.
	 */
	public Bitmap[] aliengun_fire1;
	/**
	 * Created anew on each surfaceCreated and stopped in surfaceDestroyed; it is null until the
	 * first surface exists.
	 */
	private DrawRunning drawRunning;// 绘制线程

	// 设置函数背景的参数
	public int width = 480;
	public Bitmap background;

	/**
	 * Current music player; null when none is held or creation failed, which lets StopBgSound be
	 * called any number of times.
	 */
	MediaPlayer BigSound;

	private ImageView shopButton, closeButton;
	public Bitmap scoreBord_bg_normal, scoreBord_bg_extended;// 记分牌背景的normal
																// ,extended

	public boolean isOpenShop = false;// 商店打开状态

	public Bitmap[] Top_Banner;// 记分牌

	/**
	 * Five frames played in the order tower1, tower2, tower3, tower3, tower2; given to defense
	 * towers on placement.
	 */
	public Bitmap[] alienDefend_tower;// 炮台的动画帧

	/**
	 * Shown and hidden by the shop, close and tower buttons, and by the touch handler after each
	 * placement attempt.
	 */
	public ScrollView shopView;

	/**
	 * Bound by initDefendTower, initElectricTower, initMachinegunTower and initMainTower; showShop
	 * writes into all of them, so each init method must run first.
	 */
	private ImageView defenseTower, defenseStateImage, defenseUpButton, electricTower, electricStateImage, electricUpButton, machinegunTower, machinegunStateImage, machinegunUpButton, mainTower, mainStateImage, mainUpButton;
	private TextView defensePriceText, defenseHealthText, defenseUpPriceText, electricPriceText, electricHealthText, electricDamageText, electricUpPriceText, machinegunPriceText, machinegunHealthText, machinegunDamageText, machinegunUpPriceText, mainHealthText, mainDamageText, mainUpPriceText;

	/**
	 * Hidden by setBackToMain and made visible by the Handler given to DrawRunning when the game
	 * ends.
	 */
	public RelativeLayout end_game_UI;
	public ImageButton back_to_button;

	public AntiZombiesDefenceActivity zombiesDefenceActivity;

	// 创建布景

	public SurfaceAnimationView(Context context, AttributeSet attrs) {

		super(context, attrs);

		myContext = context;
		// The cast means the view can only be inflated inside an AntiZombiesDefenceActivity; any
		// other context throws ClassCastException here.
		zombiesDefenceActivity = (AntiZombiesDefenceActivity) context;

		// Ties the game thread and the music to the surface's life: each surfaceCreated builds a
		// new DrawRunning and starts music, and each surfaceDestroyed stops both.
		this.getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int arg1, int with,
					int heigh) {
				// Fixes the buffer to the width and height the surface reports.
				holder.setFixedSize(with, heigh);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				myholder = holder;// 获得SurfaceHolder对象

				// The Handler is created inside this callback, so its messages are handled on the
				// thread that calls surfaceCreated rather than on the drawing thread.
				drawRunning = new DrawRunning(holder, new Handler() {
					public void handleMessage(Message msg) {
						// Only an end_game value of 0 ends the game. A message without that key
						// also reads as 0 in a Bundle, so it would end the game too. The
						// "level_up" value is not used.
						if (msg.getData().getInt("end_game") == 0) {
							end_game_UI.setVisibility(View.VISIBLE);
							// isAllDraw is set true just before the thread starts below and
							// cleared here once the end screen shows.
							drawRunning.isAllDraw = false;
							// Releases the player so music does not keep looping behind the end
							// screen.
							StopBgSound();
							Log.e("recive", "recive");
						}
					};
				}, myContext); // 创建线程对象并传入SurfaceHolder对象

				// PlayBgSound first releases any player from an earlier surface, so recreating the
				// surface never leaves two loops playing.
				PlayBgSound();// 播放游戏背景音乐

				// Each frame is decoded from resources and scaled to 48 by 32 times
				// GameUtil.beishu, cast down to int; with beishu 1.5 that gives 72 by 48 pixels.
				aliengun_fire1 = new Bitmap[4];
				aliengun_fire1[0] = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(
								myContext.getResources(),
								R.drawable.aliengun1_1),
						(int) (48 * GameUtil.beishu),
						(int) (32 * GameUtil.beishu), true);

				aliengun_fire1[1] = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(
								myContext.getResources(),
								R.drawable.aliengun1_2),
						(int) (48 * GameUtil.beishu),
						(int) (32 * GameUtil.beishu), true);

				aliengun_fire1[2] = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(
								myContext.getResources(),
								R.drawable.aliengun1_3),
						(int) (48 * GameUtil.beishu),
						(int) (32 * GameUtil.beishu), true);

				aliengun_fire1[3] = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(
								myContext.getResources(),
								R.drawable.aliengun1_4),
						(int) (48 * GameUtil.beishu),
						(int) (32 * GameUtil.beishu), true);

				// Frames are 18 by 18 times GameUtil.beishu; indices 3 and 4 reuse the third and
				// second images, so the animation runs forward and back: 1, 2, 3, 3, 2.
				alienDefend_tower = new Bitmap[5];

				alienDefend_tower[0] = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(
								myContext.getResources(),
								R.drawable.aline_defend_tower1),
						(int) (18 * GameUtil.beishu),
						(int) (18 * GameUtil.beishu), true);

				alienDefend_tower[1] = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(
								myContext.getResources(),
								R.drawable.aline_defend_tower2),
						(int) (18 * GameUtil.beishu),
						(int) (18 * GameUtil.beishu), true);

				alienDefend_tower[2] = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(
								myContext.getResources(),
								R.drawable.aline_defend_tower3),
						(int) (18 * GameUtil.beishu),
						(int) (18 * GameUtil.beishu), true);

				alienDefend_tower[3] = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(
								myContext.getResources(),
								R.drawable.aline_defend_tower3),
						(int) (18 * GameUtil.beishu),
						(int) (18 * GameUtil.beishu), true);

				alienDefend_tower[4] = Bitmap.createScaledBitmap(
						BitmapFactory.decodeResource(
								myContext.getResources(),
								R.drawable.aline_defend_tower2),
						(int) (18 * GameUtil.beishu),
						(int) (18 * GameUtil.beishu), true);

				// Set before start() so the new thread sees true from its first read; the
				// end-of-game Handler clears it.
				drawRunning.isAllDraw = true;

				// A new Thread wraps drawRunning on every surfaceCreated, so each creation starts
				// its own loop with freshly decoded bitmaps.
				new Thread(drawRunning).start(); // 启动线程

			}// 创建时被调用

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Stops the game object first, then the music, before the surface goes away.
				drawRunning.stopDrawing();
				StopBgSound();

				// The empty block only waits until any thread currently holding the holder's
				// monitor releases it, and returns at once if none does.
				synchronized (holder) {
				}
			}// 销毁时被调用

		});

		// Touches arrive in view pixels; map positions are formed by adding
		// drawRunning.now_offset_X and now_offset_Y.
		setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {

				// While a bought tower waits for placement, a press only moves the preview point;
				// otherwise it sets the view offset and fires at the touch.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					if (drawRunning.isAddGun) {
						drawRunning.addGun_X = event.getX();
						drawRunning.addGun_Y = event.getY();

					} else {
						// The offset is the touch's distance from GameUtil.w / 2 and GameUtil.h /
						// 2, clamped on each side to half of 600 or 450 times GameUtil.beishu
						// minus the matching half of GameUtil.w or GameUtil.h. With beishu 1 and
						// GameUtil.w 480 the X limit is 300 - 240 = 60: a touch at x 400 gives 160
						// and is clamped to 60, and one at x 10 gives -230 and is clamped to -60.
						drawRunning.offset_X = event.getX() - GameUtil.w / 2;
						drawRunning.offset_Y = event.getY() - GameUtil.h / 2;

						if (drawRunning.offset_X > 0
								&& drawRunning.offset_X > 600 * GameUtil.beishu / 2
										- GameUtil.w / 2) {
							// 如果超过右边界
							drawRunning.offset_X = 600 * GameUtil.beishu / 2 - GameUtil.w / 2;
						}

						if (drawRunning.offset_X < 0
								&& drawRunning.offset_X < GameUtil.w / 2
										- 600 * GameUtil.beishu / 2) {
							// 如果超过左边界
							drawRunning.offset_X = GameUtil.w / 2 - 600 * GameUtil.beishu / 2;
						}

						if (drawRunning.offset_Y > 0
								&& drawRunning.offset_Y > 450 * GameUtil.beishu / 2
										- GameUtil.h / 2) {
							// 如果超过下边界
							drawRunning.offset_Y = 450 * GameUtil.beishu / 2 - GameUtil.h / 2;
						}

						if (drawRunning.offset_Y < 0
								&& drawRunning.offset_Y < GameUtil.h / 2
										- 450 * GameUtil.beishu / 2) {
							// 如果超过上边界
							drawRunning.offset_Y = GameUtil.h / 2 - 450 * GameUtil.beishu / 2;
						}

						// isFire stays true until ACTION_UP clears it, so firing continues while
						// the finger is down.
						drawRunning.isFire = true;

						// The target is the touch in map coordinates, with Y raised by 80 times
						// GameUtil.beishu.
						drawRunning.fire_target_x = event.getX()
								+ drawRunning.now_offset_X;

						drawRunning.fire_target_y = event.getY()
								+ drawRunning.now_offset_Y
								- 80
								* GameUtil.beishu;

						if (event.getY() > 240 * GameUtil.beishu) {// 点击位置靠下时修正射击目标

							// Below 240 times GameUtil.beishu the raise shrinks as the touch nears
							// 320 times beishu: with beishu 1, a touch at y 300 targets 300 +
							// now_offset_Y - 20, while one at y 100 targets 100 + now_offset_Y -
							// 80.
							drawRunning.fire_target_y = event.getY()
									+ drawRunning.now_offset_Y
									- ((320 * GameUtil.beishu) - event.getY());
						}
					}
				}

				// A move repeats the press logic, so the offset and aim follow the finger and the
				// placement preview tracks it.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {

					if (drawRunning.isAddGun) {
						drawRunning.addGun_X = event.getX();
						drawRunning.addGun_Y = event.getY();

					} else {
						drawRunning.offset_X = event.getX() - GameUtil.w / 2;
						drawRunning.offset_Y = event.getY() - GameUtil.h / 2;

						if (drawRunning.offset_X > 0
								&& drawRunning.offset_X > 600 * GameUtil.beishu / 2
										- GameUtil.w / 2) {
							// 如果超过右边界
							drawRunning.offset_X = 600 * GameUtil.beishu / 2 - GameUtil.w / 2;
						}

						if (drawRunning.offset_X < 0
								&& drawRunning.offset_X < GameUtil.w / 2
										- 600 * GameUtil.beishu / 2) {
							// 如果超过左边界
							drawRunning.offset_X = GameUtil.w / 2 - 600 * GameUtil.beishu / 2;
						}

						if (drawRunning.offset_Y > 0
								&& drawRunning.offset_Y > 450 * GameUtil.beishu / 2
										- GameUtil.h / 2) {
							// 如果超过下边界
							drawRunning.offset_Y = 450 * GameUtil.beishu / 2 - GameUtil.h / 2;
						}

						if (drawRunning.offset_Y < 0
								&& drawRunning.offset_Y < GameUtil.h / 2
										- 450 * GameUtil.beishu / 2) {
							// 如果超过上边界
							drawRunning.offset_Y = GameUtil.h / 2 - 450 * GameUtil.beishu / 2;
						}

						drawRunning.isFire = true;

						drawRunning.fire_target_x = event.getX()
								+ drawRunning.now_offset_X;

						drawRunning.fire_target_y = event.getY()
								+ drawRunning.now_offset_Y
								- 80
								* GameUtil.beishu;

						if (event.getY() > 240 * GameUtil.beishu) {// 点击位置靠下时修正射击目标

							drawRunning.fire_target_y = event.getY()
									+ drawRunning.now_offset_Y
									- ((320 * GameUtil.beishu) - event.getY());
						}
					}
				}

				if (event.getAction() == MotionEvent.ACTION_UP) { // 当触笔离开屏幕

					drawRunning.isFire = false; // 让子弹停止自动发射

					Log.e("+event.getX()", "=" + event.getX());
					Log.e("event.getY()", "=" + event.getY());

					// Release is where a placement is decided; when isAddGun is false, nothing
					// more happens on release.
					if (drawRunning.isAddGun) {
						drawRunning.addGun_X = event.getX();
						drawRunning.addGun_Y = event.getY();

						// isZhanwei marks a rejected spot; it starts false and any failing check
						// sets it.
						boolean isZhanwei = false;

						// Rejects the spot when its distance from (GameUtil.w / 2 - now_offset_X,
						// GameUtil.h / 2 - now_offset_Y) is under 48 or over 140 times
						// GameUtil.beishu. With beishu 1 and that point at (240, 160), a release
						// at (240, 200) is 40 away and is rejected, while one at (240, 260) is 100
						// away and goes on to the tower check.
						if (Math.sqrt((event.getX() - (GameUtil.w / 2 - drawRunning.now_offset_X))
								* (event.getX() - (GameUtil.w / 2 - drawRunning.now_offset_X)) + (event
								.getY() - (GameUtil.h / 2 - drawRunning.now_offset_Y))
								* (event.getY() - (GameUtil.h / 2 - drawRunning.now_offset_Y))) < 48
								* GameUtil.beishu
								|| Math.sqrt((event.getX() - (GameUtil.w / 2 - drawRunning.now_offset_X))
										* (event.getX() - (GameUtil.w / 2 - drawRunning.now_offset_X)) + (event
										.getY() - (GameUtil.h / 2 - drawRunning.now_offset_Y))
										* (event.getY() - (GameUtil.h / 2 - drawRunning.now_offset_Y))) > 140
										* GameUtil.beishu) {
							isZhanwei = true;
						}// 判断是否点中小车或超出放置范围

						if (!isZhanwei) {

							// Each placed tower is checked: a release within 48 times
							// GameUtil.beishu of its x and y, both shifted by the current offset,
							// also rejects the spot. The loop does not stop at the first hit,
							// which changes nothing because the flag only moves to true.
							for (int i = 0; i < drawRunning.alienGunanimationDraws
									.size(); i++) {// 遍历目前的alinepaotai；

								AlienGunAnimationDraw newAlien = drawRunning.alienGunanimationDraws
										.get(i);

								if (Math.sqrt((event.getX() - (newAlien.x - drawRunning.now_offset_X))
										* (event.getX() - (newAlien.x - drawRunning.now_offset_X)) + (event
										.getY() - (newAlien.y - drawRunning.now_offset_Y))
										* (event.getY() - (newAlien.y - drawRunning.now_offset_Y))) < 48
										* GameUtil.beishu) {
									isZhanwei = true;
								}
							}
						}

						// A rejected spot ends placement and refunds the price for
						// Setting.aline_type, matching what the tower button took; an aline_type
						// other than 1 to 3 refunds nothing.
						if (isZhanwei) {

							if (drawRunning != null) {
								drawRunning.isAddGun = false;
							}// 立刻关闭事件函数

							if (Setting.aline_type == 1) {// 防御塔

								Setting.money += Setting.defenseTowerPrice;

							} else if (Setting.aline_type == 2) {// //电击塔

								Setting.money += Setting.electricTowerPrice;

							} else if (Setting.aline_type == 3) {// 自动机枪塔

								Setting.money += Setting.machinegunTowerPrice;

							}

							// showShop refreshes prices and up images for the refunded money
							// before the shop is shown again.
							showShop();
							shopView.setVisibility(View.VISIBLE);
							// 全部显示商店

						} else {

							// The tower is stored at the release point plus the current offset.
							// The last argument depends on the upgrade state: defense gets 50, 70
							// or 100, and electric and machine gun get 10, 15 or 30, the same
							// values the upgrade handlers write into life. The argument before it
							// is the type those handlers match on.
							if (Setting.aline_type == 1) {

								if (Setting.defenseTowerState == 1) {
									drawRunning
											.addAlienGunAnimationDraw(new AlienGunAnimationDraw(
													(event.getX() + drawRunning.now_offset_X),
													(event.getY() + drawRunning.now_offset_Y),
													alienDefend_tower, 30, true,
													1, 50));
								} else if (Setting.defenseTowerState == 2) {
									drawRunning
											.addAlienGunAnimationDraw(new AlienGunAnimationDraw(
													(event.getX() + drawRunning.now_offset_X),
													(event.getY() + drawRunning.now_offset_Y),
													alienDefend_tower, 30, true,
													1, 70));
								} else if (Setting.defenseTowerState == 3) {
									drawRunning
											.addAlienGunAnimationDraw(new AlienGunAnimationDraw(
													(event.getX() + drawRunning.now_offset_X),
													(event.getY() + drawRunning.now_offset_Y),
													alienDefend_tower, 30, true,
													1, 100));
								}

							} else if (Setting.aline_type == 2) {

								if (Setting.electricTowerState == 1) {

									// Electric towers use the aliengun_fire1 frames, as
									// machine-gun towers do below.
									drawRunning
											.addAlienGunAnimationDraw(new AlienGunAnimationDraw(
													(event.getX() + drawRunning.now_offset_X),
													(event.getY() + drawRunning.now_offset_Y),
													aliengun_fire1, 30, true, 2,
													10));
								} else if (Setting.electricTowerState == 2) {
									drawRunning
											.addAlienGunAnimationDraw(new AlienGunAnimationDraw(
													(event.getX() + drawRunning.now_offset_X),
													(event.getY() + drawRunning.now_offset_Y),
													aliengun_fire1, 30, true, 2,
													15));
								} else if (Setting.electricTowerState == 3) {
									drawRunning
											.addAlienGunAnimationDraw(new AlienGunAnimationDraw(
													(event.getX() + drawRunning.now_offset_X),
													(event.getY() + drawRunning.now_offset_Y),
													aliengun_fire1, 30, true, 2,
													30));
								}

							} else if (Setting.aline_type == 3) {

								if (Setting.machinegunTowerState == 1) {
									drawRunning
											.addAlienGunAnimationDraw(new AlienGunAnimationDraw(
													(event.getX() + drawRunning.now_offset_X),
													(event.getY() + drawRunning.now_offset_Y),
													aliengun_fire1, 30, true, 3,
													10));
								} else if (Setting.machinegunTowerState == 2) {
									drawRunning
											.addAlienGunAnimationDraw(new AlienGunAnimationDraw(
													(event.getX() + drawRunning.now_offset_X),
													(event.getY() + drawRunning.now_offset_Y),
													aliengun_fire1, 30, true, 3,
													15));
								} else if (Setting.machinegunTowerState == 3) {
									drawRunning
											.addAlienGunAnimationDraw(new AlienGunAnimationDraw(
													(event.getX() + drawRunning.now_offset_X),
													(event.getY() + drawRunning.now_offset_Y),
													aliengun_fire1, 30, true, 3,
													30));
								}
							}

							// Placement ends whether or not a tower was added, and the shop
							// reopens for the next purchase.
							if (drawRunning != null) {
								drawRunning.isAddGun = false;
							}// 立刻关闭事件函数

							showShop();
							shopView.setVisibility(View.VISIBLE);
							// 全部显示商店
						}

					}

				}

				// Returning true claims the gesture, which keeps ACTION_MOVE and ACTION_UP coming
				// to this listener after ACTION_DOWN.
				return true;
			}
		});

	}

	/**
	 * Starts looping background music, after releasing any player made before. If
	 * MediaPlayer.create returns null, the same creation is tried once more; if that fails too,
	 * the game goes on without music.
	 */
	public void PlayBgSound() {
		// Releasing first means a second call never leaves an earlier player looping.
		StopBgSound();
		BigSound = MediaPlayer.create(myContext, R.raw.background);

		if (BigSound != null) {
			BigSound.setVolume(2, 2);

			if (!BigSound.isPlaying()) {
				BigSound.setLooping(true);
				BigSound.start();
			}

		} else {
			BigSound = MediaPlayer.create(myContext, R.raw.background);
			if (BigSound == null) {
				return;
			}
			BigSound.setVolume(2, 2);

			if (!BigSound.isPlaying()) {
				BigSound.setLooping(true);
				BigSound.start();
			}
		}

	}

	/**
	 * Stops the music while it is playing, then releases the player; the next surface makes a new
	 * one.
	 */
	public void StopBgSound() {
		// After the first call BigSound is null, so later calls do nothing.
		if (BigSound != null) {
			if (BigSound.isPlaying()) {
				BigSound.stop();

			}
			// release runs whether or not the player was playing, so one that never started still
			// frees its resources.
			BigSound.release();
			BigSound = null;
		}
	}

	/**
	 * Only stores the value in width.
	 */
	public void creatBackGround(int with) {
		width = with;
	}

	/**
	 * Returns null until the surface has been created.
	 */
	public DrawRunning getThread() {

		return drawRunning;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Binds the shop views and their clicks; shopView must be set here before any tower button,
	 * touch release or closeByButton shows or hides it.
	 */
	public void initShop(ImageView IV_shop, ImageView IV_close, ScrollView SV_shopView) {
		shopButton = IV_shop;
		closeButton = IV_close;
		shopView = SV_shopView;
		shopButton.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View arg0) {

				// The shop button refreshes the labels, sets isNotMove and isOpenShop, then shows
				// the shop.
				showShop();

				if (drawRunning != null) {
					drawRunning.isNotMove = true;
				}// 立刻关闭事件函数

				isOpenShop = true;
				shopView.setVisibility(View.VISIBLE);
				// 全部显示商店
			}
		});
		closeButton.setOnClickListener(new OnClickListener() {							
			@Override
			public void onClick(View arg0) {

				// Closing the shop clears a pending placement and isNotMove and hides the shop; it
				// changes no money.
				if (drawRunning != null) {
					drawRunning.isAddGun = false;
				}// 取消放置中的炮台

				if (drawRunning != null) {
					drawRunning.isNotMove = false;
				}// 立刻恢复事件函数

				isOpenShop = false;
				shopView.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Closes the shop the same way the close button does, but first returns the price for
	 * Setting.aline_type when a bought tower is still waiting for placement, because the tower
	 * click already took it. It reads drawRunning.isAddGun directly, so the surface must already
	 * exist.
	 */
	public void closeByButton() {		
		if (drawRunning.isAddGun) {

			if (Setting.aline_type == 1) {// 防御塔

				Setting.money += Setting.defenseTowerPrice;

			} else if (Setting.aline_type == 2) {// //电击塔

				Setting.money += Setting.electricTowerPrice;

			} else if (Setting.aline_type == 3) {// 自动机枪塔

				Setting.money += Setting.machinegunTowerPrice;

			}

		}

		if (drawRunning != null) {
			drawRunning.isNotMove = false;
		}// 立刻恢复事件函数

		if (drawRunning != null) {
			drawRunning.isAddGun = false;
		}// 取消放置中的炮台

		isOpenShop = false;

		shopView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Binds the defense tower's shop views; clicking the tower buys it, and the upgrade button
	 * moves its state from 1 up to 3.
	 */
	public void initDefendTower(ImageView IV_defenseTower, TextView TV_defensePriceText, TextView TV_defenseHealthText, ImageView IV_defenseStateImage, TextView TV_defenseUpPriceText, ImageView IV_defenseUpButton) {
		defenseTower = IV_defenseTower;
		defensePriceText = TV_defensePriceText;
		defenseHealthText = TV_defenseHealthText;
		defenseStateImage = IV_defenseStateImage;
		defenseUpPriceText = TV_defenseUpPriceText;	
		defenseUpButton = IV_defenseUpButton;	
		
		defenseTower.setOnClickListener(new OnClickListener() {	

			@Override
			public void onClick(View arg0) {

				// Buying takes the price at once and hides the shop; the next touch release either
				// places the tower or refunds the price.
				if (Setting.money >= Setting.defenseTowerPrice) {

					shopView.setVisibility(View.INVISIBLE);
					Setting.aline_type = 1;
					Setting.money -= Setting.defenseTowerPrice;

					if (drawRunning != null) {
						drawRunning.isAddGun = true;
					}// 进入放置炮台状态
				}
			}
		});
		
		defenseUpButton.setOnClickListener(new OnClickListener() {							
			@Override
			public void onClick(View arg0) {

				// Only states 1 and 2 change anything in the switch. State 1 also raises the
				// upgrade price to 3000 for the next step, and at state 3 no case matches, so no
				// money is taken. The up image turns to up_1 when the remaining money no longer
				// covers the next upgrade.
				if (Setting.money >= Setting.defenseTowerUpPrice) {
					switch (Setting.defenseTowerState) {
					case 1:
						defenseTower.setImageResource(R.drawable.defense_tower_2);
						defenseStateImage.setImageResource(R.drawable.tiao_2);
						Setting.money -= Setting.defenseTowerUpPrice;
						Setting.defenseTowerHealth = 30;
						Setting.defenseTowerUpPrice = 3000;
						Setting.defenseTowerState++;
						break;
					case 2:
						defenseTower.setImageResource(R.drawable.defense_tower_3);
						defenseStateImage.setImageResource(R.drawable.tiao_3);
						Setting.money -= Setting.defenseTowerUpPrice;
						Setting.defenseTowerState++;
						break;
					}
					if (Setting.money < Setting.defenseTowerUpPrice) {
						defenseUpButton.setImageResource(R.drawable.up_1);
					}
					// Every placed tower of type 1 gets the life for the new state: going from 1
					// to 2 sets each one to 70, matching what new placements receive.
					int heal = 50;
					if (Setting.defenseTowerState == 1) {
						heal = 50;
					} else if (Setting.defenseTowerState == 2) {
						heal = 70;
					} else if (Setting.defenseTowerState == 3) {
						heal = 100;
					}
					for (int i = 0; i < drawRunning.alienGunanimationDraws
							.size(); i++) {
						AlienGunAnimationDraw newa = drawRunning.alienGunanimationDraws
								.get(i);
						if (newa.type == 1) {
							newa.life = heal;
						}
					}
					// showShop redraws the labels and, at state 3, hides the upgrade controls.
					showShop();
				}
			}
		});
	}
	
	/**
	 * Same buying and upgrading flow for the electric tower, using type 2 and aline_type 2.
	 */
	public void initElectricTower(ImageView IV_electricTower, TextView TV_delectricPriceText, TextView TV_electricHealthText, TextView TV_electricDamageText, ImageView IV_electricStateImage, TextView TV_electricUpPriceText, ImageView IV_electricUpButton) {
		electricTower = IV_electricTower;
		electricPriceText = TV_delectricPriceText;
		electricHealthText = TV_electricHealthText;
		electricDamageText = TV_electricDamageText;
		electricStateImage = IV_electricStateImage;
		electricUpPriceText = TV_electricUpPriceText;	
		electricUpButton = IV_electricUpButton;	
		
		electricTower.setOnClickListener(new OnClickListener() {	

			@Override
			public void onClick(View arg0) {

				if (Setting.money >= Setting.electricTowerPrice) {

					shopView.setVisibility(View.INVISIBLE);
					Setting.aline_type = 2;
					Setting.money -= Setting.electricTowerPrice;

					if (drawRunning != null) {
						drawRunning.isAddGun = true;
					}// 进入放置炮台状态
				}
			}
		});

		electricUpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// State 1 sets the next upgrade price to 5000 and the shop's health and damage
				// figures to 15 and 5; placed type 2 towers then get life 15 or 30.
				if (Setting.money >= Setting.electricTowerUpPrice) {
					switch (Setting.electricTowerState) {
					case 1:
						electricTower.setImageResource(R.drawable.electric_shock_tower_2);
						electricStateImage.setImageResource(R.drawable.tiao_2);
						Setting.money -= Setting.electricTowerUpPrice;
						Setting.electricTowerUpPrice = 5000;
						Setting.electricTowerHealth = 15;
						Setting.electricTowerDamage = 5;
						Setting.electricTowerState++;
						break;
					case 2:
						electricTower.setImageResource(R.drawable.electric_shock_tower_3);
						electricStateImage.setImageResource(R.drawable.tiao_3);
						Setting.money -= Setting.electricTowerUpPrice;
						Setting.electricTowerState++;
						break;
					}
					if (Setting.money < Setting.electricTowerUpPrice) {
						electricUpButton.setImageResource(R.drawable.up_1);
					}
					int heal = 10;
					if (Setting.electricTowerState == 1) {
						heal = 10;
					} else if (Setting.electricTowerState == 2) {
						heal = 15;
					} else if (Setting.electricTowerState == 3) {
						heal = 30;
					}
					for (int i = 0; i < drawRunning.alienGunanimationDraws
							.size(); i++) {
						AlienGunAnimationDraw newa = drawRunning.alienGunanimationDraws
								.get(i);
						if (newa.type == 2) {
							newa.life = heal;
						}
					}
					showShop();
				}
			}
		});
	}

	/**
	 * Same flow for the machine-gun tower, type 3, with 4000 as the price of the second upgrade.
	 */
	public void initMachinegunTower(ImageView IV_machinegunTower, TextView TV_machinegunPriceText, TextView TV_machinegunHealthText, TextView TV_machinegunDamageText, ImageView IV_machinegunStateImage, TextView TV_machinegunUpPriceText, ImageView IV_machinegunUpButton) {
		machinegunTower = IV_machinegunTower;
		machinegunPriceText = TV_machinegunPriceText;
		machinegunHealthText = TV_machinegunHealthText;
		machinegunDamageText = TV_machinegunDamageText;
		machinegunStateImage = IV_machinegunStateImage;
		machinegunUpPriceText = TV_machinegunUpPriceText;	
		machinegunUpButton = IV_machinegunUpButton;	
		
		machinegunTower.setOnClickListener(new OnClickListener() {	

			@Override
			public void onClick(View arg0) {

				if (Setting.money >= Setting.machinegunTowerPrice) {

					shopView.setVisibility(View.INVISIBLE);
					Setting.aline_type = 3;
					Setting.money -= Setting.machinegunTowerPrice;

					if (drawRunning != null) {
						drawRunning.isAddGun = true;
					}// 进入放置炮台状态
				}
			}
		});

		machinegunUpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Setting.money >= Setting.machinegunTowerUpPrice) {
					switch (Setting.machinegunTowerState) {
					case 1:
						machinegunTower.setImageResource(R.drawable.auto_machinegun_tower_2);
						machinegunStateImage.setImageResource(R.drawable.tiao_2);
						Setting.money -= Setting.machinegunTowerUpPrice;
						Setting.machinegunTowerUpPrice = 4000;
						Setting.machinegunTowerHealth = 15;
						Setting.machinegunTowerDamage = 5;
						Setting.machinegunTowerState++;
						break;
					case 2:
						machinegunTower.setImageResource(R.drawable.auto_machinegun_tower_3);
						machinegunStateImage.setImageResource(R.drawable.tiao_3);
						Setting.money -= Setting.machinegunTowerUpPrice;
						Setting.machinegunTowerState++;
						break;
					}
					if (Setting.money < Setting.machinegunTowerUpPrice) {
						machinegunUpButton.setImageResource(R.drawable.up_1);
					}
					int heal = 10;
					if (Setting.machinegunTowerState == 1) {
						heal = 10;
					} else if (Setting.machinegunTowerState == 2) {
						heal = 15;
					} else if (Setting.machinegunTowerState == 3) {
						heal = 30;
					}
					for (int i = 0; i < drawRunning.alienGunanimationDraws
							.size(); i++) {
						AlienGunAnimationDraw newa = drawRunning.alienGunanimationDraws
								.get(i);
						if (newa.type == 3) {
							newa.life = heal;
						}
					}
					showShop();
				}
			}
		});
	}

	/**
	 * Binds the main tower's views. It has no buy click, only an upgrade button whose second step
	 * costs 8000, and no placed towers are changed.
	 */
	public void initMainTower(ImageView IV_mainTower, TextView TV_mainHealthText, TextView TV_mainDamageText, ImageView IV_mainStateImage, TextView TV_mainUpPriceText, ImageView IV_mainUpButton) {
		mainTower = IV_mainTower;
		mainHealthText = TV_mainHealthText;
		mainDamageText = TV_mainDamageText;
		mainStateImage = IV_mainStateImage;
		mainUpPriceText = TV_mainUpPriceText;	
		mainUpButton = IV_mainUpButton;	

		mainUpButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Setting.money >= Setting.mainTowerUpPrice) {
					switch (Setting.mainTowerState) {
					case 1:
						mainTower.setImageResource(R.drawable.main_tower_2);
						mainStateImage.setImageResource(R.drawable.tiao_2);
						Setting.money -= Setting.mainTowerUpPrice;
						Setting.mainTowerUpPrice = 8000;
						Setting.mainTowerState++;
						break;
					case 2:
						mainTower.setImageResource(R.drawable.main_tower_3);
						mainStateImage.setImageResource(R.drawable.tiao_3);
						Setting.money -= Setting.mainTowerUpPrice;
						Setting.mainTowerState++;
						break;
					}
					if (Setting.money < Setting.mainTowerUpPrice) {
						mainUpButton.setImageResource(R.drawable.up_1);
					}
					showShop();
				}
			}
		});
	}

	/**
	 * Rebuilds every price, health and damage label from Setting, then picks the picture for each
	 * tower's state. At state 3 the upgrade controls are hidden and health reads "full". Each up
	 * image is up_2 when money covers that upgrade and up_1 otherwise; for example, 3000 money
	 * against a 3000 price gives up_2.
	 */
	private void showShop() {
		defensePriceText.setText("$" + Setting.defenseTowerPrice);
		defenseHealthText.setText("+" + Setting.defenseTowerHealth + " health");
		defenseUpPriceText.setText("$" + Setting.defenseTowerUpPrice);
		electricPriceText.setText("$" + Setting.electricTowerPrice);
		electricHealthText.setText("+" + Setting.electricTowerHealth + " health");
		electricDamageText.setText("+" + Setting.electricTowerDamage + " damage");
		electricUpPriceText.setText("$" + Setting.electricTowerUpPrice);
		machinegunPriceText.setText("$" + Setting.machinegunTowerPrice);
		machinegunHealthText.setText("+" + Setting.machinegunTowerHealth + " health");
		machinegunDamageText.setText("+" + Setting.machinegunTowerDamage + " damage");
		machinegunUpPriceText.setText("$" + Setting.machinegunTowerUpPrice);
		mainHealthText.setText("+" + Setting.mainTowerHealth + " health");
		mainDamageText.setText("+" + Setting.mainTowerDamage + " damage");
		mainUpPriceText.setText("$" + Setting.mainTowerUpPrice);

		switch (Setting.defenseTowerState) {
		case 1:
			defenseTower.setImageResource(R.drawable.defense_tower_1);
			defenseStateImage.setImageResource(R.drawable.tiao_1);
			break;

		case 2:
			defenseTower.setImageResource(R.drawable.defense_tower_2);
			defenseStateImage.setImageResource(R.drawable.tiao_2);
			break;

		case 3:
			defenseTower.setImageResource(R.drawable.defense_tower_3);
			defenseStateImage.setImageResource(R.drawable.tiao_3);
			defenseUpButton.setVisibility(View.INVISIBLE);
			defenseUpPriceText.setVisibility(View.INVISIBLE);
			defenseHealthText.setText("full");
			break;

		}
		switch (Setting.electricTowerState) {
		case 1:
			electricTower.setImageResource(R.drawable.electric_shock_tower_1);
			electricStateImage.setImageResource(R.drawable.tiao_1);
			break;

		case 2:
			electricTower.setImageResource(R.drawable.electric_shock_tower_2);
			electricStateImage.setImageResource(R.drawable.tiao_2);
			break;

		case 3:
			electricTower.setImageResource(R.drawable.electric_shock_tower_3);
			electricStateImage.setImageResource(R.drawable.tiao_3);
			electricUpButton.setVisibility(View.INVISIBLE);
			electricUpPriceText.setVisibility(View.INVISIBLE);
			electricDamageText.setVisibility(View.INVISIBLE);
			electricHealthText.setText("full");
			break;
		}

		switch (Setting.machinegunTowerState) {
		case 1:
			machinegunTower.setImageResource(R.drawable.auto_machinegun_tower_1);
			machinegunStateImage.setImageResource(R.drawable.tiao_1);
			break;

		case 2:
			machinegunTower.setImageResource(R.drawable.auto_machinegun_tower_2);
			machinegunStateImage.setImageResource(R.drawable.tiao_2);
			break;

		case 3:
			machinegunTower.setImageResource(R.drawable.auto_machinegun_tower_3);
			machinegunStateImage.setImageResource(R.drawable.tiao_3);
			machinegunUpButton.setVisibility(View.INVISIBLE);
			machinegunUpPriceText.setVisibility(View.INVISIBLE);
			machinegunDamageText.setVisibility(View.INVISIBLE);
			machinegunHealthText.setText("full");
			break;

		}

		switch (Setting.mainTowerState) {
		case 1:
			mainTower.setImageResource(R.drawable.main_tower_1);
			mainStateImage.setImageResource(R.drawable.tiao_1);
			break;

		case 2:
			mainTower.setImageResource(R.drawable.main_tower_2);
			mainStateImage.setImageResource(R.drawable.tiao_2);
			break;

		case 3:
			mainTower.setImageResource(R.drawable.main_tower_3);
			mainStateImage.setImageResource(R.drawable.tiao_3);
			mainUpButton.setVisibility(View.INVISIBLE);
			mainUpPriceText.setVisibility(View.INVISIBLE);
			mainDamageText.setVisibility(View.INVISIBLE);
			mainHealthText.setText("full");
			break;

		}
		
		if (Setting.money >= Setting.defenseTowerUpPrice) {
			defenseUpButton.setImageResource(R.drawable.up_2);
		} else {
			defenseUpButton.setImageResource(R.drawable.up_1);
		}
		
		if (Setting.money >= Setting.electricTowerUpPrice) {
			electricUpButton.setImageResource(R.drawable.up_2);
		} else {
			electricUpButton.setImageResource(R.drawable.up_1);
		}
		
		if (Setting.money >= Setting.machinegunTowerUpPrice) {
			machinegunUpButton.setImageResource(R.drawable.up_2);
		} else {
			machinegunUpButton.setImageResource(R.drawable.up_1);
		}
		
		if (Setting.money >= Setting.mainTowerUpPrice) {
			mainUpButton.setImageResource(R.drawable.up_2);
		} else {
			mainUpButton.setImageResource(R.drawable.up_1);
		}
	}

	/**
	 * Hides the end-game layout at once; the Handler given to DrawRunning shows it when the game
	 * ends.
	 */
	public void setBackToMain(RelativeLayout myrela, ImageButton mybutton) {
		end_game_UI = myrela;
		end_game_UI.setVisibility(View.INVISIBLE);
		back_to_button = mybutton;
		back_to_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// killProcess with myPid ends this whole process, taking every activity and thread
				// in it, not just the current screen.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

	}
}

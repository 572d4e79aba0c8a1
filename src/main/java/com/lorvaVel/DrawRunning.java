/*
 * Runs the game's frame loop on a SurfaceHolder. Each pass of run() locks the canvas and calls
 * doDraw, which ticks the wave clock, spawns enemies, eases the camera offset, then draws the
 * background, effects, the central gun, towers and enemies, followed by the placement preview and
 * the status text. Game objects live in five pairs of lists (effects, other effects, main gun,
 * towers, enemies). The add methods put new items into a pending list under the lock on this
 * object, and each draw method moves pending items into its live list before iterating, so items
 * created mid-frame by the draw code or by other threads wait for that list's next pass. Combat is
 * resolved inside the draw methods and changes the shared Setting fields for money and health.
 * Bitmaps and sounds are loaded in the constructor before running is set, and setState reports the
 * end of the game to the Handler.
 */
package com.lorvaVel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 负责具体绘画类，实现Runnable
 */
public class DrawRunning implements Runnable {
	/**
	 * Used to load the sound samples and passed to prepareImage by the constructor.
	 */
	private Context gameContext;
	/**
	 * Loop flag for run(); set true at the end of the constructor and cleared by stopDrawing,
	 * after which the loop ends once the current frame has been posted.
	 */
	private boolean running;
	/**
	 * Surface the frames are drawn to. Both run() and setState lock on this object, so a setState
	 * call from another thread waits until the current frame is finished; the draw thread itself
	 * re-enters the lock when it calls setState during a frame.
	 */
	private SurfaceHolder surfaceHolder;
	// 子弹
	private List<AnimationDraw> animationDraws;
	/**
	 * Pending list filled by addAnimationDraw. drawBasicAnimation moves its contents into
	 * animationDraws at the start of its pass, under the same lock, so additions made while
	 * animationDraws is being iterated never modify it directly.
	 */
	private List<AnimationDraw> buffers;

	//其他爆炸，地下血，枪械爆炸
	private List<AnimationDraw> otherAnimationDraws;
	/**
	 * Pending list filled by addOtherAnimationDraw and merged into otherAnimationDraws each time
	 * drawOtherAnimation runs, which is twice per frame.
	 */
	private List<AnimationDraw> otherBuffers;

	// 主枪械
	public List<MainGunAnimationDraw> mainGunanimationDraws;
	/**
	 * Pending list for addMainGunAnimationDraw; the main gun queued in prepareImage waits here and
	 * joins mainGunanimationDraws on the first frame.
	 */
	private List<MainGunAnimationDraw> mainGunbuffers;

	// 敌人
	private List<ZombiesAnimationDraw> zombieanimationDraws;
	/**
	 * Pending enemies from addNewZombies and addZombieAnimationDraw, merged into
	 * zombieanimationDraws at the start of drawZombieAnimation.
	 */
	private List<ZombiesAnimationDraw> zombiebuffers;
	
	// 防御装置
	public List<AlienGunAnimationDraw> alienGunanimationDraws;
	/**
	 * Pending towers from addAlienGunAnimationDraw. The overlap check in doDraw reads only the
	 * live list, so a tower still pending here is not yet counted there.
	 */
	private List<AlienGunAnimationDraw> alienGunbuffers;

	//总爆炸
	public Bitmap explote[];
	
	//防御装置
	public Bitmap[] alienDefend_tower;
	
	//电击塔特效
	public Bitmap[] electric_shock_tower_effect;
	
	//电死效果
	public Bitmap[] electric_zombies_effect;
	//电击塔
	public Bitmap electric_shock_tower_1;
	public Bitmap electric_shock_tower_2;
	public Bitmap electric_shock_tower_3;

	
	//防御塔基座
	public Bitmap alienDefend_tower1_base;
	public Bitmap alienDefend_tower2_base;
	public Bitmap alienDefend_tower3_base;
	
	//枪械1
	public Bitmap gun_fire1[];
	
	//枪械2
	public Bitmap gun_fire2[];
	//枪械3
	public Bitmap gun_fire3[];
	
	//防御装置枪械
	public Bitmap aliengun_base;
	/**
	 * Four-frame firing sequences for the machine-gun tower at three upgrade levels, chosen by
	 * Setting.machinegunTowerState and indexed by the tower's step, which drawAlienAnimation wraps
	 * back to 0 after 3.
	 */
	public Bitmap[] aliengun_fire1;
	public Bitmap[] aliengun_fire2;
	public Bitmap[] aliengun_fire3;
	
	//毒液子弹
	public Bitmap[] duye;
	
	//爆炸残痕
	public Bitmap fire_on_the_ground[];
	/**
	 * Single-frame scorch mark added at the spot where a type-1 animation finishes, created with
	 * the arguments 5000, false and 2.
	 */
	public Bitmap fire_on_the_ground_henji[];
	//枪中底座
	public Bitmap gunbase_bg;
	/**
	 * Large backdrop drawn centred on the main gun while isAddGun is set.
	 */
	public Bitmap add_gun_bg;
	//开火目标；
	public boolean isAddGun=false;
	/**
	 * Pause flag: while true, towers are drawn without ticking or attacking, and enemies are drawn
	 * without turning, moving, attacking or dying. It is also passed to each enemy's nextFrame.
	 */
	public boolean isNotMove=false;
	/**
	 * Touch point of the placement preview in screen coordinates; the blocking tests turn field
	 * positions into screen positions by subtracting now_offset before comparing.
	 */
	public float addGun_X=0;
	public float addGun_Y=0;
	public Bitmap cant_add_icon;
	/**
	 * Frame counter raised once per doDraw; spawning happens when it leaves 2 modulo 120, that is
	 * on frames 2, 122, 242 and so on.
	 */
	public int jishuNum=0;
	/**
	 * Current wave, raised each time the countdown myTime reaches zero. doDraw has spawn rules for
	 * waves 1 to 20 and shows the value as n/20.
	 */
	public int wave=1;
	/**
	 * Aim point of the main gun in field coordinates: the crosshair is drawn at it minus
	 * now_offset, hits are tested against enemy positions near it, and the gun's rotation is
	 * computed toward it.
	 */
	public float fire_target_x=0;
	public float fire_target_y=0;
	/**
	 * Passed to the main gun's and towers' nextFrame each frame; drawGunAnimation resolves a shot
	 * only while it is true and the gun's step is 2.
	 */
	public boolean isFire = false;
	public float offset_x=0;
	public float offset_y=0;
	public float move_x=0;
	public int barNumber=0;
	//枪械1阴影
	public Bitmap gun1_yinying;
	public Bitmap scope;
	public Bitmap time;
	public Bitmap money;
	public Bitmap add;
	/**
	 * Wall-clock time in milliseconds of the last countdown tick, compared against duration in
	 * doDraw.
	 */
	protected Long lastBitmapTime = new Date().getTime();
	protected long duration = 1000;
	/**
	 * Seconds left in the current wave, counting down from 120 once per duration; shown as m:ss in
	 * the status bar and also read by the spawn rules.
	 */
	protected int myTime=120;
	// 怪物行走
	public Bitmap[] zombie1_walk;
	public Bitmap[] zombie2_walk;
	public Bitmap[] zombie3_walk;
	public Bitmap[] zombie4_walk;
	public Bitmap[] zombie5_walk;
	
	public Bitmap[] zombie1_hit;
	public Bitmap[] zombie3_hit;

	public Bitmap[] zombie1_down;
	public Bitmap[] zombie2_down;
	public Bitmap[] zombie3_down;
	public Bitmap[] zombie4_down;
	public Bitmap[] zombie5_down;

	/**
	 * Eight-frame hit spray added at an enemy when the main gun or the machine-gun tower damages
	 * it, turned 180 degrees from the enemy's heading.
	 */
	public Bitmap[] blood;
	/**
	 * Single-frame stain left where an enemy dies, created with 5000 and type 9.
	 */
	public Bitmap[] blood_on_the_ground;
	
	/**
	 * Holds the eight loaded effects; soundPoolMap maps the game's ids 1 to 8 to the sample ids
	 * returned by load, and play looks them up there.
	 */
	public  SoundPool soundPool;   
    /**
     * Music stream volume read once in the constructor and passed as both left and right volume on
     * every play, so later changes to the device volume are not picked up.
     */
    int streamVolume; 
    public HashMap<Integer, Integer> soundPoolMap;
	
	// 背景
	public Bitmap background_bg;
	public Bitmap top_Banner;
	//画笔
	Paint paint;
	// 构造函数
	public DrawRunning(SurfaceHolder holder, Handler handler,
			Context context) {
		// Sets up the paint, the lists and the sounds, then loads all bitmaps through
		// prepareImage. running is set only after that, so run() never meets a bitmap that doDraw
		// needs but that is still null. The handler is kept for setState.
		surfaceHolder = holder;
		mHandler = handler;
		gameContext = context;
		
		// Status-bar text paint; the text size is multiplied by GameUtil.beishu like the bitmap
		// sizes in prepareImage.
		paint = new Paint();  
		paint.setColor(Color.YELLOW);   
		paint.setAntiAlias(true);  
		paint.setFakeBoldText(true);  
		paint.setTextSize((int) (16*GameUtil.beishu));
		
		

		// Live lists start empty; the first items arrive through the pending lists that
		// prepareImage fills.
		animationDraws = new ArrayList<AnimationDraw>();
		buffers = new ArrayList<AnimationDraw>();

		otherAnimationDraws = new ArrayList<AnimationDraw>();
		otherBuffers = new ArrayList<AnimationDraw>();

		mainGunanimationDraws = new ArrayList<MainGunAnimationDraw>();
		mainGunbuffers = new ArrayList<MainGunAnimationDraw>();

		zombieanimationDraws = new ArrayList<ZombiesAnimationDraw>();
		zombiebuffers = new ArrayList<ZombiesAnimationDraw>();

		alienGunanimationDraws = new ArrayList<AlienGunAnimationDraw>();
		alienGunbuffers = new ArrayList<AlienGunAnimationDraw>();
		
		 // Up to 100 streams at once on the music stream; the third argument is SoundPool's source
		 // quality value.
		 soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);   
         soundPoolMap = new HashMap<Integer, Integer>();   
         AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);   
         streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC); 
         // Game sound ids: 1 to 3 the three gun sounds, 4 and 5 the enemy deaths, 6 the tower gun,
         // 7 the electric tower and 8 explosions, as the resource names show.
         soundPoolMap.put(1, soundPool.load(gameContext, R.raw.gun_fire_1, 1));    
         soundPoolMap.put(2, soundPool.load(gameContext, R.raw.gun_fire_2, 1)); 
         soundPoolMap.put(3, soundPool.load(gameContext, R.raw.gun_fire_3, 1)); 
         soundPoolMap.put(4, soundPool.load(gameContext, R.raw.zombies1_down, 1)); 
         soundPoolMap.put(5, soundPool.load(gameContext, R.raw.zombies2_down, 1));
         soundPoolMap.put(6, soundPool.load(gameContext, R.raw.aline_gun, 1));
         soundPoolMap.put(7, soundPool.load(gameContext, R.raw.ele_sound, 1));
         soundPoolMap.put(8, soundPool.load(gameContext, R.raw.explot_sound, 1));
		// Must run before running is set; besides the bitmaps it also queues the main gun and two
		// starting enemies into the pending lists.
		prepareImage(gameContext);

		// 运行
		running = true;
	}
	
	/**
	 * 音乐播放，soundID:声音id，number:是否循环
	 */
	public void play(int soundID, int number) {
		// number goes to SoundPool's loop argument, so 0 plays once; every call in this class
		// passes 0. An id with no entry in soundPoolMap makes get return null, and unboxing that
		// null throws NullPointerException.
		soundPool.play(soundPoolMap.get(soundID), streamVolume, streamVolume,
				1, number, 1);

	}

	@Override
	public void run() {
		// Renders as fast as lockCanvas allows, with no sleep. Every timer in doDraw except the
		// wave countdown counts frames, so spawn rate, movement and attack speed all follow the
		// frame rate.
		while (running) {
			// Holding the holder's lock for the whole frame is what makes setState from another
			// thread wait for the frame to finish.
			synchronized (surfaceHolder) {
				Canvas canvas = null;
				try {
					// lockCanvas returns null while the surface is not available; the frame is
					// then skipped and the loop tries again at once.
					canvas = surfaceHolder.lockCanvas(null);
					// Once the game is over (isAllDraw cleared) no frame is drawn, so the last one
					// stays and nothing in the field moves on.
					if (canvas != null && isAllDraw) {
						// Forces anti-aliasing and bitmap filtering onto every draw, including the
						// drawBitmap calls with a null Paint, so rotated sprites are smoothed.
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
								Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						doDraw(canvas);
					}
				} finally {
					if (canvas != null) {
						// Posting in finally unlocks the surface even when doDraw throws, so later
						// lockCanvas calls are not left waiting on a locked surface.
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}

	/**
	 * Camera offset actually used this frame; doDraw moves it toward offset_X/offset_Y by 5 pixels
	 * per frame, and every draw in field coordinates subtracts it.
	 */
	public float now_offset_X=0;
	public float now_offset_Y=0;
	/**
	 * Target camera offset that now_offset_X and now_offset_Y glide toward.
	 */
	public float offset_X=0;
	public float offset_Y=0;
	
	public int tool_count=0;
	public int tool_type=0;
	public boolean isStart=false;
	/**
	 * run() draws only while this is true, and it starts false, so nothing is drawn until it is
	 * set.
	 */
	public boolean isAllDraw=false;
	/**
	 * One frame of game logic and drawing. Order matters because later draws cover earlier ones:
	 * background, gun base, bullets, other effects, main gun, towers, enemies, other effects
	 * again, then crosshair, placement preview and status text. Animations in the other-effects
	 * list are stepped by both of its calls.
	 */
	private void doDraw(Canvas canvas) {
		long nowTime = System.currentTimeMillis();
		 // Wall-clock countdown: myTime drops by one when at least duration ms have passed.
		 // Setting lastBitmapTime to now drops any lateness, so one long frame yields one tick
		 // rather than several.
		 if (nowTime - lastBitmapTime >= duration) {
	            lastBitmapTime = nowTime;
	            myTime--;
	            
	            // At zero the next wave starts with a fresh 120 seconds: the tick that takes
	            // myTime from 1 to 0 sets it back to 120 and raises wave, so 0 is never shown.
	            if(myTime==0){
	            	myTime=120;
	            	wave++;
	            }
		 }
		 jishuNum++;
		 // Each spawn frame adds two type-1 enemies, and from wave 2 a type 2 as well. Later waves
		 // add types 3, 5 and 4 when the seconds left in myTime at that frame are a multiple of 3.
		 // For example, wave 4 with myTime 99 adds types 1, 1, 2, 3 and 5. No branch matches waves
		 // above 20, so nothing spawns there.
		 if(jishuNum%120==2){
			 if(wave==1){
				 addNewZombies(1);
				 addNewZombies(1);
			 }else if(wave==2){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
			 }else if(wave==3){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				  // Because this reads myTime, whether the extra enemy appears depends on which
				  // second the spawn frame falls in, not on the frame count.
				  if(myTime%3==0){
					 addNewZombies(3);
				 }
			 }else if(wave==4){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				   if(myTime%3==0){
					 addNewZombies(3);
				 }
				   if(myTime%3==0){
						 addNewZombies(5);
					 }
			 }else if(wave==5){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
			 }else if(wave==6){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
			 	// Wave 6 is the one branch that tests myTime%2 for type 3, so type 3 appears there
			 	// on even seconds.
			 	if(myTime%2==0){
					 addNewZombies(3);
				}
			 	 if(myTime%3==0){
						 addNewZombies(5);
					 }
			 	 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==7){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==8){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==9){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==10){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==11){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==12){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==13){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==14){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==15){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==16){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==17){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==18){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==19){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }else if(wave==20){
				 addNewZombies(1);
				 addNewZombies(1);
				 addNewZombies(2);
				 if(myTime%3==0){
						 addNewZombies(3);
					 }
				 if(myTime%3==0){
					 addNewZombies(5);
				 }
				 if(myTime%3==0){
					 addNewZombies(4);
				 }
			 }
		 }
		 
		 // Eases the camera by 5 toward offset_X and snaps once the remaining gap is under 5. The
		 // gap is measured after the step, so any step that lands within 5 or past the target ends
		 // on it. Example: from 0 to 12 the value goes to 5 (7 left), then to 10 (2 left), which
		 // snaps to 12.
		 if(now_offset_X<offset_X){
			 now_offset_X+=5;
			 if(offset_X-now_offset_X<5){
				 now_offset_X=offset_X;
			 }
		 }else if(now_offset_X>offset_X){
			 now_offset_X-=5;
			 if(now_offset_X-offset_X<5){
				 now_offset_X=offset_X;
			 }
		 }
		 
		 // Same easing for the vertical offset.
		 if(now_offset_Y<offset_Y){
			 now_offset_Y+=5;
			 if(offset_Y-now_offset_Y<5){
				 now_offset_Y=offset_Y;
			 }
		 }else if(now_offset_Y>offset_Y){
			 now_offset_Y-=5;
			 if(now_offset_Y-offset_Y<5){
				 now_offset_Y=offset_Y;
			 }
		 }
		// 绘制背景
		canvas.drawBitmap(background_bg, GameUtil.w / 2 -background_bg.getWidth()/2 -now_offset_X,
				GameUtil.h/ 2 -background_bg.getHeight()/2 - now_offset_Y, null);
		
		
		// Like the background above, the gun base is centred on (w/2, h/2), where the main gun
		// sits in field coordinates, minus the camera offset.
		canvas.drawBitmap(gunbase_bg, GameUtil.w / 2 -gunbase_bg.getWidth()/2 -now_offset_X,
				GameUtil.h/ 2 -gunbase_bg.getHeight()/2 - now_offset_Y, null);
		
		// 绘制基本动画
		drawBasicAnimation(canvas);

		// 绘制其他动画
		drawOtherAnimation(canvas);

		// 绘制枪械动画
		drawGunAnimation(canvas);

		// 绘制防御装置动画
		drawAlienAnimation(canvas);
		
		// 绘制怪物动画
		drawZombieAnimation(canvas);

		// Second pass over the other-effects list: it merges and draws, over the enemies, the
		// shock, venom and death effects queued this frame by the tower and enemy passes.
		drawOtherAnimation(canvas);
		
		// Crosshair at the aim point, moved to screen space by subtracting the camera offset.
		canvas.drawBitmap(scope, fire_target_x-scope.getWidth()/2-now_offset_X,
				fire_target_y-scope.getHeight()/2-now_offset_Y, null);
		// Placement preview: a backdrop on the main gun, then a ghost of the tower kind chosen by
		// Setting.aline_type (1 the defence-tower sprites, 2 electric, 3 machine gun) at its
		// upgrade level, drawn at the touch point in screen coordinates.
		if(isAddGun){
			canvas.drawBitmap(add_gun_bg, GameUtil.w / 2 -add_gun_bg.getWidth()/2 -now_offset_X,
					GameUtil.h/ 2 -add_gun_bg.getHeight()/2 - now_offset_Y, null);
			
			if(Setting.aline_type==1){
				if(Setting.defenseTowerState==1){
					canvas.drawBitmap(alienDefend_tower1_base, addGun_X-aliengun_base.getWidth()/2,
							addGun_Y-aliengun_base.getHeight()/2, null);
				}else if(Setting.defenseTowerState==2){
					canvas.drawBitmap(alienDefend_tower2_base, addGun_X-aliengun_base.getWidth()/2,
							addGun_Y-aliengun_base.getHeight()/2, null);
				}else if(Setting.defenseTowerState==3){
					canvas.drawBitmap(alienDefend_tower3_base, addGun_X-aliengun_base.getWidth()/2,
							addGun_Y-aliengun_base.getHeight()/2, null);
				}
				// The base above and this sprite are both drawn at the touch, addGun_X/Y, which is in
				// screen coordinates.
				canvas.drawBitmap(alienDefend_tower[2], addGun_X-alienDefend_tower[2].getWidth()/2,addGun_Y-alienDefend_tower[2].getHeight()/2, null);
			}else if(Setting.aline_type==2){
				// The electric and machine-gun ghosts sit 8*beishu right of and 4*beishu above the
				// touch point.
				if(Setting.electricTowerState==1){
					canvas.drawBitmap(electric_shock_tower_1,
							addGun_X-electric_shock_tower_1.getWidth()/2+8*GameUtil.beishu,
							addGun_Y-electric_shock_tower_1.getHeight()/2-4*GameUtil.beishu, null);
				}else if(Setting.electricTowerState==2){
					canvas.drawBitmap(electric_shock_tower_2,
							addGun_X-electric_shock_tower_2.getWidth()/2+8*GameUtil.beishu,
							addGun_Y-electric_shock_tower_2.getHeight()/2-4*GameUtil.beishu, null);
				}else if(Setting.electricTowerState==3){
					canvas.drawBitmap(electric_shock_tower_3,
							addGun_X-electric_shock_tower_3.getWidth()/2+8*GameUtil.beishu,
							addGun_Y-electric_shock_tower_3.getHeight()/2-4*GameUtil.beishu, null);
				}
				
			}else if(Setting.aline_type==3){
				canvas.drawBitmap(aliengun_base, addGun_X-aliengun_base.getWidth()/2,
						addGun_Y-aliengun_base.getHeight()/2, null);
				if(Setting.machinegunTowerState==1){
					canvas.drawBitmap(aliengun_fire1[0],
							addGun_X-aliengun_fire1[0].getWidth()/2+8*GameUtil.beishu,
							addGun_Y-aliengun_fire1[0].getHeight()/2-4*GameUtil.beishu, null);
				}else if(Setting.machinegunTowerState==2){
					canvas.drawBitmap(aliengun_fire2[0],
							addGun_X-aliengun_fire1[0].getWidth()/2+8*GameUtil.beishu,
							addGun_Y-aliengun_fire2[0].getHeight()/2-4*GameUtil.beishu, null);
				}else if(Setting.machinegunTowerState==3){
					canvas.drawBitmap(aliengun_fire3[0],
							addGun_X-aliengun_fire1[0].getWidth()/2+8*GameUtil.beishu,
							addGun_Y-aliengun_fire3[0].getHeight()/2-4*GameUtil.beishu, null);
				}
			}
			// Keeps the main gun from firing while a tower is being placed; isFire is cleared on
			// every frame the preview is shown.
			isFire=false;
			boolean isZhanwei=false;
			// Blocked if the touch is closer than 48*beishu or farther than 140*beishu from the
			// main gun's screen position (w/2 - now_offset_X, h/2 - now_offset_Y). With beishu 1
			// and no offset, a touch 100 pixels from the centre passes, while 30 or 150 pixels is
			// blocked.
			if(Math.sqrt((addGun_X-GameUtil.w/2+now_offset_X)*(addGun_X-GameUtil.w/2+now_offset_X)+
					(addGun_Y-(GameUtil.h/2-now_offset_Y))*(addGun_Y-(GameUtil.h/2-now_offset_Y)))<48*GameUtil.beishu||
					Math.sqrt((addGun_X-GameUtil.w/2+now_offset_X)*(addGun_X-GameUtil.w/2+now_offset_X)+
					(addGun_Y-(GameUtil.h/2-now_offset_Y))*(addGun_Y-(GameUtil.h/2-now_offset_Y)))>140*GameUtil.beishu){
				isZhanwei=true;
			}
			
			// Also blocked within 48*beishu of any live tower, each compared at its screen
			// position; the loop keeps going after a match, which leaves the result unchanged.
			if(isZhanwei==false){
				for(int i=0;i<alienGunanimationDraws.size();i++){
					AlienGunAnimationDraw newAlien=alienGunanimationDraws.get(i);
					if(Math.sqrt((addGun_X-(newAlien.x-now_offset_X))*(addGun_X-(newAlien.x-now_offset_X))+
							(addGun_Y-(newAlien.y-now_offset_Y))*(addGun_Y-(newAlien.y-now_offset_Y)))<48*GameUtil.beishu){
						isZhanwei=true;
					}
				}
			}
			
			
			// The blocked state is shown only by drawing the icon over the ghost; isZhanwei is a
			// local and is not kept after this frame.
			if(isZhanwei){
				
				canvas.drawBitmap(cant_add_icon, addGun_X-cant_add_icon.getWidth()/2,addGun_Y-cant_add_icon.getHeight()/2, null);
			}
			
		}
		
		// Status bar: clock and time, money, main-gun health and wave, at fixed positions
		// multiplied by GameUtil.beishu.
		canvas.drawBitmap(time, 50*GameUtil.beishu, 10*GameUtil.beishu, null);
		// Pads the seconds to two digits: myTime 65 gives 1:05 and 120 gives 2:00, where 65 would
		// otherwise read 1:5.
		if(myTime%60<10){
			canvas.drawText(myTime/60+":0"+myTime%60, 80*GameUtil.beishu, 26*GameUtil.beishu, paint);
		}else{
			canvas.drawText(myTime/60+":"+myTime%60, 80*GameUtil.beishu, 26*GameUtil.beishu, paint);
		}
		canvas.drawBitmap(money, 150*GameUtil.beishu, 10*GameUtil.beishu, null);
		// Shared Setting.money, raised in drawZombieAnimation when enemies die.
		canvas.drawText(Setting.money+"", 180*GameUtil.beishu, 26*GameUtil.beishu, paint);
		
		canvas.drawBitmap(add, 250*GameUtil.beishu, 10*GameUtil.beishu, null);
		// Setting.mainTowerHealth, lowered by 5 per enemy strike on the main gun; drawGunAnimation
		// destroys the gun once it drops below zero.
		canvas.drawText(Setting.mainTowerHealth+"", 280*GameUtil.beishu, 26*GameUtil.beishu, paint);
		
		canvas.drawText("Wave  "+wave+"/20", 320*GameUtil.beishu, 26*GameUtil.beishu, paint);
	}

	/**
	 * 基本绘图
	 * 
	 * @param canvas
	 */
	public void drawBasicAnimation(Canvas canvas) {
		// 子弹
		synchronized (this) {
			// Merges pending items under the lock the add methods use, then iterates without
			// holding it. Items added during the iteration, including the scorch marks below, go
			// to buffers and appear on the next frame.
			if (buffers.isEmpty() == false) {
				animationDraws.addAll(buffers);
				buffers.clear();
			}
		}
		
		if (animationDraws.isEmpty()==false) {
			Iterator<AnimationDraw> aniIt = animationDraws.iterator();
			while (aniIt.hasNext()) {
				AnimationDraw ani = aniIt.next();
				// A null frame means the animation is over; it is removed through the iterator,
				// which is the only removal allowed while the list is being iterated.
				Bitmap nextFrame = ani.nextFrame();
				if (nextFrame == null) {
					// 动画结束
					if(ani.type==1){
						addAnimationDraw(new AnimationDraw(ani.x, ani.y,
								fire_on_the_ground_henji,
								5000, false, 2));
					}
					aniIt.remove();
				} else {
					// Rotated kinds turn about the animation's own point. Types 3 and 5 place the
					// bitmap's right edge at that point, type 3 shifted 30*beishu further right,
					// and type 9 centres it; save and restore keep the rotation to this one
					// bitmap. Other types are drawn centred and unrotated.
					if(ani.type==3){
						canvas.save();
						canvas.rotate(ani.degree, ani.x -now_offset_X,
								ani.y -now_offset_Y);
						canvas.drawBitmap(nextFrame, ani.x-nextFrame.getWidth()-now_offset_X+30*GameUtil.beishu,
								ani.y-nextFrame.getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}else if(ani.type==5){
						canvas.save();
						canvas.rotate(ani.degree, ani.x  -now_offset_X,
								ani.y  -now_offset_Y);
						canvas.drawBitmap(nextFrame, ani.x-nextFrame.getWidth()-now_offset_X,
								ani.y-nextFrame.getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}else if(ani.type==9){
						canvas.save();
						canvas.rotate(ani.degree, ani.x  -now_offset_X,
								ani.y  -now_offset_Y);
						canvas.drawBitmap(nextFrame, ani.x-nextFrame.getWidth()/2-now_offset_X,
								ani.y-nextFrame.getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}else{
						canvas.drawBitmap(nextFrame, ani.x-nextFrame.getWidth()/2-now_offset_X,
								ani.y-nextFrame.getHeight()/2-now_offset_Y, null);
					}
						
					
				}
			}
		}
	}

	/**
	 * 其他绘图
	 * 
	 * @param canvas
	 */
	public void drawOtherAnimation(Canvas canvas) {
		// Same merge-then-iterate scheme as drawBasicAnimation, for the separate list that doDraw
		// draws twice per frame.
		synchronized (this) {
			if (otherBuffers.isEmpty() == false) {
				otherAnimationDraws.addAll(otherBuffers);
				otherBuffers.clear();
			}
		}
		if (otherAnimationDraws.isEmpty()==false) {
			Iterator<AnimationDraw> aniIt = otherAnimationDraws.iterator();
			while (aniIt.hasNext()) {
				AnimationDraw ani = aniIt.next();
				Bitmap nextFrame = ani.nextFrame();
				if (nextFrame == null) {
					// 动画结束
					if(ani.type==1){
						addAnimationDraw(new AnimationDraw(ani.x, ani.y,
								fire_on_the_ground_henji,
								5000, false, 2));
					}
					aniIt.remove();
				} else {
					// Here type 3, the electric effects, is centred before rotating. Type 5, the
					// venom shots, puts the right edge 100*beishu past the point; with frame
					// widths of 50 to 80 times beishu the image spans from 20 to 50 out to 100
					// times beishu ahead of the enemy along its heading.
					if(ani.type==3){
						canvas.save();
						canvas.rotate(ani.degree, ani.x  -now_offset_X,
								ani.y  -now_offset_Y);
						canvas.drawBitmap(nextFrame, ani.x-nextFrame.getWidth()/2-now_offset_X,
								ani.y-nextFrame.getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}else if(ani.type==5){
						canvas.save();
						canvas.rotate(ani.degree, ani.x  -now_offset_X,
								ani.y  -now_offset_Y);
						canvas.drawBitmap(nextFrame, ani.x-nextFrame.getWidth()-now_offset_X+100*GameUtil.beishu,
								ani.y-nextFrame.getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}else if(ani.type==9){
						canvas.save();
						canvas.rotate(ani.degree,ani.x  -now_offset_X,
								ani.y  -now_offset_Y);
						canvas.drawBitmap(nextFrame, ani.x-nextFrame.getWidth()/2-now_offset_X,
								ani.y-nextFrame.getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}else{
						canvas.drawBitmap(nextFrame, ani.x-nextFrame.getWidth()/2-now_offset_X,
								ani.y-nextFrame.getHeight()/2-now_offset_Y, null);
					}
						
					
				}
			}
		}
	}

	/**
	 * 控制主枪械动画
	 * 
	 * @param canvas
	 */
	public void drawGunAnimation(Canvas canvas) {
		// Same pending-list merge as the other draw methods.
		synchronized (this) {
			if (mainGunbuffers.isEmpty()==false) {
				mainGunanimationDraws.addAll(mainGunbuffers);
				mainGunbuffers.clear();
			}
		}

		if (mainGunanimationDraws.isEmpty()==false) {
			Iterator<MainGunAnimationDraw> mainGunIt = mainGunanimationDraws
					.iterator();
			while (mainGunIt.hasNext()) {
				MainGunAnimationDraw mainGun = mainGunIt.next();
				// isFire is passed to the gun's own frame logic; the shot itself is resolved
				// below.
				Bitmap nextFrame = mainGun.nextFrame(isFire);
				if (nextFrame == null) {
					// 动画结束
					mainGunIt.remove();
				} else {
					// A shot lands at step 2 while firing: the first enemy in list order within
					// 20*beishu of the aim point on both axes takes 10, 15 or 20 damage by
					// Setting.mainTowerState. step is then raised to 3, so this branch is not
					// entered again at the same step.
					if (mainGun.step == 2&&isFire) {
						play(3,0);
						for(int i=0;i<zombieanimationDraws.size();i++){
							ZombiesAnimationDraw newzom=zombieanimationDraws.get(i);
							if(Math.abs(newzom.x-fire_target_x)<20*GameUtil.beishu&&
									Math.abs(newzom.y-fire_target_y)<20*GameUtil.beishu){
								if(Setting.mainTowerState==1){
									newzom.life=newzom.life-10;
								}else if(Setting.mainTowerState==2){
									newzom.life=newzom.life-15;
								}else if(Setting.mainTowerState==3){
									newzom.life=newzom.life-20;
								}
								addAnimationDraw(new AnimationDraw(newzom.x, newzom.y,
										blood,
										30, false, 3,newzom.degree+180));
								// Setting i to the size ends the loop, so one shot damages at most
								// one enemy even when several stand in the box.
								i=zombieanimationDraws.size();
							}
						}
						
						// The impact burst is added at the aim point whether or not an enemy was
						// hit.
						addAnimationDraw(new AnimationDraw(
								fire_target_x, fire_target_y, fire_on_the_ground, 30,
								false, 1));
						mainGun.step=mainGun.step+1;
					}
					float tanX, degree;
					// Aim angle in degrees, clockwise from +x as Canvas.rotate turns with y
					// pointing down: atan of the flipped dy over dx, then 360 minus it on the
					// right and 180 minus it on the left. Gun (0,0), target (10,10): atan(-1) is
					// -45, so 360 + 45 = 405, brought down to 45 below (down-right). Target
					// (-10,10): atan(1) is 45, so 180 - 45 = 135 (down-left). A target straight
					// above or below gives an infinite ratio and atan returns ±90.
					tanX = fire_target_x - mainGun.x;
					degree = (float) Math.atan((mainGun.y - fire_target_y)
							/ tanX) / (2 * (float) Math.PI) * 360.0f;
					if (fire_target_x >= mainGun.x) {
						degree = 360.0f - degree;
					} else {
						degree = 180.0f - degree;
					}
					
					mainGun.degree = degree;
					// Brings the angle into [0, 360); one subtraction is enough because the raw
					// value is at most 450.
					if (mainGun.degree < 0){
						mainGun.degree = degree + 360.0f;
					}else if (mainGun.degree >= 360.0f){
						mainGun.degree = degree - 360.0f;
					}
					// A gun whose type is 5 also gets the tower base drawn under it.
					if(mainGun.type==5){
						canvas.drawBitmap(aliengun_base, mainGun.x-now_offset_X-aliengun_base.getWidth()/2,
								mainGun.y-aliengun_base.getHeight()/2-now_offset_Y, null);
					}
					// Wraps step to 0 after 3, keeping it a valid index into the four-frame
					// gun_fire arrays.
					if(mainGun.step>3){
						mainGun.step=0;
					}
					
					// The sprite set follows Setting.mainTowerState, the upgrade level, rather
					// than the frames the gun was created with. The shadow and then the gun are
					// rotated about (getX(), getY() - 4) in screen space and drawn starting
					// 12*beishu left of the gun's position, so the sprite extends along degree.
					if(Setting.mainTowerState==1){
						canvas.save();
						canvas.rotate(mainGun.degree, mainGun.getX()-now_offset_X,
								mainGun.getY()-4-now_offset_Y);
						canvas.drawBitmap(gun1_yinying, mainGun.x-12*GameUtil.beishu-now_offset_X,
								mainGun.y-gun1_yinying.getHeight()/2-now_offset_Y
								+4*GameUtil.beishu, null);
						canvas.drawBitmap(gun_fire1[mainGun.step], mainGun.x-12*GameUtil.beishu-now_offset_X,
								mainGun.y-gun_fire1[mainGun.step].getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}else if(Setting.mainTowerState==2){
						canvas.save();
						canvas.rotate(mainGun.degree, mainGun.getX()-now_offset_X,
								mainGun.getY()-4-now_offset_Y);
						canvas.drawBitmap(gun1_yinying, mainGun.x-12*GameUtil.beishu-now_offset_X,
								mainGun.y-gun1_yinying.getHeight()/2-now_offset_Y
								+4*GameUtil.beishu, null);
						canvas.drawBitmap(gun_fire2[mainGun.step], mainGun.x-12*GameUtil.beishu-now_offset_X,
								mainGun.y-gun_fire2[mainGun.step].getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}else if(Setting.mainTowerState==3){
						canvas.save();
						canvas.rotate(mainGun.degree, mainGun.getX()-now_offset_X,
								mainGun.getY()-4-now_offset_Y);
						canvas.drawBitmap(gun1_yinying, mainGun.x-12*GameUtil.beishu-now_offset_X,
								mainGun.y-gun1_yinying.getHeight()/2-now_offset_Y
								+4*GameUtil.beishu, null);
						canvas.drawBitmap(gun_fire3[mainGun.step], mainGun.x-12*GameUtil.beishu-now_offset_X,
								mainGun.y-gun_fire3[mainGun.step].getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}
					
					// Health below zero destroys the gun: explosion sound, removal through the
					// iterator, an explosion effect and setState(1, ...), which posts level_up 0
					// and end_game 0. Health of exactly 0 does not trigger this.
					if(Setting.mainTowerHealth<0){
						play(8,0);
						mainGunIt.remove();
						addAnimationDraw(new AnimationDraw(mainGun.x, mainGun.y,
								explote, 100, false, 2));
						setState(1, "");
					}
				}
			}
		}
	}

	/**
	 * 防御装置绘图
	 * 
	 * @param canvas
	 */
	public void drawAlienAnimation(Canvas canvas) {
		// Same pending-list merge as the other draw methods.
		synchronized (this) {
			if (alienGunbuffers.isEmpty()==false) {
				alienGunanimationDraws.addAll(alienGunbuffers);
				alienGunbuffers.clear();
			}
		}

		if (alienGunanimationDraws.isEmpty()==false) {
			Iterator<AlienGunAnimationDraw> alienGunIt = alienGunanimationDraws
					.iterator();
			while (alienGunIt.hasNext()) {
				AlienGunAnimationDraw alienmainGun = alienGunIt.next();
				Bitmap nextFrame = alienmainGun.nextFrame(isFire);
				if (nextFrame == null) {
					// 动画结束
					alienGunIt.remove();
				} else {
					// While paused, towers are drawn with their level's look but their timers do
					// not tick and they do not attack; the machine gun keeps its last angle and
					// step.
					if(isNotMove){
						if (alienmainGun.type == 1) {
							if(Setting.defenseTowerState==1){
								canvas.drawBitmap(alienDefend_tower1_base, alienmainGun.x-now_offset_X-aliengun_base.getWidth()/2,
										alienmainGun.y-aliengun_base.getHeight()/2-now_offset_Y, null);
							}else if(Setting.defenseTowerState==2){
								canvas.drawBitmap(alienDefend_tower2_base, alienmainGun.x-now_offset_X-aliengun_base.getWidth()/2,
										alienmainGun.y-aliengun_base.getHeight()/2-now_offset_Y, null);
							}else if(Setting.defenseTowerState==3){
								canvas.drawBitmap(alienDefend_tower3_base, alienmainGun.x-now_offset_X-aliengun_base.getWidth()/2,
										alienmainGun.y-aliengun_base.getHeight()/2-now_offset_Y, null);
							}
								
							canvas.drawBitmap(nextFrame, alienmainGun.x-now_offset_X-nextFrame.getWidth()/2, 
									alienmainGun.y-nextFrame.getHeight()/2-now_offset_Y, null);
						} else if (alienmainGun.type == 2) {
							if(Setting.electricTowerState==1){
								canvas.drawBitmap(electric_shock_tower_1, 
										alienmainGun.x-now_offset_X-electric_shock_tower_1.getWidth()/2, 
										alienmainGun.y-electric_shock_tower_1.getHeight()/2-now_offset_Y, null);
							}else if(Setting.electricTowerState==2){
								canvas.drawBitmap(electric_shock_tower_2, 
										alienmainGun.x-now_offset_X-electric_shock_tower_2.getWidth()/2, 
										alienmainGun.y-electric_shock_tower_2.getHeight()/2-now_offset_Y, null);
							}else if(Setting.electricTowerState==3){
								canvas.drawBitmap(electric_shock_tower_3, 
										alienmainGun.x-now_offset_X-electric_shock_tower_3.getWidth()/2, 
										alienmainGun.y-electric_shock_tower_3.getHeight()/2-now_offset_Y, null);
							}
						} else if (alienmainGun.type == 3) {
							canvas.drawBitmap(aliengun_base, alienmainGun.x-now_offset_X-aliengun_base.getWidth()/2, 
									alienmainGun.y-aliengun_base.getHeight()/2-now_offset_Y, null);
							canvas.save();
							canvas.rotate(alienmainGun.degree, alienmainGun.getX()-now_offset_X,
									alienmainGun.getY()-now_offset_Y-4*GameUtil.beishu);
							if(Setting.machinegunTowerState==1){
								canvas.drawBitmap(aliengun_fire1[alienmainGun.step], 
										alienmainGun.x-8*GameUtil.beishu-now_offset_X, 
										alienmainGun.y-aliengun_fire1[alienmainGun.step].getHeight()/2-now_offset_Y-4*GameUtil.beishu, null);
							}else if(Setting.machinegunTowerState==2){
								canvas.drawBitmap(aliengun_fire2[alienmainGun.step], 
										alienmainGun.x-8*GameUtil.beishu-now_offset_X, 
										alienmainGun.y-aliengun_fire2[alienmainGun.step].getHeight()/2-now_offset_Y-4*GameUtil.beishu, null);
							}else if(Setting.machinegunTowerState==3){
								canvas.drawBitmap(aliengun_fire3[alienmainGun.step], 
										alienmainGun.x-8*GameUtil.beishu-now_offset_X, 
										alienmainGun.y-aliengun_fire3[alienmainGun.step].getHeight()/2-now_offset_Y-4*GameUtil.beishu, null);
							}
							canvas.restore();
						}
					}else{
					// Normal path: type 1 is only drawn, while types 2 and 3 also attack; every
					// type can still be destroyed by the life check below.
					if (alienmainGun.type == 1) {
						if(Setting.defenseTowerState==1){
							canvas.drawBitmap(alienDefend_tower1_base, alienmainGun.x-now_offset_X-alienDefend_tower1_base.getWidth()/2,
									alienmainGun.y-alienDefend_tower1_base.getHeight()/2-now_offset_Y, null);
							canvas.drawBitmap(nextFrame, alienmainGun.x-now_offset_X-nextFrame.getWidth()/2, alienmainGun.y-nextFrame.getHeight()/2-now_offset_Y, null);
						}else if(Setting.defenseTowerState==2){
							canvas.drawBitmap(alienDefend_tower2_base, alienmainGun.x-now_offset_X-alienDefend_tower2_base.getWidth()/2,
									alienmainGun.y-alienDefend_tower2_base.getHeight()/2-now_offset_Y, null);
							canvas.drawBitmap(nextFrame, alienmainGun.x-now_offset_X-nextFrame.getWidth()/2, alienmainGun.y-nextFrame.getHeight()/2-now_offset_Y, null);
						}else if(Setting.defenseTowerState==3){
							canvas.drawBitmap(alienDefend_tower3_base, alienmainGun.x-now_offset_X-alienDefend_tower3_base.getWidth()/2,
									alienmainGun.y-alienDefend_tower3_base.getHeight()/2-now_offset_Y, null);
							canvas.drawBitmap(nextFrame, alienmainGun.x-now_offset_X-nextFrame.getWidth()/2, alienmainGun.y-nextFrame.getHeight()/2-now_offset_Y, null);
						}
							
						
					} else if (alienmainGun.type == 2) {
						if(Setting.electricTowerState==1){
							canvas.drawBitmap(electric_shock_tower_1, alienmainGun.x-now_offset_X-electric_shock_tower_1.getWidth()/2, 
									alienmainGun.y-electric_shock_tower_1.getHeight()/2-now_offset_Y, null);
						}else if(Setting.electricTowerState==2){
							canvas.drawBitmap(electric_shock_tower_2, alienmainGun.x-now_offset_X-electric_shock_tower_2.getWidth()/2, 
									alienmainGun.y-electric_shock_tower_2.getHeight()/2-now_offset_Y, null);
						}else if(Setting.electricTowerState==3){
							canvas.drawBitmap(electric_shock_tower_3, alienmainGun.x-now_offset_X-electric_shock_tower_3.getWidth()/2, 
									alienmainGun.y-electric_shock_tower_3.getHeight()/2-now_offset_Y, null);
						}
						 // Electric timer in frames: on each multiple of 100 the tower hits every
						 // enemy within 200*beishu for 10, 15 or 20 by Setting.electricTowerState,
						 // with an effect on each, then bumps drawTime once more. For example it
						 // fires at 100, moves to 101, and fires next at 200, 99 frames later.
						 alienmainGun.drawTime++;
						 if(alienmainGun.drawTime%100==0){
							 play(7,0);
							 // This loop has no early exit, unlike the main gun and the machine
							 // gun, so one shock damages every enemy in range.
							 for(int i=0;i<zombieanimationDraws.size();i++){
									ZombiesAnimationDraw newzom=zombieanimationDraws.get(i);
									if(Math.sqrt((newzom.x-alienmainGun.x)*(newzom.x-alienmainGun.x)+
											(newzom.y-alienmainGun.y)*(newzom.y-alienmainGun.y))<200*GameUtil.beishu){
										if(Setting.electricTowerState==1){
											newzom.life=newzom.life-10;
										}else if(Setting.electricTowerState==2){
											newzom.life=newzom.life-15;
										}else if(Setting.electricTowerState==3){
											newzom.life=newzom.life-20;
										}
										addOtherAnimationDraw(new AnimationDraw(newzom.x, newzom.y,
												electric_zombies_effect, 100, false, 3,0));
									}
								}
							 alienmainGun.drawTime++;
							 addOtherAnimationDraw(new AnimationDraw(alienmainGun.x, alienmainGun.y,
										electric_shock_tower_effect, 100, false, 3,0));
						 }
					} else if (alienmainGun.type == 3) {
						// Machine-gun timer: drawTime rises every frame, but a shot happens only
						// when the first enemy in list order within 200*beishu is found on a frame
						// where drawTime is a multiple of 100. If no enemy is in range on that
						// frame, the shot waits for the next multiple.
						alienmainGun.drawTime++;
						for(int i=0;i<zombieanimationDraws.size();i++){
							ZombiesAnimationDraw newzom=zombieanimationDraws.get(i);
							if(Math.sqrt((newzom.x-alienmainGun.x)*(newzom.x-alienmainGun.x)+
									(newzom.y-alienmainGun.y)*(newzom.y-alienmainGun.y))<200*GameUtil.beishu){
								if (alienmainGun.drawTime%100==0) {
									play(6, 0);
									// Advancing step changes the barrel frame; it wraps after 3
									// below. The extra drawTime++ puts the next shot 99 frames
									// later.
									alienmainGun.step = alienmainGun.step + 1;
									alienmainGun.drawTime++;
									if(Setting.machinegunTowerState==1){
										newzom.life=newzom.life-10;
									}else if(Setting.machinegunTowerState==2){
										newzom.life=newzom.life-15;
									}else if(Setting.machinegunTowerState==3){
										newzom.life=newzom.life-20;
									}
									addAnimationDraw(new AnimationDraw(newzom.x, newzom.y,
											blood,
											30, false, 3,newzom.degree+180));
									// The turret keeps aiming at the last enemy it shot, even
									// after that enemy moves or dies, because the angle below uses
									// these stored coordinates.
									alienmainGun.target_x=newzom.x;
									alienmainGun.target_y=newzom.y;
								}
								
								// Only the first enemy in range is looked at each frame, whether
								// or not it was shot.
								i=zombieanimationDraws.size();
							}
						}
						// Same angle formula as the main gun, aimed at target_x/target_y, with the
						// same single correction into [0, 360).
						float tanX, degree;
						tanX = alienmainGun.target_x - alienmainGun.x;
						degree = (float) Math.atan((alienmainGun.y-alienmainGun.target_y)
								/ tanX) / (2 * (float) Math.PI) * 360.0f;
						if (alienmainGun.target_x >= alienmainGun.x) {
							degree = 360.0f - degree;
						} else {
							degree = 180.0f - degree;
						}
						
						alienmainGun.degree = degree;
						if (alienmainGun.degree < 0){
							alienmainGun.degree = degree + 360.0f;
						}else if (alienmainGun.degree >= 360.0f){
							alienmainGun.degree = degree - 360.0f;
						}
						canvas.drawBitmap(aliengun_base, alienmainGun.x-now_offset_X-aliengun_base.getWidth()/2, 
								alienmainGun.y-aliengun_base.getHeight()/2-now_offset_Y, null);
						if(alienmainGun.step>3){
							alienmainGun.step=0;
						}
						canvas.save();
						
						if(Setting.machinegunTowerState==1){
							canvas.rotate(alienmainGun.degree, alienmainGun.getX()-now_offset_X,
									alienmainGun.getY()-now_offset_Y-4*GameUtil.beishu);
							canvas.drawBitmap(aliengun_fire1[alienmainGun.step], 
									alienmainGun.x-8*GameUtil.beishu-now_offset_X, 
									alienmainGun.y-nextFrame.getHeight()/2-now_offset_Y-4*GameUtil.beishu, null);
						}else if(Setting.machinegunTowerState==2){
							canvas.rotate(alienmainGun.degree, alienmainGun.getX()-now_offset_X,
									alienmainGun.getY()-now_offset_Y-4*GameUtil.beishu);
							canvas.drawBitmap(aliengun_fire2[alienmainGun.step], 
									alienmainGun.x-8*GameUtil.beishu-now_offset_X, 
									alienmainGun.y-nextFrame.getHeight()/2-now_offset_Y-4*GameUtil.beishu, null);
						}else if(Setting.machinegunTowerState==3){
							canvas.rotate(alienmainGun.degree, alienmainGun.getX()-now_offset_X,
									alienmainGun.getY()-now_offset_Y-4*GameUtil.beishu);
							canvas.drawBitmap(aliengun_fire3[alienmainGun.step], 
									alienmainGun.x-8*GameUtil.beishu-now_offset_X, 
									alienmainGun.y-nextFrame.getHeight()/2-now_offset_Y-4*GameUtil.beishu, null);
						}
						
						canvas.restore();
					}
					}
					
					
					
					// Towers of any type are destroyed once life drops below zero, paused or not;
					// enemy strikes lower it by 5 each.
					if(alienmainGun.life<0){
						play(8,0);
						alienGunIt.remove();
						addAnimationDraw(new AnimationDraw(alienmainGun.x, alienmainGun.y,
								explote, 100, false, 2));
					}
					
				}
			}
		}
	}

	/**
	 * 绘制僵尸动画
	 * 
	 * @param canvas
	 */
	public void drawZombieAnimation(Canvas canvas) {
		// Same pending-list merge as the other draw methods.
		synchronized (this) {
			if (zombiebuffers.isEmpty()==false) {
				zombieanimationDraws.addAll(zombiebuffers);
				zombiebuffers.clear();
			}
		}
		if (zombieanimationDraws.isEmpty()==false) {
			Iterator<ZombiesAnimationDraw> zombieIt = zombieanimationDraws
					.iterator();
			while (zombieIt.hasNext()) {
				ZombiesAnimationDraw zombie = zombieIt.next();
				// isNotMove is passed to the enemy's own frame logic as well as choosing the
				// branch below.
				Bitmap nextFrame = zombie.nextFrame(isNotMove);
				if (nextFrame == null) {
					// 动画结束
					zombieIt.remove();
				} else {
					// Target choice starts from the distance to the main gun at (w/2, h/2) in
					// field coordinates and takes any tower strictly nearer; on equal distances
					// the earlier choice stays. Example: an enemy 150 from the centre, with towers
					// 100 and 120 away, picks the tower at 100.
					float minJuli=(float) Math.sqrt((zombie.x-GameUtil.w/2)*(zombie.x-GameUtil.w/2)+(zombie.y-GameUtil.h/2)*(zombie.y-GameUtil.h/2));
					// alineIndex stays -1 when no tower is nearer than the centre, and the enemy
					// then goes for the main gun.
					int alineIndex=-1;
					for(int i=0;i<alienGunanimationDraws.size();i++){
						AlienGunAnimationDraw alienmainGun=alienGunanimationDraws.get(i);
						if(minJuli>Math.sqrt((zombie.x-alienmainGun.x)*(zombie.x-alienmainGun.x)
								+(zombie.y-alienmainGun.y)*(zombie.y-alienmainGun.y))){
							minJuli=(float)Math.sqrt((zombie.x-alienmainGun.x)*(zombie.x-alienmainGun.x)
									+(zombie.y-alienmainGun.y)*(zombie.y-alienmainGun.y));
							alineIndex=i;
						}
					}
					
					if(isNotMove==false){
						float tanX, degree;
						//主枪与怪物距离
						if(alineIndex>=0){
							AlienGunAnimationDraw alienmainGun=alienGunanimationDraws.get(alineIndex);
							// Types 4 and 5 attack from up to 90*beishu and also fire a venom
							// effect; the other types must close to 30*beishu.
							if(zombie.type==4||zombie.type==5){//远程攻击者
								if(Math.sqrt((zombie.x-alienmainGun.x)*(zombie.x-alienmainGun.x)+
										(zombie.y-alienmainGun.y)*(zombie.y-alienmainGun.y))<90*GameUtil.beishu){
									// In range the enemy stops, and its heading is set toward the
									// tower.
									zombie.isMove=false;
									tanX = alienmainGun.x - zombie.x;
									degree = (float) Math.atan((zombie.y-alienmainGun.y)
											/ tanX) / (2 * (float) Math.PI) * 360.0f;
									if (alienmainGun.x >= zombie.x) {
										degree = 360.0f - degree;
									} else {
										degree = 180.0f - degree;
									}
									if (zombie.degree < 0){
										zombie.degree += 360.0f;
									}else if (zombie.degree >= 360.0f){
										zombie.degree -= 360.0f;
									}
									// Attack cycle in frames: at 500 it strikes for 5 and drops to
									// 499, then counts down; when it passes below zero it is reset
									// to 500 and strikes on the following frame. One strike
									// therefore lands every 501 frames.
									if(zombie.attectTime==500){
										addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
												duye,50, false, 5,zombie.degree));
										alienmainGun.life=alienmainGun.life-5;
										zombie.attectTime=499;
									}else{
										zombie.attectTime=zombie.attectTime-1;
										if(zombie.attectTime<0){
											zombie.attectTime=500;
										}
									}
								}else{
									// Out of range the cycle is reset to 500, so the first strike
									// lands on the first frame in range; meanwhile the enemy only
									// turns toward the tower.
									zombie.attectTime=500;
									tanX = alienmainGun.x - zombie.x;
									degree = (float) Math.atan((zombie.y-alienmainGun.y)
											/ tanX) / (2 * (float) Math.PI) * 360.0f;
									if (alienmainGun.x >= zombie.x) {
										degree = 360.0f - degree;
									} else {
										degree = 180.0f - degree;
									}
								}
							}else{//近身攻击者
							// Melee version: same cycle and damage at 30*beishu, without the venom
							// effect.
							if(Math.sqrt((zombie.x-alienmainGun.x)*(zombie.x-alienmainGun.x)+
									(zombie.y-alienmainGun.y)*(zombie.y-alienmainGun.y))<30*GameUtil.beishu){
								zombie.isMove=false;
								tanX = alienmainGun.x - zombie.x;
								degree = (float) Math.atan((zombie.y-alienmainGun.y)
										/ tanX) / (2 * (float) Math.PI) * 360.0f;
								if (alienmainGun.x >= zombie.x) {
									degree = 360.0f - degree;
								} else {
									degree = 180.0f - degree;
								}
								if (zombie.degree < 0){
									zombie.degree += 360.0f;
								}else if (zombie.degree >= 360.0f){
									zombie.degree -= 360.0f;
								}
								if(zombie.attectTime==500){
									alienmainGun.life=alienmainGun.life-5;
									zombie.attectTime=499;
								}else{
									zombie.attectTime=zombie.attectTime-1;
									if(zombie.attectTime<0){
										zombie.attectTime=500;
									}
								}
							}else{
								zombie.attectTime=500;
								tanX = alienmainGun.x - zombie.x;
								degree = (float) Math.atan((zombie.y-alienmainGun.y)
										/ tanX) / (2 * (float) Math.PI) * 360.0f;
								if (alienmainGun.x >= zombie.x) {
									degree = 360.0f - degree;
								} else {
									degree = 180.0f - degree;
								}
							}
						}
						}else{
							// With no tower nearer than the main gun, enemies head for the screen
							// centre and damage Setting.mainTowerHealth instead.
							if(zombie.type==4||zombie.type==5){
									// Same pattern against the main gun at the screen centre;
									// strikes lower the shared Setting.mainTowerHealth by 5, which
									// drawGunAnimation checks.
									if(Math.sqrt((zombie.x-GameUtil.w/2)*(zombie.x-GameUtil.w/2)+
											(zombie.y-GameUtil.h/2)*(zombie.y-GameUtil.h/2))<90*GameUtil.beishu){
										
										zombie.isMove=false;
										tanX =  GameUtil.w/2- zombie.x;
										degree = (float) Math.atan((zombie.y-GameUtil.h/2)
												/ tanX) / (2 * (float) Math.PI) * 360.0f;
										if (GameUtil.w/2 >= zombie.x) {
											degree = 360.0f - degree;
										} else {
											degree = 180.0f - degree;
										}
										if (zombie.degree < 0){
											zombie.degree += 360.0f;
										}else if (zombie.degree >= 360.0f){
											zombie.degree -= 360.0f;
										}
										if(zombie.attectTime==500){
											addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
													duye,50, false, 5,zombie.degree));
											Setting.mainTowerHealth=
													Setting.mainTowerHealth-5;
											zombie.attectTime=499;
										}else{
											zombie.attectTime=zombie.attectTime-1;
											if(zombie.attectTime<0){
												zombie.attectTime=500;
											}
										}
									}else{
										tanX = GameUtil.w/2- zombie.x;
										degree = (float) Math.atan((zombie.y-GameUtil.h/2)
												/ tanX) / (2 * (float) Math.PI) * 360.0f;
										if (GameUtil.w/2 >= zombie.x) {
											degree = 360.0f - degree;
										} else {
											degree = 180.0f - degree;
										}
									}
							}else{
							if(Math.sqrt((zombie.x-GameUtil.w/2)*(zombie.x-GameUtil.w/2)+
									(zombie.y-GameUtil.h/2)*(zombie.y-GameUtil.h/2))<30*GameUtil.beishu){
								
								zombie.isMove=false;
								tanX = GameUtil.w/2- zombie.x;
								degree = (float) Math.atan((zombie.y-GameUtil.h/2)
										/ tanX) / (2 * (float) Math.PI) * 360.0f;
								if (GameUtil.w/2 >= zombie.x) {
									degree = 360.0f - degree;
								} else {
									degree = 180.0f - degree;
								}
								if (zombie.degree < 0){
									zombie.degree += 360.0f;
								}else if (zombie.degree >= 360.0f){
									zombie.degree -= 360.0f;
								}
								
								
								if(zombie.attectTime==500){
									Setting.mainTowerHealth=
											Setting.mainTowerHealth-5;
									zombie.attectTime=499;
								}else{
									zombie.attectTime=zombie.attectTime-1;
									if(zombie.attectTime<0){
										zombie.attectTime=500;
									}
								}
							}else{
								tanX =  GameUtil.w/2- zombie.x;
								degree = (float) Math.atan((zombie.y-GameUtil.h/2)
										/ tanX) / (2 * (float) Math.PI) * 360.0f;
								if (GameUtil.w/2 >= zombie.x) {
									degree = 360.0f - degree;
								} else {
									degree = 180.0f - degree;
								}
							}}
						}
					
					
					// Applies the heading chosen above and brings it into [0, 360).
					zombie.degree = degree;
					if (zombie.degree < 0){
						zombie.degree = degree + 360.0f;
					}else if (zombie.degree >= 360.0f){
						zombie.degree = degree - 360.0f;
					}
					// The sprite is drawn rotated about the enemy's own position before the move
					// below, so it shows the position from before this frame's step.
					canvas.save();
					canvas.rotate(zombie.degree, zombie.getX()-now_offset_X, zombie.getY()-now_offset_Y);
					canvas.drawBitmap(nextFrame, zombie.x-nextFrame.getWidth()/2-now_offset_X, zombie.y-nextFrame.getHeight()/2-now_offset_Y, null);
					canvas.restore();

					// Every type moves 2 field pixels per frame along its heading, not multiplied
					// by GameUtil.beishu; for example heading 90 adds (0, 2), straight down the
					// screen.
					if (zombie.isMove) {
						// 移动
						if (zombie.type == 1) {
							double radian = 2 * Math.PI
									* (zombie.degree / 360);
							zombie.x += (float) Math.cos(radian)
									* 2;
							zombie.y += (float) Math.sin(radian)
									* 2;
						} else if (zombie.type == 2) {
							double radian = 2 * Math.PI
									* (zombie.degree / 360);
							zombie.x += (float) Math.cos(radian)
									* 2;
							zombie.y += (float) Math.sin(radian)
									* 2;
						} else if (zombie.type == 3) {
							double radian = 2 * Math.PI
									* (zombie.degree / 360);
							zombie.x += (float) Math.cos(radian)
									* 2;
							zombie.y += (float) Math.sin(radian)
									* 2;
						} else if (zombie.type == 4) {
							double radian = 2 * Math.PI
									* (zombie.degree / 360);
							zombie.x += (float) Math.cos(radian)
									* 2;
							zombie.y += (float) Math.sin(radian)
									* 2;
						} else if (zombie.type == 5) {
							double radian = 2 * Math.PI
									* (zombie.degree / 360);
							zombie.x += (float) Math.cos(radian)
									* 2;
							zombie.y += (float) Math.sin(radian)
									* 2;
						} 
					}

					
					
					// Death check after the move: 10, 20, 30, 50 or 50 money by type, a death
					// sound for types 1 to 3, a ground stain and the type's death animation (both
					// type 9 in the other list), then removal through the iterator.
					if (zombie.life == 0||zombie.life<0) {
						if(zombie.type==1){
							play(4,0);
							Setting.money=Setting.money+10;
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									blood_on_the_ground, 5000, false, 9,zombie.degree));
							
							
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									zombie1_down, 200, false, 9,zombie.degree));
						}else if(zombie.type==2){
							Setting.money=Setting.money+20;
							play(4,0);
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									blood_on_the_ground, 5000, false, 9,zombie.degree));
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									zombie2_down, 400, false, 9,zombie.degree));
							
						}else if(zombie.type==3){
							Setting.money=Setting.money+30;
							play(5,0);
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									blood_on_the_ground, 5000, false, 9,zombie.degree));
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									zombie3_down, 200, false, 9,zombie.degree));
						}else if(zombie.type==4){
							Setting.money=Setting.money+50;
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									blood_on_the_ground, 5000, false, 9,zombie.degree));
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									zombie4_down, 200, false, 9,zombie.degree));
						}else if(zombie.type==5){
							Setting.money=Setting.money+50;
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									blood_on_the_ground, 5000, false, 9,zombie.degree));
							addOtherAnimationDraw(new AnimationDraw(zombie.x, zombie.y,
									zombie5_down, 200, false, 9,zombie.degree));
						}
						
						
						zombieIt.remove();
						
					}
					}else{
						// 暂停时只绘制，不移动
						canvas.save();
						canvas.rotate(zombie.degree, zombie.getX()-now_offset_X, zombie.getY()-now_offset_Y);
						canvas.drawBitmap(nextFrame, zombie.x-nextFrame.getWidth()/2-now_offset_X, zombie.y-nextFrame.getHeight()/2-now_offset_Y, null);
						canvas.restore();
					}
				}
			}
		}
	}

	/**
	 * Adds new Bomb to queue for displaying
	 * 
	 * @param bomb
	 */
	public void addAnimationDraw(AnimationDraw bomb) {
		// All five add methods touch only a pending list, under the lock on this object that the
		// draw methods also take while merging. This lets the draw pass queue items while it
		// iterates and lets other threads add at any time.
		synchronized (this) {
			buffers.add(bomb);
		}
	}

	/**
	 * 添加其他动画
	 * 
	 * @param bomb
	 */
	public void addOtherAnimationDraw(AnimationDraw bomb) {
		// Goes to the list that drawOtherAnimation draws twice per frame.
		synchronized (this) {
			otherBuffers.add(bomb);
		}
	}

	/**
	 * Each queued main gun aims at fire_target_x/fire_target_y and is removed once
	 * Setting.mainTowerHealth drops below zero.
	 */
	public void addMainGunAnimationDraw(MainGunAnimationDraw bomb) {
		synchronized (this) {
			mainGunbuffers.add(bomb);
		}
	}

	/**
	 * Enemies added here join on the next drawZombieAnimation pass.
	 */
	public void addZombieAnimationDraw(ZombiesAnimationDraw bomb) {
		synchronized (this) {
			zombiebuffers.add(bomb);
		}
	}
	
	/**
	 * 添加新怪兽
	 */
	public void addNewZombies(int type){
		// Math.random()*4 lies in [0, 4), so dic is 1 to 4 with equal odds and picks the edge: 1
		// right (x = 800), 2 left (x = -200), 3 bottom (y = 500), 4 top (y = -200), each times
		// GameUtil.beishu, with the other coordinate random along that edge. Left and top spawns
		// start 200*beishu outside the 800 by 500 area, while right and bottom ones start on its
		// border.
		int dic=(int) (Math.random()*4)+1;
		float x=0;
		float y=0;
		if(dic==1){
			x=800*GameUtil.beishu;
			// The int cast truncates the random coordinate to a whole number.
			y=(int) (Math.random()*500*GameUtil.beishu);
		}else if(dic==2){
			x=-200*GameUtil.beishu;
			y=(int) (Math.random()*500*GameUtil.beishu);
		}else if(dic==3){
			x=(int) (Math.random()*800*GameUtil.beishu);
			y=500*GameUtil.beishu;
		}else if(dic==4){
			x=(int) (Math.random()*800*GameUtil.beishu);
			y=-200*GameUtil.beishu;
		}
		
		// type picks the walk frames and the remaining constructor values; any type outside 1 to 5
		// adds nothing.
		if (type == 1) {
			addZombieAnimationDraw(new ZombiesAnimationDraw(x, y,
					zombie1_walk, 100, true, 1, 60,15,3));
		} else if (type == 2) {
			addZombieAnimationDraw(new ZombiesAnimationDraw(x, y,
					zombie2_walk, 200, true, 2, 60,20,5));
		} else if (type == 3) {
			addZombieAnimationDraw(new ZombiesAnimationDraw(x, y,
					zombie3_walk, 100, true, 3, 60,50,10));
		} else if (type == 4) {
			addZombieAnimationDraw(new ZombiesAnimationDraw(x, y,
					zombie4_walk, 100, true, 4, 60,30,25));
		} else if (type == 5) {
			addZombieAnimationDraw(new ZombiesAnimationDraw(x, y,
					zombie5_walk, 100, true, 5, 60,20,15));
		}
	}

	/**
	 * Towers join the live list on the next drawAlienAnimation pass; the placement check only sees
	 * them after that.
	 */
	public void addAlienGunAnimationDraw(AlienGunAnimationDraw bomb) {
		synchronized (this) {
			alienGunbuffers.add(bomb);
		}
	}
	/**
	 * Receives the Bundles posted by setState.
	 */
	private Handler mHandler;
	/**
	* Stop the animation
	*/
	public void stopDrawing() {
		// Ends run() after the current frame; nothing is released here.
		running = false;
	}
	/**
	 * Posts a Bundle to the Handler under the surface lock: mode 1, sent when the main gun is
	 * destroyed, carries level_up 0 and end_game 0, and mode 2 carries end_game 0 and level_up 4;
	 * any other mode sends nothing. The message argument is not part of what is sent.
	 */
	public void setState(int mode, CharSequence message) {
		synchronized (surfaceHolder) {
			if (message != null) {
				message = message + "\n";
			}

			if (mode == 1) {
				// obtainMessage takes a Message from the pool that is already targeted at
				// mHandler.
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("level_up", 0);
				b.putInt("end_game", 0);
				msg.setData(b);
				mHandler.sendMessage(msg);
			} else if (mode == 2) {
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("end_game", 0);
				b.putInt("level_up", 4);
				msg.setData(b);
				mHandler.sendMessage(msg);
			}

		}
	}
	/**
	 * Load all necessary images in memory
	 */
	public void prepareImage(Context context) {
		// Decodes each drawable and rescales it to its size in logical units times
		// GameUtil.beishu, so the offsets in the draw code, which use the same factor, line up
		// with the sprites.
		background_bg=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.bg),
				(int) (600 * GameUtil.beishu), (int) (450 * GameUtil.beishu), true);
		
		gunbase_bg=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun_base),
				(int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu), true);
		
		cant_add_icon=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.cant_add),
				(int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu), true);
		
		// 总爆炸
		explote = new Bitmap[19];
		// The nineteen explosion frames are copied at their decoded size, without the
		// GameUtil.beishu scaling used for the other sprites.
		explote[0] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_1));
		explote[1] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_2));
		explote[2] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_3));
		explote[3] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_4));
		explote[4] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_5));
		explote[5] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_6));
		explote[6] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_7));
		explote[7] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_8));
		explote[8] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_9));
		explote[9] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_10));
		explote[10] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_11));
		explote[11] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_12));
		explote[12] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_13));
		explote[13] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_14));
		explote[14] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_15));
		explote[15] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_16));
		explote[16] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_17));
		explote[17] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_18));
		explote[18] = Bitmap.createBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.explote_19));
		
		
		
		// Five defence-tower frames; index 2 is reused as the placement ghost in doDraw.
		alienDefend_tower=new Bitmap[5];
		alienDefend_tower[0]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aline_defend_tower1),
				(int) (18 * GameUtil.beishu), (int) (18 * GameUtil.beishu), true);
		
		alienDefend_tower[1]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aline_defend_tower2),
				(int) (18 * GameUtil.beishu), (int) (18 * GameUtil.beishu), true);
		
		alienDefend_tower[2]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aline_defend_tower3),
				(int) (18 * GameUtil.beishu), (int) (18 * GameUtil.beishu), true);
		
		alienDefend_tower[3]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aline_defend_tower3),
				(int) (18 * GameUtil.beishu), (int) (18 * GameUtil.beishu), true);
		
		alienDefend_tower[4]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aline_defend_tower2),
				(int) (18 * GameUtil.beishu), (int) (18 * GameUtil.beishu), true);
		

		// Electric tower sprites grow with the level: 36, 40 and 42 times beishu.
		electric_shock_tower_1=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.electric_shock_tower_1),
				(int) (36 * GameUtil.beishu), (int) (36 * GameUtil.beishu), true);
		
		electric_shock_tower_2=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.electric_shock_tower_2),
				(int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		electric_shock_tower_3=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.electric_shock_tower_3),
				(int) (42 * GameUtil.beishu), (int) (42 * GameUtil.beishu), true);
		
		
		alienDefend_tower1_base=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aline_defend_tower_base1),
				(int) (48 * GameUtil.beishu), (int) (48 * GameUtil.beishu), true);
		
		alienDefend_tower2_base=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aline_defend_tower_base2),
				(int) (48 * GameUtil.beishu), (int) (48 * GameUtil.beishu), true);
		
		alienDefend_tower3_base=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aline_defend_tower_base3),
				(int) (52 * GameUtil.beishu), (int) (52 * GameUtil.beishu), true);
		
		
		// Each gun_fire set has exactly four frames because the main gun's step wraps back to 0
		// after 3; more frames would need that limit changed as well.
		gun_fire1 = new Bitmap[4];
		gun_fire1[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun1_1), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		gun_fire1[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun1_2), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		gun_fire1[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun1_3), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		gun_fire1[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun1_4), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		gun_fire2 = new Bitmap[4];
		gun_fire2[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun2_1), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		gun_fire2[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun2_2), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		gun_fire2[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun2_3), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		gun_fire2[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun2_4), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		gun_fire3 = new Bitmap[4];
		gun_fire3[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun3_1), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		gun_fire3[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun3_2), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		gun_fire3[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun3_3), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		gun_fire3[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun3_4), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		//毒液子弹
		duye=new Bitmap[10];
		// Ten venom frames widening from 50 to 80; the type-5 draw fixes each frame's right edge
		// ahead of the enemy, so wider frames reach back closer to it.
		duye[0]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye1), (int) (50*GameUtil.beishu), (int) (24*GameUtil.beishu), true);
		duye[1]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye2), (int) (55*GameUtil.beishu), (int) (24*GameUtil.beishu), true);
		duye[2]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye3), (int) (65*GameUtil.beishu), (int) (24*GameUtil.beishu), true);
		duye[3]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye4), (int) (70*GameUtil.beishu), (int) (36*GameUtil.beishu), true);
		duye[4]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye5), (int) (75*GameUtil.beishu), (int) (36*GameUtil.beishu), true);
		duye[5]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye6), (int) (80*GameUtil.beishu), (int) (40*GameUtil.beishu), true);
		duye[6]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye7), (int) (80*GameUtil.beishu), (int) (42*GameUtil.beishu), true);
		duye[7]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye8), (int) (80*GameUtil.beishu), (int) (42*GameUtil.beishu), true);
		duye[8]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye9), (int) (80*GameUtil.beishu), (int) (46*GameUtil.beishu), true);
		duye[9]=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.duye10), (int) (80*GameUtil.beishu), (int) (46*GameUtil.beishu), true);
		gun1_yinying=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gun1_yinying), (int) (40 * GameUtil.beishu), (int) (26 * GameUtil.beishu), true);
		
		// 防御装置
		aliengun_fire1 = new Bitmap[4];
		aliengun_fire1[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun1_1), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		aliengun_fire1[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun1_2), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		aliengun_fire1[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun1_3), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		aliengun_fire1[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun1_4), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		
		// Shared machine-gun tower base; its size is also used to place the defence-tower bases in
		// the preview and while paused.
		aliengun_base=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun_bace), (int) (48 * GameUtil.beishu), (int) (48 * GameUtil.beishu), true);
		
		aliengun_fire2 = new Bitmap[4];
		aliengun_fire2[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun2_1), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		aliengun_fire2[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun2_2), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		aliengun_fire2[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun2_3), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		aliengun_fire2[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun2_4), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		
		aliengun_fire3 = new Bitmap[4];
		aliengun_fire3[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun3_1), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		aliengun_fire3[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun3_2), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		aliengun_fire3[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun3_3), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		aliengun_fire3[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.aliengun3_4), (int) (48 * GameUtil.beishu), (int) (32 * GameUtil.beishu), true);
		
		
		
		// 爆炸残痕
		fire_on_the_ground = new Bitmap[10];
		// Impact burst frames; the last one is the same 20*beishu image as the lasting scorch
		// mark, so the burst ends on the mark's look.
		fire_on_the_ground[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_1), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		fire_on_the_ground[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_2), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		fire_on_the_ground[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_3), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		fire_on_the_ground[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_4), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		fire_on_the_ground[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_5), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		fire_on_the_ground[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_6), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		fire_on_the_ground[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_7), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		fire_on_the_ground[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_8), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		fire_on_the_ground[8] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_9), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		fire_on_the_ground[9] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_11), (int) (20 * GameUtil.beishu), (int) (20 * GameUtil.beishu), true);
		
		
		// Wrapped in a one-element array so it can be passed where frame arrays are expected.
		fire_on_the_ground_henji = new Bitmap[1];
		fire_on_the_ground_henji[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.firegronund_11), (int) (20 * GameUtil.beishu), (int) (20 * GameUtil.beishu), true);
		// zombie1的行走
		zombie1_walk = new Bitmap[3];
		zombie1_walk[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_walk_1), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		zombie1_walk[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_walk_2), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		zombie1_walk[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_walk_3), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		// zombie1的攻击
		zombie1_hit = new Bitmap[2];
		zombie1_hit[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_hit_1), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie1_hit[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_hit_2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		// zombie1的死亡
		zombie1_down = new Bitmap[8];
		// Repeated frames hold the final pose: the eight entries show four images, the last one
		// five times.
		zombie1_down[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_down_1), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie1_down[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_down_2), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie1_down[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_down_3), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie1_down[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_down_4), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie1_down[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_down_4), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie1_down[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_down_4), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie1_down[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_down_4), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie1_down[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie1_down_4), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);

		// zombie2的行走
		zombie2_walk = new Bitmap[4];
		zombie2_walk[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombies2_1), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie2_walk[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombies2_2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie2_walk[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombies2_3), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		// Walk cycle 1, 2, 3, 2, so looping steps back through the middle frame.
		zombie2_walk[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombies2_2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		// zombie2的死亡
		zombie2_down = new Bitmap[2];
		zombie2_down[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombies2_down_1), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		zombie2_down[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombies2_down_2), (int) (30 * GameUtil.beishu), (int) (30 * GameUtil.beishu), true);
		
		
		//胖子的行走
		zombie3_walk= new Bitmap[8];
		// Walk cycle 1, 2, 3, 4, 4, 3, 2, 1, which plays forward and back.
		zombie3_walk[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi1), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie3_walk[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie3_walk[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi3), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie3_walk[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi4), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie3_walk[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi4), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie3_walk[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi3), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie3_walk[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie3_walk[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi1), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		zombie3_hit = new Bitmap[4];
		zombie3_hit[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_hit_1), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_hit[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_hit_2), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_hit[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_hit_3), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_hit[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_hit_4), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		
		zombie3_down= new Bitmap[8];
		// One distinct first frame, then the second image held for seven entries.
		zombie3_down[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_down_1), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_down[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_down_2), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_down[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_down_2), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_down[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_down_2), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_down[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_down_2), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_down[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_down_2), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_down[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_down_2), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		zombie3_down[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.pangzi_down_2), (int) (50 * GameUtil.beishu), (int) (50 * GameUtil.beishu), true);
		
		//蜘蛛行走
		zombie4_walk= new Bitmap[6];
		// Walk cycle 1, 2, 3, 3, 2, 1, forward and back.
		zombie4_walk[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu1_1), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_walk[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu1_2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_walk[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu1_3), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_walk[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu1_3), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		zombie4_walk[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu1_2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_walk[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu1_1), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		zombie4_down=new Bitmap[8];
		// Death sequence holds each of its three images for two or three entries.
		zombie4_down[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu_down1), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_down[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu_down1), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_down[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu_down2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_down[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu_down2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_down[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu_down2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_down[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu_down3), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_down[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu_down3), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie4_down[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zhizhu_down3), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		
		// zombie5的行走
		zombie5_walk= new Bitmap[2];
		zombie5_walk[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombies5_1), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		zombie5_walk[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombies5_2), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		zombie5_down=new Bitmap[1];
		zombie5_down[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombies5_down), (int) (40 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		blood = new Bitmap[8];
		blood[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_1), (int) (30 * GameUtil.beishu), (int) (15 * GameUtil.beishu), true);
		blood[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_2), (int) (30 * GameUtil.beishu), (int) (15 * GameUtil.beishu), true);
		blood[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_3), (int) (30 * GameUtil.beishu), (int) (15 * GameUtil.beishu), true);
		blood[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_4), (int) (30 * GameUtil.beishu), (int) (15 * GameUtil.beishu), true);
		blood[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_5), (int) (30 * GameUtil.beishu), (int) (15 * GameUtil.beishu), true);
		blood[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_6), (int) (30 * GameUtil.beishu), (int) (15 * GameUtil.beishu), true);
		blood[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_7), (int) (30 * GameUtil.beishu), (int) (15 * GameUtil.beishu), true);
		blood[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_8), (int) (30 * GameUtil.beishu), (int) (15 * GameUtil.beishu), true);
		
		
		// Shock effect 120*beishu across, drawn centred on the tower that fires it.
		electric_shock_tower_effect = new Bitmap[3];
		electric_shock_tower_effect[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.dianta_xiaoguo_1), (int) (120 * GameUtil.beishu), (int) (120 * GameUtil.beishu), true);
		
		electric_shock_tower_effect[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.dianta_xiaoguo_2), (int) (120 * GameUtil.beishu), (int) (120 * GameUtil.beishu), true);
		
		electric_shock_tower_effect[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.dianta_xiaoguo_3), (int) (120 * GameUtil.beishu), (int) (120 * GameUtil.beishu), true);
		
		electric_zombies_effect = new Bitmap[3];
		electric_zombies_effect[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie_ee_1), (int) (20 * GameUtil.beishu), (int) (20 * GameUtil.beishu), true);
		
		electric_zombies_effect[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie_ee_2), (int) (20 * GameUtil.beishu), (int) (20 * GameUtil.beishu), true);
		
		electric_zombies_effect[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zombie_ee_3), (int) (20 * GameUtil.beishu), (int) (20 * GameUtil.beishu), true);
		
		scope=Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.scope), (int) (20 * GameUtil.beishu), (int) (20 * GameUtil.beishu), true);
		
		time=Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.time), (int) (20 * GameUtil.beishu), (int) (20 * GameUtil.beishu), true);
		
		money=Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.money), (int) (12 * GameUtil.beishu), (int) (20 * GameUtil.beishu), true);
		
		add=Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.add), (int) (20 * GameUtil.beishu), (int) (20 * GameUtil.beishu), true);
		
		top_Banner=Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.top_banner), (int) (480 * GameUtil.beishu), (int) (40 * GameUtil.beishu), true);
		
		blood_on_the_ground=new Bitmap[1];
		blood_on_the_ground[0]=Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_on_the_ground), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu), true);
		
		add_gun_bg=Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.add_gun_bg), (int) (280 * GameUtil.beishu), (int) (260 * GameUtil.beishu), true);
		
		//初始加载怪物
		addMainGunAnimationDraw(new MainGunAnimationDraw(GameUtil.w / 2, GameUtil.h / 2,  gun_fire1,30, true, 1));
		// Starting content: the main gun, queued just above, sits at the screen centre that
		// enemies head for, and two type-1 enemies start at (0,0) and (800,500), which unlike
		// addNewZombies are not multiplied by GameUtil.beishu.
		addZombieAnimationDraw(new ZombiesAnimationDraw(0,0,
				zombie1_walk, 100, true, 1, 60,15,1));
		
		addZombieAnimationDraw(new ZombiesAnimationDraw(800,500,
				zombie1_walk, 100, true, 1, 60,15,1));
	}
}

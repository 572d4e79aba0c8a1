/*
 * Holds game-wide static state and saves level progress and per-level star counts in the private
 * preferences file "zombie_level". Context must be assigned before any getter or setter runs,
 * since each one opens the preferences through it.
 */
package com.lorvaVel;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

public class GameUtil {
	public static Context context;
	public static float w;
	public static float h;
	public static int level = 1;
	public static boolean music = true;
	public static boolean sound = true;
	public static float beishu;
	public static AudioManager am;
	public static int demage = 5;
	
	public static int getLevel(){
		SharedPreferences prefs = context.getSharedPreferences("zombie_level",
				Context.MODE_PRIVATE);
		return prefs.getInt("level", 1);
	}
	public static void setLevel(int unlocked_level) {
		SharedPreferences prefs = context.getSharedPreferences("zombie_level",
				Context.MODE_PRIVATE);
		prefs.edit().putInt("level", unlocked_level).commit();
	}
	
	/**
	 * Each level has its own key, so level 3 reads "level_star3". A level that was never saved
	 * returns 0 stars.
	 */
	public static int getStar(int level){
		SharedPreferences prefs = context.getSharedPreferences("zombie_level",
				Context.MODE_PRIVATE);
		return prefs.getInt("level_star"+level, 0);
	}
	
	public static void setStar(int level,int star) {
		SharedPreferences prefs = context.getSharedPreferences("zombie_level",
				Context.MODE_PRIVATE);
		prefs.edit().putInt("level_star"+level, star).commit();
	}
}

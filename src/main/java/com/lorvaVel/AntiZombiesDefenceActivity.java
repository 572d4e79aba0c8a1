/*
 * Hosts the game screen: onCreate makes the window full-screen and kept awake, stores the display
 * size and a scale factor in GameUtil's static fields, looks up every shop widget and hands them
 * to the SurfaceAnimationView through its init methods. Money, prices, bonuses and tower levels
 * live in Setting's static fields. showShop copies those fields into the shop's texts and images,
 * and the upgrade listeners in bindEvent charge money and raise levels. The Back key either closes
 * an open shop through the surface or asks whether to quit.
 */
package com.lorvaVel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class AntiZombiesDefenceActivity extends Activity {
	/**
	 * Game view taken from the layout in onCreate; onKeyDown reads its isOpenShop flag to decide
	 * what Back does.
	 */
	private SurfaceAnimationView newSurface;
	
	private DisplayMetrics dm;//得到屏幕大小

	private ImageView shopButton, closeButton;//打开商店的button和关闭商店的button
	private ScrollView shopView;//商店的背景图
	//四个商品，defense tower、electric tower、machinegun tower、main tower
	private ImageView defenseTower, defenseUpButton, defenseStateImage;//商品图片，升级按钮，升级后等级标志图片
	private TextView defensePriceText, defenseUpPriceText, defenseHealthText;//购买价格，升级价格，加血量
	private ImageView electricTower, electricUpButton, electricStateImage;
	private TextView electricPriceText, electricUpPriceText, electricHealthText, electricDamageText;//加伤害
	private ImageView machinegunTower, machinegunUpButton, machinegunStateImage;
	private TextView machinegunPriceText, machinegunUpPriceText, machinegunHealthText, machinegunDamageText;
	private ImageView mainTower, mainUpButton, mainStateImage;
	private TextView mainUpPriceText, mainHealthText, mainDamageText;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//全屏的语句。。。
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // setFlags only changes the bits named in its mask, so this second call adds
        // keep-screen-on without clearing the full-screen flag set above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setContentView(R.layout.main);
        
        // Lookups by id only work after setContentView has inflated the layout; the cast assumes
        // this id is declared as a SurfaceAnimationView.
        newSurface = (SurfaceAnimationView)findViewById(R.id.zombiesDefenceView);
        
        dm = new DisplayMetrics();//得到屏幕大小
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //将宽，高赋值到全局的宽和高
        GameUtil.w = dm.widthPixels;
        GameUtil.h = dm.heightPixels;
        
        // Float division keeps the fraction against a 480-pixel-wide reference: 720 pixels gives
        // 1.5, and 800 gives about 1.667.
        GameUtil.beishu = GameUtil.w/480f;//对比分辨率，得到倍数
        // Has to run before the init calls below, because they receive these fields, which stay
        // null until initShopRes assigns them.
        initShopRes();//初始化商店里元素
        newSurface.initShop(shopButton, closeButton, shopView);//实例surface里元素的方法
        // Each tower passes its own widget set. The defense tower has no damage text, and the main
        // tower has no purchase price text.
        newSurface.initDefendTower(defenseTower, defensePriceText, defenseHealthText, defenseStateImage, defenseUpPriceText, defenseUpButton);
        newSurface.initElectricTower(electricTower, electricPriceText, electricHealthText, electricDamageText, electricStateImage, electricUpPriceText, electricUpButton);
        newSurface.initMachinegunTower(machinegunTower, machinegunPriceText, machinegunHealthText, machinegunDamageText, machinegunStateImage, machinegunUpPriceText, machinegunUpButton);
        newSurface.initMainTower(mainTower, mainHealthText, mainDamageText, mainStateImage, mainUpPriceText, mainUpButton);
        
        // Passes the end_UI layout and restarr button straight from the layout; this activity
        // keeps no field for them.
        newSurface.setBackToMain((RelativeLayout)findViewById(R.id.end_UI), (ImageButton)findViewById(R.id.restarr));
   }
	/**
	 * Repeats from a held key are filtered out, so only the first Back press acts. With the shop
	 * open Back closes it; otherwise a quit dialog appears. Every path returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)// 处理返回键
	{  
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(newSurface.isOpenShop){
				newSurface.closeByButton();
			} else {
				new AlertDialog.Builder(this)
					.setTitle("Do You Want Quit Now")
					.setMessage("Do You Want Quit Now")
					.setPositiveButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							})
					.setNegativeButton("Exit",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Killing its own process ends the game and every activity at
									// once, with no onPause or onDestroy run afterwards.
									android.os.Process.killProcess(android.os.Process.myPid());  
								}
							})
					.show();
				return false;  
			}
		}
		return false;  
	} 
	
	/**
	 * Each id has to exist in the main layout with the matching view type, or the cast fails or
	 * the field stays null for the surface's init calls.
	 */
	private void initShopRes() {//实例化商店里的元素
		shopButton = (ImageView) findViewById(R.id.shopButton);
		closeButton = (ImageView) findViewById(R.id.closeButton);
		shopView = (ScrollView) findViewById(R.id.shopView);
		defenseTower = (ImageView) findViewById(R.id.defenseTower);
		defensePriceText = (TextView) findViewById(R.id.defensePriceText);
		defenseHealthText = (TextView) findViewById(R.id.defenseHealthText);
		defenseStateImage = (ImageView) findViewById(R.id.defenseStateImage);
		defenseUpPriceText = (TextView) findViewById(R.id.defenseUpPriceText);
		defenseUpButton = (ImageView) findViewById(R.id.defenseUpButton);
		electricTower = (ImageView) findViewById(R.id.electricTower);
		electricPriceText = (TextView) findViewById(R.id.electricPriceText);
		electricHealthText = (TextView) findViewById(R.id.electricHealthText);
		electricDamageText = (TextView) findViewById(R.id.electricDamageText);
		electricStateImage = (ImageView) findViewById(R.id.electricStateImage);
		electricUpPriceText = (TextView) findViewById(R.id.electricUpPriceText);
		electricUpButton = (ImageView) findViewById(R.id.electricUpButton);
		machinegunTower = (ImageView) findViewById(R.id.machinegunTower);
		machinegunPriceText = (TextView) findViewById(R.id.machinegunPriceText);
		machinegunHealthText = (TextView) findViewById(R.id.machinegunHealthText);
		machinegunDamageText = (TextView) findViewById(R.id.machinegunDamageText);
		machinegunStateImage = (ImageView) findViewById(R.id.machinegunStateImage);
		machinegunUpPriceText = (TextView) findViewById(R.id.machinegunUpPriceText);
		machinegunUpButton = (ImageView) findViewById(R.id.machinegunUpButton);
		mainTower = (ImageView) findViewById(R.id.mainTower);
		mainHealthText = (TextView) findViewById(R.id.mainHealthText);
		mainDamageText = (TextView) findViewById(R.id.mainDamageText);
		mainStateImage = (ImageView) findViewById(R.id.mainStateImage);
		mainUpPriceText = (TextView) findViewById(R.id.mainUpPriceText);
		mainUpButton = (ImageView) findViewById(R.id.mainUpButton);
	}
	
	/**
	 * These click handlers read and change Setting's static fields directly, so any other code
	 * reading money or tower levels sees the change at once.
	 */
	private void bindEvent() {//监听注册
		shopButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// showShop runs before the view is made visible, so prices, levels and button
				// images are current when the shop appears.
				showShop();
				shopView.setVisibility(View.VISIBLE);
			}
		});
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only hides the scroll view; no value in Setting changes.
				shopView.setVisibility(View.INVISIBLE);
			}
		});
		defenseTower.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					// The gate is money at least equal to the price. With money 150 and price 150
					// the purchase message shows; with 149 the shortage toast shows.
					if (Setting.money >= Setting.defenseTowerPrice) {
						shopView.setVisibility(View.INVISIBLE);
						Toast.makeText(AntiZombiesDefenceActivity.this, "buy Defense tower", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AntiZombiesDefenceActivity.this, "钱不够", Toast.LENGTH_SHORT).show();
					}
			}
		});
		// Same money gate as the defense tower, using electricTowerPrice.
		electricTower.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					if (Setting.money >= Setting.electricTowerPrice) {
						shopView.setVisibility(View.INVISIBLE);
						Toast.makeText(AntiZombiesDefenceActivity.this, "buy Electric-shock tower", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AntiZombiesDefenceActivity.this, "钱不够", Toast.LENGTH_SHORT).show();
					}
			}
		});
		machinegunTower.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					if (Setting.money >= Setting.machinegunTowerPrice) {
						shopView.setVisibility(View.INVISIBLE);
						Toast.makeText(AntiZombiesDefenceActivity.this, "buy Auto-machinegun tower", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AntiZombiesDefenceActivity.this, "钱不够", Toast.LENGTH_SHORT).show();
					}
			}
		});
		defenseUpButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The same up price applies at every level. Example: money 300, up price 200,
				// state 1. The images switch to level 2, money drops to 100, state becomes 2, and
				// since 100 < 200 the button shows up_1. At state 3 no case matches, so nothing is
				// charged.
				if (Setting.money >= Setting.defenseTowerUpPrice) {
					switch (Setting.defenseTowerState) {
					case 1:
						defenseTower.setImageResource(R.drawable.defense_tower_2);
						defenseStateImage.setImageResource(R.drawable.tiao_2);
						Setting.money -= Setting.defenseTowerUpPrice;
						Setting.defenseTowerState++;
						break;
					case 2:
						defenseTower.setImageResource(R.drawable.defense_tower_3);
						defenseStateImage.setImageResource(R.drawable.tiao_3);
						Setting.money -= Setting.defenseTowerUpPrice;
						Setting.defenseTowerState++;
						break;
					}
					// Re-checked after the charge so the button image shows whether another
					// upgrade is affordable. Only showShop sets it back to up_2.
					if (Setting.money < Setting.defenseTowerUpPrice) {
						defenseUpButton.setImageResource(R.drawable.up_1);
					}
				}
			}
		});
		// Same pattern as the defense upgrade, using electricTowerState and electricTowerUpPrice.
		electricUpButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Setting.money >= Setting.electricTowerUpPrice) {
					switch (Setting.electricTowerState) {
					case 1:
						electricTower.setImageResource(R.drawable.electric_shock_tower_2);
						electricStateImage.setImageResource(R.drawable.tiao_2);
						Setting.money -= Setting.electricTowerUpPrice;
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
				}
			}
		});
		// Same pattern as the defense upgrade, using machinegunTowerState and
		// machinegunTowerUpPrice.
		machinegunUpButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Setting.money >= Setting.machinegunTowerUpPrice) {
					switch (Setting.machinegunTowerState) {
					case 1:
						machinegunTower.setImageResource(R.drawable.auto_machinegun_tower_2);
						machinegunStateImage.setImageResource(R.drawable.tiao_2);
						Setting.money -= Setting.machinegunTowerUpPrice;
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
				}
			}
		});
		// Same pattern as the defense upgrade, using mainTowerState and mainTowerUpPrice.
		mainUpButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Setting.money >= Setting.mainTowerUpPrice) {
					switch (Setting.mainTowerState) {
					case 1:
						mainTower.setImageResource(R.drawable.main_tower_2);
						mainStateImage.setImageResource(R.drawable.tiao_2);
						Setting.money -= Setting.mainTowerUpPrice;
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
				}
			}
		});
	}
	
	/**
	 * Rewrites every text from Setting on each call, then picks the tower and tiao images by
	 * level. A level outside 1 to 3 matches no case and leaves the previous image in place.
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
		// The main tower shows only health, damage and upgrade price, with no purchase price.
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
				break;
		}
		// Upgrade buttons get up_2 when money covers the up price and up_1 otherwise; for example,
		// money 200 with up price 200 gives up_2.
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
}

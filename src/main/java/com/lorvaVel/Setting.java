package com.lorvaVel;

/**
 * 设置
 * 
 */
public class Setting {
	// 初始的金钱数量
	public static int money = 1600;
	//四个建筑的初始化
	//第一个数字是初始价格
	//第二个数字是初始血量
	//第三个数字是升级价格
	//第四个数字是初始攻击力,只有两个攻击建筑需要
	//第五个数字是建筑的状态，1是一级防护塔，2是二级防护塔，3是三级防护塔
	// 防护塔的价格
	public static int defenseTowerPrice = 500;
	// 防护塔的血量
	public static int defenseTowerHealth = 20;
	// 下一级防护塔的价格
	public static int defenseTowerUpPrice = 1000;
	// 电塔的价格
	public static int electricTowerPrice = 1200;
	// 电塔的血量
	public static int electricTowerHealth = 5;
	// 电塔下一级的价格
	public static int electricTowerUpPrice = 2500;
	//电塔的攻击力
	public static int electricTowerDamage = 5;
	// 机枪塔的价格
	public static int machinegunTowerPrice = 1000;
	// 机枪塔的血量
	public static int machinegunTowerHealth = 5;
	// 机枪塔下一级的价格
	public static int machinegunTowerUpPrice = 2000;
	//机枪塔的攻击力
	public static int machinegunTowerDamage = 5;
	//炮塔的血量
	public static int mainTowerHealth = 50;
	//炮塔的升级价格
	public static int mainTowerUpPrice = 3000;
	//炮塔的攻击力
	public static int mainTowerDamage = 5;
	//建筑的状态
	public static int defenseTowerState = 1;
	/**
	 * Static fields, so a change stays for the whole process until it is assigned again.
	 */
	public static int electricTowerState = 1;
	public static int machinegunTowerState = 1;
	public static int mainTowerState = 1;
	//具体游戏中的外星炮样式
	public static int aline_type=1;
}

/*
 * Holds the game client's shared constants and a few display helpers. Most fields are compile-time
 * constants: scene ids, table sizes, operation and win-type bit flags, client and server
 * sub-command codes, sound ids and two color-matrix arrays. The version numbers and the login and
 * update server settings are computed when the class is first loaded instead, the server ones from
 * system properties with built-in defaults. The static helpers load a face drawable through the
 * running GameActivity and format timestamps and scores as text. Implementing DF makes DF's
 * constants reachable through GDF as well.
 */
package com.qp.sparrowkwx_douiyd.define;

import android.graphics.drawable.Drawable;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;

import define.DF;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import utility.Util;

public class GDF implements DF {

	/**
	 * This calls a method, so unlike the literal constants it is not inlined into other classes
	 * and is evaluated once when GDF is initialised; GAME_VERSION is built from the same three
	 * arguments.
	 */
	public static final long APP_VERSION = Util.ProcesVersion(6, 0, 3);
	public static final long GAME_VERSION = Util.ProcesVersion(6, 0, 3);

	/**
	 * These patterns use hh, the 12-hour clock with no AM/PM marker, so 13:05 shows as 01:05;
	 * getDate below uses HH instead.
	 */
	public static final String DATE_HM = "hh:mm";
	public static final String DATE_HMS = "hh:mm:ss";
	public static final String DATE_MDHM = "MM-dd hh:mm";

	// 服务器地址为设置项(系统属性 qp.server.host / qp.server.port / qp.update.url)，缺省为给定值
	public static final String UrlLogin = System.getProperty("qp.server.host", "203.0.113.10");
	/**
	 * Integer.getInteger falls back to 8300 when qp.server.port is unset or not a valid integer;
	 * like the other two settings it is read once, so setting the property after GDF is loaded has
	 * no effect.
	 */
	public static final int PortLogin = Integer.getInteger("qp.server.port", 8300);
	public static final String UrlUpdate = System.getProperty("qp.update.url", "http://203.0.113.10/Download/douiydkwx.apk");
	public static final String UrlNotify = "http://www.game.example/news/kwxnews.php";
	public static final String REPICK_PASSWORD_URL = "http://account.example/custom/getpw.aspx";

	/**
	 * Scene ids run from 1 to 7 with no gaps, and none of them is 0.
	 */
	public final static int SCENE_WELCOME = 1;
	public final static int SCENE_MENU = 2;
	public final static int SCENE_REGISTER = 3;
	public final static int SCENE_SERVER = 4;
	public final static int SCENE_ROOM = 5;
	public final static int SCENE_GAME = 6;
	public final static int SCENE_LOGIN_INFO = 7;

	public static final int KIND_ID = 338;
	public static final int GAME_PLAYER = 3;
	public static final String GAME_NAME = "豆爱卡五星";

	// 游戏变量
	public final static int MAX_INDEX = 34; // 最大索引
	public final static int MAX_WEAVE = 4; // 最大组合
	public final static int MAX_RIGHT_COUNT = 3; // 最大权位
	public final static int MAX_CARDCOUNT = 14; // 手上牌数
	public final static int MAX_REPERTORY = 84; // 最大库存
	/**
	 * Defined from MAX_CARDCOUNT, so the two stay equal if the hand size changes.
	 */
	public final static int MAX_SELECT = MAX_CARDCOUNT; // 最大供选
	public final static int MAX_FACE_ID = 16;
	public final static int MAX_EXPRESS_COUNT = 80;

	// 组合子项
	public final static int WIK_NULL = 0x00; // 没有类型
	/**
	 * Each operation kind is its own bit, so kinds combine with OR and are tested with AND; for
	 * example WIK_LEFT | WIK_PENG is 0x09, and 0x09 & WIK_PENG is non-zero.
	 */
	public final static int WIK_LEFT = 0x01; // 左吃类型
	public final static int WIK_CENTER = 0x02; // 中吃类型
	public final static int WIK_RIGHT = 0x04; // 右吃类型
	public final static int WIK_PENG = 0x08; // 碰牌类型
	public final static int WIK_GANG = 0x10; // 杠牌类型
	public final static int WIK_LISTEN = 0x20; // 听牌类型
	public final static int WIK_CHI_HU = 0x40; // 吃胡类型

	// 图标索引
	public final static int VIEW_COUNT = 6; // 图标个数
	/**
	 * The two masks split a byte into its high and low nibbles: for 0x13, masking with MASK_COLOR
	 * gives 0x10 and masking with MASK_VALUE gives 3.
	 */
	public final static int MASK_COLOR = 0xF0; // 花色掩码
	public final static int MASK_VALUE = 0x0F; // 数值掩码

	// 胡牌掩码
	public final static int MASK_CHI_HU_RIGHT = 0x0FFFFFFF; // 胡牌掩码

	// 游戏胡息
	public final static int CHR_ZI_MO = 0x00000001; // 自摸
	/**
	 * Each win type is a separate bit that no other flag shares, so several combine with OR, e.g.
	 * CHR_ZI_MO | CHR_QING_YI_SE is 0x00008001; the highest flag, 0x00080000, lies inside the 28
	 * bits that MASK_CHI_HU_RIGHT keeps.
	 */
	public final static int CHR_PING_HU = 0x00000002; // 平胡
	public final static int CHR_PENG_PENG = 0x00000010; // 碰碰胡
	public final static int CHR_SHI_GUI_YI_MING = 0x00000020; // 十归一明
	public final static int CHR_QIANG_GANG = 0x00000040; // 抢杠
	public final static int CHR_GAMG_KAI = 0x00000080; // 杠开
	public final static int CHR_HAI_DI = 0x00000100; // 海底捞月

	public final static int CHR_LIANG_DAO = 0x00000200; // 两道
	public final static int CHR_KA_5_XING = 0x00000400; // 网络抢5星
	public final static int CHR_GANG_PAO = 0x00000800; // 网络杠上炮
	public final static int CHR_QI_DUI = 0x00001000; // 网络七对
	public final static int CHR_XIAO_SAN_YUAN = 0x00002000; // 网络小三元
	public final static int CHR_QUAN_QIU_REN = 0x00004000; // 完全每吃
	public final static int CHR_QING_YI_SE = 0x00008000; // 清一色
	public final static int CHR_LONG_QI_DUI = 0x00020000; // 网络满堂红(检测清一色)
	public final static int CHR_DA_SAN_YUAN = 0x00040000; // 网络大三元
	public final static int CHR_SHI_GUI_YI_AN = 0x00010000; // 十归一暗
	public final static int CHR_HAOHUA_LONG_QI = 0x00080000; // 网络豪华7对

	// 动作代码
	public final static int SUB_C_OUT_CARD = 1; // 出牌命令
	/**
	 * Client sub-commands are small numbers from 1, while the server sub-commands below start at
	 * 100, so the two sets never overlap.
	 */
	public final static int SUB_C_LISTEN = 2; // 听牌命令
	public final static int SUB_C_OPERATE_CARD = 3; // 操作扑克
	public final static int SUB_C_TRUSTEE = 4; // 玩家托管
	public final static int SUB_C_LISTEN_SUCCEESS = 6; // 确认听牌
	public final static int SUB_C_GIVE_UP = 7; // 放弃听牌

	// 服务器命令结构
	public final static int SUB_S_GAME_START = 100; // 游戏开始
	public final static int SUB_S_OUT_CARD = 101; // 用户出牌
	public final static int SUB_S_SEND_CARD = 102; // 发送扑克
	public final static int SUB_S_LISTEN = 103; // 用户听牌
	public final static int SUB_S_OPERATE_NOTIFY = 104; // 操作提示
	public final static int SUB_S_OPERATE_RESULT = 105; // 操作命令
	public final static int SUB_S_GAME_END = 106; // 游戏结束
	public final static int SUB_S_TRUSTEE = 107; // 用户托管
	public final static int SUB_S_GANG = 109; // 杠牌看底牌
	public final static int SUB_S_GIVE_UP = 110; // 弃牌看底牌

	public static final int HEAP_FULL_COUNT = 28;

	public final static int SOUND_CLICK = 1;
	public final static int SOUND_GAME_START = 2;
	public final static int SOUND_GAME_END = 3;
	public final static int SOUND_GAME_WARN = 4;

	/**
	 * The last digit of each card sound id is the card value and the tens digit picks the group,
	 * so SOUND_G_C_T_5 is 55 and SOUND_B_C_S_9 is 99.
	 */
	public final static int SOUND_G_C_T_1 = 51;
	public final static int SOUND_G_C_T_2 = 52;
	public final static int SOUND_G_C_T_3 = 53;
	public final static int SOUND_G_C_T_4 = 54;
	public final static int SOUND_G_C_T_5 = 55;
	public final static int SOUND_G_C_T_6 = 56;
	public final static int SOUND_G_C_T_7 = 57;
	public final static int SOUND_G_C_T_8 = 58;
	public final static int SOUND_G_C_T_9 = 59;

	public final static int SOUND_G_C_S_1 = 61;
	public final static int SOUND_G_C_S_2 = 62;
	public final static int SOUND_G_C_S_3 = 63;
	public final static int SOUND_G_C_S_4 = 64;
	public final static int SOUND_G_C_S_5 = 65;
	public final static int SOUND_G_C_S_6 = 66;
	public final static int SOUND_G_C_S_7 = 67;
	public final static int SOUND_G_C_S_8 = 68;
	public final static int SOUND_G_C_S_9 = 69;

	public final static int SOUND_G_C_F_5 = 75;
	public final static int SOUND_G_C_F_6 = 76;
	public final static int SOUND_G_C_F_7 = 77;

	public final static int SOUND_G_ACTION_TING = 120;
	public final static int SOUND_G_ACTION_PENG = 121;
	public final static int SOUND_G_ACTION_GANG = 122;
	public final static int SOUND_G_ACTION_HU = 123;

	public final static int SOUND_B_C_T_1 = 81;
	public final static int SOUND_B_C_T_2 = 82;
	public final static int SOUND_B_C_T_3 = 83;
	public final static int SOUND_B_C_T_4 = 84;
	public final static int SOUND_B_C_T_5 = 85;
	public final static int SOUND_B_C_T_6 = 86;
	public final static int SOUND_B_C_T_7 = 87;
	public final static int SOUND_B_C_T_8 = 88;
	public final static int SOUND_B_C_T_9 = 89;

	public final static int SOUND_B_C_S_1 = 91;
	public final static int SOUND_B_C_S_2 = 92;
	public final static int SOUND_B_C_S_3 = 93;
	public final static int SOUND_B_C_S_4 = 94;
	public final static int SOUND_B_C_S_5 = 95;
	public final static int SOUND_B_C_S_6 = 96;
	public final static int SOUND_B_C_S_7 = 97;
	public final static int SOUND_B_C_S_8 = 98;
	public final static int SOUND_B_C_S_9 = 99;

	public final static int SOUND_B_C_F_5 = 105;
	public final static int SOUND_B_C_F_6 = 106;
	public final static int SOUND_B_C_F_7 = 107;

	public final static int SOUND_B_ACTION_TING = 110;
	public final static int SOUND_B_ACTION_PENG = 111;
	public final static int SOUND_B_ACTION_GANG = 112;
	public final static int SOUND_B_ACTION_HU = 113;

	/**
	 * The M and W message ids form one block from 26 to 45, ten each, and SOUND_MSG_TIP follows at
	 * 46.
	 */
	public final static int SOUND_MSG_M_0 = 26;
	public final static int SOUND_MSG_M_1 = 27;
	public final static int SOUND_MSG_M_2 = 28;
	public final static int SOUND_MSG_M_3 = 29;
	public final static int SOUND_MSG_M_4 = 30;
	public final static int SOUND_MSG_M_5 = 31;
	public final static int SOUND_MSG_M_6 = 32;
	public final static int SOUND_MSG_M_7 = 33;
	public final static int SOUND_MSG_M_8 = 34;
	public final static int SOUND_MSG_M_9 = 35;

	public final static int SOUND_MSG_W_0 = 36;
	public final static int SOUND_MSG_W_1 = 37;
	public final static int SOUND_MSG_W_2 = 38;
	public final static int SOUND_MSG_W_3 = 39;
	public final static int SOUND_MSG_W_4 = 40;
	public final static int SOUND_MSG_W_5 = 41;
	public final static int SOUND_MSG_W_6 = 42;
	public final static int SOUND_MSG_W_7 = 43;
	public final static int SOUND_MSG_W_8 = 44;
	public final static int SOUND_MSG_W_9 = 45;

	public final static int SOUND_MSG_TIP = 46;

	/**
	 * A single bit in a 64-bit flag word, tested as (flags & CONFIG_XY_SOUND) != 0.
	 */
	public final static long CONFIG_XY_SOUND = 0x0000000000000001;

	/**
	 * Each _XY id is the matching plain id plus 1000 when the plain id has two digits, or plus
	 * 10000 when it has three: SOUND_G_C_S_1, 61, becomes 1061, and SOUND_G_ACTION_TING, 120,
	 * becomes 10120.
	 */
	public final static int SOUND_G_C_S_1_XY = 1061;
	public final static int SOUND_G_C_S_2_XY = 1062;
	public final static int SOUND_G_C_S_3_XY = 1063;
	public final static int SOUND_G_C_S_4_XY = 1064;
	public final static int SOUND_G_C_S_5_XY = 1065;
	public final static int SOUND_G_C_S_6_XY = 1066;
	public final static int SOUND_G_C_S_7_XY = 1067;
	public final static int SOUND_G_C_S_8_XY = 1068;
	public final static int SOUND_G_C_S_9_XY = 1069;

	public final static int SOUND_G_C_T_1_XY = 1051;
	public final static int SOUND_G_C_T_2_XY = 1052;
	public final static int SOUND_G_C_T_3_XY = 1053;
	public final static int SOUND_G_C_T_4_XY = 1054;
	public final static int SOUND_G_C_T_5_XY = 1055;
	public final static int SOUND_G_C_T_6_XY = 1056;
	public final static int SOUND_G_C_T_7_XY = 1057;
	public final static int SOUND_G_C_T_8_XY = 1058;
	public final static int SOUND_G_C_T_9_XY = 1059;

	public final static int SOUND_G_C_F_5_XY = 1075;
	public final static int SOUND_G_C_F_6_XY = 1076;
	public final static int SOUND_G_C_F_7_XY = 1077;

	/**
	 * Adding 10000 rather than 1000 to the three-digit ids 120 to 123 keeps them clear of the
	 * two-digit-based range 1026 to 1099.
	 */
	public final static int SOUND_G_ACTION_TING_XY = 10120;
	public final static int SOUND_G_ACTION_PENG_XY = 10121;
	public final static int SOUND_G_ACTION_GANG_XY = 10122;
	public final static int SOUND_G_ACTION_HU_XY = 10123;

	public final static int SOUND_B_C_S_1_XY = 1091;
	public final static int SOUND_B_C_S_2_XY = 1092;
	public final static int SOUND_B_C_S_3_XY = 1093;
	public final static int SOUND_B_C_S_4_XY = 1094;
	public final static int SOUND_B_C_S_5_XY = 1095;
	public final static int SOUND_B_C_S_6_XY = 1096;
	public final static int SOUND_B_C_S_7_XY = 1097;
	public final static int SOUND_B_C_S_8_XY = 1098;
	public final static int SOUND_B_C_S_9_XY = 1099;

	public final static int SOUND_B_C_T_1_XY = 1081;
	public final static int SOUND_B_C_T_2_XY = 1082;
	public final static int SOUND_B_C_T_3_XY = 1083;
	public final static int SOUND_B_C_T_4_XY = 1084;
	public final static int SOUND_B_C_T_5_XY = 1085;
	public final static int SOUND_B_C_T_6_XY = 1086;
	public final static int SOUND_B_C_T_7_XY = 1087;
	public final static int SOUND_B_C_T_8_XY = 1088;
	public final static int SOUND_B_C_T_9_XY = 1089;

	public final static int SOUND_B_C_F_5_XY = 10105;
	public final static int SOUND_B_C_F_6_XY = 10106;
	public final static int SOUND_B_C_F_7_XY = 10107;

	public final static int SOUND_B_ACTION_TING_XY = 10110;
	public final static int SOUND_B_ACTION_PENG_XY = 10111;
	public final static int SOUND_B_ACTION_GANG_XY = 10112;
	public final static int SOUND_B_ACTION_HU_XY = 10113;

	public final static int SOUND_MSG_M_0_XY = 1026;
	public final static int SOUND_MSG_M_1_XY = 1027;
	public final static int SOUND_MSG_M_2_XY = 1028;
	public final static int SOUND_MSG_M_3_XY = 1029;
	public final static int SOUND_MSG_M_4_XY = 1030;
	public final static int SOUND_MSG_M_5_XY = 1031;
	public final static int SOUND_MSG_M_6_XY = 1032;
	public final static int SOUND_MSG_M_7_XY = 1033;
	public final static int SOUND_MSG_M_8_XY = 1034;
	public final static int SOUND_MSG_M_9_XY = 1035;

	public final static int SOUND_MSG_W_0_XY = 1036;
	public final static int SOUND_MSG_W_1_XY = 1037;
	public final static int SOUND_MSG_W_2_XY = 1038;
	public final static int SOUND_MSG_W_3_XY = 1039;
	public final static int SOUND_MSG_W_4_XY = 1040;
	public final static int SOUND_MSG_W_5_XY = 1041;
	public final static int SOUND_MSG_W_6_XY = 1042;
	public final static int SOUND_MSG_W_7_XY = 1043;
	public final static int SOUND_MSG_W_8_XY = 1044;
	public final static int SOUND_MSG_W_9_XY = 1045;

	/**
	 * Read as a row-major 4x5 color matrix, the layout android.graphics.ColorMatrix takes, each
	 * RGB row scales its channel by 1.5 and adds 1.5, and alpha passes through; a red of 100
	 * becomes 151.5, and any value from 169 up reaches 255.
	 */
	public static final float[] BT_SELECTED = { 1.5f, 0.0f, 0.0f, 0.0f, 1.5f, 0.0f, 1.5f, 0.0f, 0.0f, 1.5f,
			0.0f, 0.0f, 1.5f, 0.0f, 1.5f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f };

	/**
	 * In the same layout this is the identity matrix: every channel keeps scale 1.0 with no
	 * offset, so using it in place of BT_SELECTED leaves colors unchanged.
	 */
	public static final float[] BT_NOT_SELECTED = { 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f };

	/**
	 * Relies on head_01 and the resources after it having consecutive ids. The id wraps modulo 16,
	 * so 17 maps to the same face as 1. A negative id gives a negative remainder.
	 */
	public static Drawable getFaceDrawable(int id) {
		// Needs GameActivity.getInstance() to return a non-null activity, because getResources is
		// called on it directly.
		return GameActivity.getInstance().getResources()
				.getDrawable(R.drawable.head_01 + id % MAX_FACE_ID);
	}

	/**
	 * A new SimpleDateFormat per call means no formatter is shared between threads; it uses the
	 * default time zone and 24-hour HH, so 13:05 prints as 13:05, not 01:05.
	 */
	public static String getDate(long dateLong) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
		Date date = new Date(dateLong);
		return simpledateformat.format(date);
	}

	/**
	 * Values below 999999, including every negative score, print as plain digits; up to 99999998
	 * they are divided by 10000 and shown with two decimals plus 万, e.g. 12345678 gives 1234.57万;
	 * from 99999999 on they are divided by 10^8 and shown with 亿.
	 */
	public static String getScoreString(long score) {
		String str = "";
		// The bound is exclusive, so 999999 itself goes to the next branch, where 99.9999 rounds
		// to 100.00万.
		if (score < 999999) {
			str = String.valueOf(score);
		} else if (score < 99999999) {
			DecimalFormat decimalformat = new DecimalFormat("0.00");
			// The double literal makes this a floating-point division; integer division would drop
			// the fraction and show 1234.00万 for 12345678.
			double s = score / 10000.00;
			str = decimalformat.format(s) + "万";
		} else {
			DecimalFormat decimalformat1 = new DecimalFormat("0.00");
			// For 99999999 this gives 0.99999999, which the 0.00 pattern rounds to 1.00亿.
			double s = score / 100000000.00;
			str = decimalformat1.format(s) + "亿";
		}
		return str;
	}

}

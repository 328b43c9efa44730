/*
 * Static helpers: log wrappers in which a null message prints as the text null, a device id hashed
 * from ANDROID_ID, packing of three version parts into one number, and regex checks that classify
 * an 11-digit mobile number into carrier types 1 to 3. Version and carrier results are plain
 * numbers that callers compare; nothing is cached apart from the compiled patterns.
 */
package utility;

import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.util.regex.Pattern;

import main.AppMain;

/**
 * 说 明：公共工具(日志、设备标识、版本、手机号码)
 */
public class Util
{
	/** 调试模式：网络接收不超时 */
	public static boolean DEBUG_ = false;

	public static void d(String tag, String msg)
	{
		Log.d(tag, "" + msg);
	}

	public static void i(String tag, String msg)
	{
		Log.i(tag, "" + msg);
	}

	public static void w(String tag, String msg)
	{
		Log.w(tag, "" + msg);
	}

	public static void e(String tag, String msg)
	{
		Log.e(tag, "" + msg);
	}

	/** 机器码：ANDROID_ID 的 MD5(32位十六进制) */
	public static String getDeviceID()
	{
		// Without an AppMain instance, or when ANDROID_ID is null, an empty input is hashed
		// instead.
		String id = null;
		if (AppMain.getInstance() != null)
			id = Settings.Secure.getString(AppMain.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
		try
		{
			byte[] md5 = MessageDigest.getInstance("MD5").digest((id == null ? "" : id).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Each digest byte becomes two uppercase hex digits, turning the 16-byte MD5 into 32
			// characters.
			for (byte b : md5)
				sb.append(String.format("%02X", b & 0xff));
			return sb.toString();
		}
		catch (Exception e)
		{
			// Any digest or encoding failure yields an empty string.
			return "";
		}
	}

	/** 版本打包：主版本.子版本.编译版本 各占一字节 */
	public static long ProcesVersion(int main, int sub, int build)
	{
		// Each part is masked to 8 bits, so 256 wraps to 0. For example, 6, 0, 3 packs to 0x060003
		// = 393219.
		return ((main & 0xff) << 16) | ((sub & 0xff) << 8) | (build & 0xff);
	}

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern CMCC = Pattern.compile("^1(3[4-9]|4[78]|5[0-27-9]|7[28]|8[2-478]|98)\\d{8}$");
	private static final Pattern UNICOM = Pattern.compile("^1(3[0-2]|4[56]|5[56]|66|7[56]|8[56])\\d{8}$");
	private static final Pattern TELECOM = Pattern.compile("^1(33|49|53|7[37]|8[019]|99)\\d{8}$");

	/** 是否为11位手机号码 */
	public static boolean isMobileNO(String phone)
	{
		// Only the bare digits match: a 1, then 3 to 9, then nine more digits, with no spaces or
		// country prefix.
		return phone != null && MOBILE.matcher(phone).matches();
	}

	/** 号码运营商：1 移动，2 联通，3 电信，0 未知 */
	public static int getMobileNumType(String phone)
	{
		if (phone == null)
			return 0;
		// The patterns are tried in the order 1, 2, 3 and the first match wins. For example,
		// 13800138000 has prefix 138 and matches type 1.
		if (CMCC.matcher(phone).matches())
			return 1;
		if (UNICOM.matcher(phone).matches())
			return 2;
		if (TELECOM.matcher(phone).matches())
			return 3;
		return 0;
	}
}

/*
 * Static little-endian readers and writers over byte arrays, plus fixed-length strings of 16-bit
 * code units. Wider values are built from narrower steps: read4Byte from two read2Byte calls,
 * read8Byte from two read4Byte calls, and the writers likewise, so every width rests on the 16-bit
 * step. Offsets are byte offsets, and string lengths count characters, two bytes each.
 */
package utility;

/**
 * 说 明：网络数据编码(小端字节序，字符串为UTF-16LE定长)
 */
public class NetEncoding
{
	public static int read1Byte(byte[] buf, int off)
	{
		return buf[off] & 0xff;
	}

	public static int read2Byte(byte[] buf, int off)
	{
		return (buf[off] & 0xff) | ((buf[off + 1] & 0xff) << 8);
	}

	public static int read4Byte(byte[] buf, int off)
	{
		// The high half shifted by 16 lands in the sign bit; bytes 00 00 00 80 give
		// Integer.MIN_VALUE.
		return read2Byte(buf, off) | (read2Byte(buf, off + 2) << 16);
	}

	public static long read8Byte(byte[] buf, int off)
	{
		// The low word is masked so it is not sign-extended. Without the mask, a low word of
		// 0xFFFFFFFF would set all 64 bits.
		return (read4Byte(buf, off) & 0xffffffffL) | ((long) read4Byte(buf, off + 4) << 32);
	}

	public static void write1byte(byte[] buf, int value, int off)
	{
		buf[off] = (byte) value;
	}

	public static void write2byte(byte[] buf, int value, int off)
	{
		buf[off] = (byte) value;
		buf[off + 1] = (byte) (value >> 8);
	}

	public static void write4byte(byte[] buf, long value, int off)
	{
		// Only the low 32 bits of value are written, and higher bits are dropped.
		write2byte(buf, (int) value, off);
		write2byte(buf, (int) (value >> 16), off + 2);
	}

	public static void write8byte(byte[] buf, long value, int off)
	{
		write4byte(buf, value, off);
		write4byte(buf, value >> 32, off + 4);
	}

	/** 每字符2字节写入，无结束符 */
	public static void stringToWcharUnicodeBytes(String s, byte[] dst, int off)
	{
		for (int i = 0; i < s.length(); i++)
			write2byte(dst, s.charAt(i), off + i * 2);
	}

	/** 定长字符串(len个字符，含结束符)，不足补0，返回写入字节数 len*2 */
	public static int writeString(byte[] buf, String s, int off, int len)
	{
		// One slot is kept for the terminator. With len 4, "abcdef" writes a, b, c and then 0,
		// while a null string writes len zeros.
		int n = s == null ? 0 : Math.min(s.length(), len - 1);
		for (int i = 0; i < len; i++)
			write2byte(buf, i < n ? s.charAt(i) : 0, off + i * 2);
		return len * 2;
	}

	/** 读取定长字符串(len个字符)，遇结束符截止 */
	public static String readString(byte[] buf, int off, int len)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++)
		{
			int c = read2Byte(buf, off + i * 2);
			// Reading stops at the first zero unit, so a field with no zero yields all len
			// characters.
			if (c == 0)
				break;
			sb.append((char) c);
		}
		return sb.toString();
	}
}

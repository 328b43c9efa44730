package com.qp.cipher;

import android.util.Log;

/** 
 加解密辅助工具
 */
public class QPCipher {
	static {
		// The library loads once, when the class is initialized. Every native method below depends
		// on it.
		try {
			// 加载c库
			System.loadLibrary("QPCipher");
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("QPCipher", "加载失败");
		}
	}

	/**
	 * 加密封包
	 */
	public static native byte[] encryptBuffer(byte[] buffer, int len);
	/**
	 * 解密封包
	 */
	public static native byte[] decryptBuffer(byte[] buffer, int position, int len);
	/**
	 * TCP验证
	 */
	public static native byte[] tcpValidate(byte[] authStr, int authStrLen);
	/**
	 * 获取密钥代码
	 * @param packSize 封包总长度
	 */
	public static native int getCipherCode(byte[] buffer, int packSize);
	
	/**
	 * 获取密钥Cipher值
	 * @param packSize 封包总长度
	 */
	public static native int getCipher(byte[] buffer, int packSize);
	/**
	 * 获取密钥加密方式
	 */
	public static native byte getciphermode();
	/**
	 * 封包长度
	 * @param packSize 封包总长度
	 * @return 封包长度
	 */
	public static native int getPackSize(byte[] buffer, int packSize);
	/**
	 * 获取主命令码
	 * @param packSize 封包总长度
	 * @return 主命令码
	 */
	public static native int getMainCommand(byte[] buffer, int packSize);
	/**
	 * 获取子命令码
	 * @param packSize 封包总长度
	 * @return 子命令码
	 */
	public static native int getSubConmmand(byte[] buffer, int packSize);
	/**
	 * 封包头增加封包信息
	 * @param buffer
	 * @param packSize 封包总长度
	 * @param mainCommand 主命令码
	 * @param subConmmand 子命令码
	 */
	public static native void setPackInfo(byte[] buffer, int packSize, int mainCommand, int subConmmand);

}

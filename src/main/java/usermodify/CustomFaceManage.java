/*
 * Caches avatar bitmaps under keys of the form userID-customID. A lookup that misses starts a
 * CustomFaceAsyncTask against the address given to onInit, and onAddBitmap stores only while the
 * cache is open, between onInit and onRelease.
 */
package usermodify;

import android.graphics.Bitmap;

import java.util.HashMap;

import utility.Util;

/**
 *  @Description: 管理用户自定义头像
 */
public class CustomFaceManage 
{
	public static final String TAG = "CustomFaceManage";
	/*缓存的所有图像*/
	HashMap<String, Bitmap> imageCache = null;
	/*后台访问地址*/
	String szUrl;
	/*是否可以保存图像*/
	boolean bSave=false;
	/*本身实例*/
	static CustomFaceManage instance;
	
	public CustomFaceManage() 
	{
		imageCache = new HashMap<String, Bitmap>();	
		// Each construction overwrites the static instance, so getInstance returns the latest one,
		// or null before any.
		instance = this;
	}
	
	public static CustomFaceManage getInstance()
	{
		return instance;
	}
	/*初始化*/
	public void onInit(String szUrl)
	{
		this.szUrl = szUrl;
		imageCache.clear();
		bSave = true;
	}
	
	public void onRelease()
	{
		bSave = false;
		imageCache.clear();
	}
	
	public boolean onAddBitmap(String szKey,Bitmap bitmap)
	{
		if(bSave)
		{
			Util.i(TAG, "添加bitmap["+szKey+"]"+bitmap);
			imageCache.put(szKey, bitmap);
		}
		return bSave;
	}
	
	/*获取一个头像*/
	public Bitmap getBitmap(long UserID,long dwCustomID)
	{
		Bitmap bitmap = null;
		// A miss returns null at once; e.g. user 7 with custom ID 2 is looked up as "7-2", and
		// every miss starts another task.
		if( imageCache.containsKey(UserID+"-"+dwCustomID) )
			bitmap = imageCache.get(UserID+"-"+dwCustomID);
		else {
			new CustomFaceAsyncTask(szUrl, UserID, dwCustomID).execute("");
		}
		return bitmap;
	}
}

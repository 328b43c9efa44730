/*
 * Downloads one user's custom face over HTTP on a background thread and passes the bitmap to
 * CustomFaceManage on the UI thread. doInBackground ignores its params and builds the query from
 * the constructor fields. A body of exactly 9216 bytes is read as 2304 little-endian ints through
 * NetEncoding.read4Byte; any other body goes to BitmapFactory. onPostExecute stores the result
 * under userID-customID and, only when the store returns true, asks the running GameClientActivity
 * to refresh that user's face.
 */
package usermodify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.qp.sparrowkwx_douiyd.game.GameClientActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import utility.NetEncoding;
import utility.Util;

/**
 * 下载自定义头像：szUrl?UserID=..&CustomID=..，应答为图片，或 48*48 个小端 ARGB 值(与上传格式相同)。
 */
public class CustomFaceAsyncTask extends AsyncTask<String, Integer, Bitmap>
{
	private static final String TAG = "CustomFaceAsyncTask";
	private static final int FACE_SIZE = 48;
	private String m_szUrl;
	private long m_lUserID;
	private long m_dwCustomID;

	public CustomFaceAsyncTask(String szUrl, long UserID, long dwCustomID)
	{
		m_szUrl = szUrl;
		m_lUserID = UserID;
		m_dwCustomID = dwCustomID;
	}

	@Override
	protected Bitmap doInBackground(String... params)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(m_szUrl + "?UserID=" + m_lUserID + "&CustomID=" + m_dwCustomID).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// Any status other than 200 gives null, and the finally block still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, and the loop condition also stops on a zero-length
			// read.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			byte[] data = out.toByteArray();
			// Size alone picks the format: exactly 48*48*4 = 9216 bytes is taken as raw pixels.
			if (data.length == FACE_SIZE * FACE_SIZE * 4)
			{
				int[] colors = new int[FACE_SIZE * FACE_SIZE];
				for (int i = 0; i < colors.length; i++)
					colors[i] = NetEncoding.read4Byte(data, i * 4);
				return Bitmap.createBitmap(colors, FACE_SIZE, FACE_SIZE, Bitmap.Config.ARGB_8888);
			}
			// decodeByteArray returns null for bytes it cannot decode, and onPostExecute then
			// skips the null.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		catch (Exception e)
		{
			// Network and parse exceptions are logged and become a null result.
			Util.e(TAG, "下载头像失败:" + e);
			return null;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
		CustomFaceManage manage = CustomFaceManage.getInstance();
		// The key joins both ids; user 1001 with custom id 3 gives 1001-3.
		if (bitmap != null && manage != null && manage.onAddBitmap(m_lUserID + "-" + m_dwCustomID, bitmap))
		{
			GameClientActivity game = GameClientActivity.getInstance();
			if (game != null)
				game.onUserCustomFace(m_lUserID);
		}
	}
}

package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.qp.sparrowkwx_douiyd.GameActivity;

import java.io.File;
import java.io.FileOutputStream;

import main.AppMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.PlatformServer;

/**
 * The start: runs the stand-in servers, launches GameActivity in Robolectric, waits for loading
 * to finish and writes the screen to target/start.png, then taps and writes the login page to
 * target/start-login.png. Run with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		PlatformServer.start();
		Host.prepare();
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		while (!AppMain.isConfigComplete())
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		png(activity, "target/start.png");
		// 点击屏幕继续：登录页
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		png(activity, "target/start-login.png");
	}

	private static void png(GameActivity activity, String name) throws Exception
	{
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File(name);
		try (FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("StartApp: screen written to " + png.getAbsolutePath());
	}
}

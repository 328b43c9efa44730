/*
 * Gives framework tests an AppMain activity that Robolectric can build, with every abstract
 * callback left empty, plus a way to replace the shared kernel and option objects.
 */
package control;

import android.os.Message;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import interface_ex.kernel.IKernelControl;
import interface_ex.option.IOptionControl;

import main.AppMain;

import org.robolectric.Robolectric;

/** A bare AppMain for framework tests: the context the kernel's records and the modify link use. */
public class KernelHost extends AppMain
{
	public static KernelHost start()
	{
		// Runs only create(), not start or resume.
		return Robolectric.buildActivity(KernelHost.class).create().get();
	}

	/**
	 * m_Kernel and m_Option are static, so these objects replace the ones every AppMain instance
	 * sees until they are set again.
	 */
	public static void use(IKernelControl kernel, IOptionControl option)
	{
		m_Kernel = kernel;
		m_Option = option;
	}

	public void onConfigComplete(TextView textView, ProgressBar progressBar) {}
	public void onAsyncTaskLoad(int newProgress) {}
	public void UI_HandleMessage(Message msg) {}
	public void onNetError(int iErrorType, int term1, Object term2) {}
	public void onShowScene(int iSceneInfo) {}
	public void onSystemCloseGame(String szMessage) {}
	public void onSystemMessage(int code, String message) {}
	public void onQueryUpdate(boolean bforce) {}
	public void onSystemCloseRoom(String szMessage) {}
	public void onStartApp() {}
	public boolean onKeyDownDispose(int keyCode, KeyEvent event) { return false; }
	public int getIconResID() { return 0; }
}

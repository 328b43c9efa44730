/*
 * Callbacks a scene receives: init, cancel, UI messages in two forms, and switching to another
 * scene class.
 */
package interface_ex;

import android.os.Message;

/**
 * 说 明：场景控制接口
 */
public interface ISceneControl
{
	public void onSceneInit();

	public void onCancelScene();

	public void onUIMessage(Message msg);

	public void onUIMessage(int HandleId, int SubId, int Param, Object Data);

	public void onShowScene(String Flag, Class<?> scene);
}

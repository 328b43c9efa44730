/*
 * Callbacks that GameEngine makes into the running game client. The client parses raw game and
 * scene bytes into objects and then receives those objects. It also receives view refreshes, score
 * updates, and chat and expressions addressed by chair.
 */
package interface_ex;

/**
 * 说 明：游戏客户端接口(游戏引擎调用)
 */
public interface IGameClientEngine
{
	public void UpdateGameView();

	public void UpdateUserScore(long lUserID);

	public void onUserCustomFace(long lUserID);

	/**
	 * A null result is dropped by GameEngine.onGameMessage and is not delivered.
	 */
	public Object OnEventGameMessageAnalysis(int sub, byte[] data);

	public Object OnEventSceneMessageAnalysis(int gamestatus, byte[] data);

	public boolean OnEventGameMessage(int sub, Object obj);

	public boolean OnEventSceneMessage(int gamestatus, Object obj);

	public void ReleaseGameView();

	public void onUserChat(int chair, String info);

	public void onUserExpression(int chair, int index);

	public void onSystemMessage(String szMessage);
}

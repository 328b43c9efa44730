/*
 * Sets up a full-screen base activity without a title bar, applies the shared transition
 * animations only when both ids are set, and passes every key press to the AppMain singleton; the
 * scene callbacks are empty for subclasses to override.
 */
package utility;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import interface_ex.ISceneControl;

import main.AppMain;

public abstract class QPActivity extends Activity implements ISceneControl{
	/**
	 * Animation resource ids; -1 keeps the default transition.
	 */
	public static int ANIM_IN = -1;
	public static int ANIM_OUT = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		if(ANIM_IN != -1 && ANIM_OUT != -1){
			overridePendingTransition(ANIM_IN, ANIM_OUT);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return AppMain.getInstance().onKeyDownDispose(keyCode, event);
	}

	@Override
    public void onUIMessage(Message msg) {}
    
    @Override
    public void onUIMessage(int HandleId, int SubId, int Param, Object Data) {}
    
    @Override
    public void onShowScene(String Flag, Class<?> scene) {}
    
    @Override
    public void onCancelScene() {}
}

/*
 * Button that switches between two background resources by clickability: the first constructor
 * resource when clickable, the second when not, with BtBackGround tinting on touch.
 */
package com.qp.sparrowkwx_douiyd.utility;

import android.content.Context;
import android.widget.Button;

public class OperateButton extends Button{
	
	int ResID_0;
	int ResID_1;
	public OperateButton(Context context,int ResID_selected,int ResID_disable)
	{
		super(context);
		ResID_0 = ResID_selected;
		ResID_1 = ResID_disable;
		// The background starts as the second resource; only setClickable(true) shows the first.
		super.setBackgroundResource(ResID_1);

		this.setOnTouchListener(new BtBackGround());
	}

	public void setClickable(boolean bClick)
	{
		super.setClickable(bClick);
		if(bClick)
		{
			this.setBackgroundResource(ResID_0);
		}
		else
		{
			this.setBackgroundResource(ResID_1);
		}
	}
	
}

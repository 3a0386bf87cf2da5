package com.fenvatia.aipim.d.views.switch_btn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch of the settings screens; a tap toggles it and calls the checked-change listener.
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

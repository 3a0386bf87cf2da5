/*
 * An EditText that forces multi-line entry and a visible cursor whenever its input type is set,
 * because TextView's setInputType makes the field single-line for non-multi-line types.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

	private Context mContext;
	
	public MyEditText(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}
	
	@Override
	public void setInputType(int type) {
		// The super call runs first so that the two settings below override whatever single-line
		// state it applied.
		super.setInputType(type);
		setSingleLine(false);
		setCursorVisible(true);
	}
	

	
}

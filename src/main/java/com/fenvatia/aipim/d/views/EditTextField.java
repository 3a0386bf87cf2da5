package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the search bar (layout_search_bar).
 */
public class EditTextField extends EditText {

	public EditTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

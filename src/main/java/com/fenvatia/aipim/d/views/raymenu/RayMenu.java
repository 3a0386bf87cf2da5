package com.fenvatia.aipim.d.views.raymenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mellerel.doc.reader.databinding.RayMenuBinding;

/**
 * Add button with a column of items (ray_menu). Tapping the button opens or hides the items;
 * tapping an item hides them and runs the item's listener.
 */
public class RayMenu extends LinearLayout {

	private RayMenuBinding binding;

	public RayMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		binding = RayMenuBinding.inflate(LayoutInflater.from(context), this);
		binding.controlLayout.setOnClickListener(v -> openOrHide(binding.itemLayout.getVisibility() != VISIBLE));
		openOrHide(false);
	}

	public void addItem(View item, final OnClickListener listener) {
		binding.itemLayout.addView(item);
		item.setOnClickListener(v -> {
			openOrHide(false);
			listener.onClick(v);
		});
	}

	public void openOrHide(boolean open) {
		binding.itemLayout.setVisibility(open ? VISIBLE : GONE);
		// The "+" turns into an "x" while the items are open.
		binding.controlHint.setRotation(open ? 45 : 0);
	}

	/**
	 * true lines the button and items up on the right edge of the menu, false centres them.
	 */
	public void setHolderSide(boolean right) {
		setGravity(right ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
	}

	public void setMarginBottom(Context context, int marginBottom) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
		lp.bottomMargin = marginBottom;
		setLayoutParams(lp);
	}

}

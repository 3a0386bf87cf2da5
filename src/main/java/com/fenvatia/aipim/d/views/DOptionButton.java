/*
 * Wraps a Button with a transparent background, and a 2 px divider under it, in a vertical
 * LinearLayout. The id, click listener, text and text colour are passed to the inner button, so
 * clicks and lookups by that id reach the button, not the layout. The code constructor makes a
 * 150dp-wide option and leaves the divider out when effect is true. The XML constructor wraps its
 * content and always adds a white divider.
 */
package com.fenvatia.aipim.d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mellerel.doc.reader.R;

public class DOptionButton extends LinearLayout {

    private Button mButton;
    private View mDivider;

    public DOptionButton(Context context, boolean effect) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams lp;
        // 150dp wide and WRAP_CONTENT tall. The margins of 5 are raw pixels, not dp.
        lp = new LinearLayout.LayoutParams((int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        150,
                        context.getResources()
                                .getDisplayMetrics()),
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 5, 5, 0);
        setLayoutParams(lp);

        // setTextSize(float) takes scaled pixels, so 17 here means 17sp.
        mButton = new Button(context);
        // The button fills the 150dp width.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.setMargins(0, 0, 0, 0);
        mButton.setLayoutParams(lp2);
        mButton.setTextSize(17);
        mButton.setBackgroundResource(android.R.color.transparent);

        mDivider = new View(context);
        // The divider spans the full width and is 2 raw pixels tall.
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        mDivider.setLayoutParams(lp3);
        mDivider.setBackgroundResource(R.color.option_divider);

        addView(mButton);
        // With effect true the divider is never attached, so setDivider then has no visible
        // effect.
        if (!effect) {
            addView(mDivider);
        }
    }

    public DOptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        mButton = new Button(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mButton.setLayoutParams(lp2);
        mButton.setBackgroundResource(android.R.color.transparent);

        mDivider = new View(context);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 2);
        mDivider.setLayoutParams(lp3);
        mDivider.setBackgroundResource(android.R.color.white);

        addView(mButton);
        addView(mDivider);
    }

    /**
     * Only the inner button gets the id; this call gives the layout none.
     */
    @Override
    public void setId(int id) {
        mButton.setId(id);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mButton.setOnClickListener(l);
    }

    public void setText(int resid) {
        mButton.setText(resid);
    }

    public void setTextColor(int color) {
        mButton.setTextColor(color);
    }

    public void setText(String txt) {
        mButton.setText(txt);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also gives back the divider's 2 px of height.
     */
    public void setDivider(int visibility) {
        mDivider.setVisibility(visibility);
    }
}

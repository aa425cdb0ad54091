package com.hanks.htextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the HTextView library, which no reachable registry serves: a plain TextView whose
 * animateText shows the given text at once. The animations themselves are not rebuilt.
 */
public class HTextView extends TextView {

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimateType(HTextViewType animateType) {
    }

    public void animateText(CharSequence text) {
        setText(text);
    }
}

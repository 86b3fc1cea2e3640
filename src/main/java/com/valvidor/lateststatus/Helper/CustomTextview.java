package com.valvidor.lateststatus.Helper;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view in layouts; it keeps the theme's font.
 */
public class CustomTextview extends AppCompatTextView {
    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.uncopt.android.widget.text.justify;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the JustifiedTextView library, which no registry here serves: a TextView that
 * justifies its text with the platform's inter-word justification (Android 8.0 and later).
 */
public class JustifiedTextView extends TextView {

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

}

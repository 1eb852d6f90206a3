/*
 * A ProgressBar whose every constructor installs the load_anim indeterminate drawable and leaves
 * the bar determinate.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.yuanfen.base.R;

public class MyProgressBar extends ProgressBar {

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initProgress();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgress();
    }

    public MyProgressBar(Context context) {
        super(context);
        initProgress();
    }
    
    /**
     * Runs after the superclass constructor has read any XML attributes, so these settings
     * override the layout's indeterminate drawable and mode.
     */
    public void initProgress() {
        setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.load_anim));
        setIndeterminate(false);
    }

}

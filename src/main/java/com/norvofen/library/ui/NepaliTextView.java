/*
 * A TextView that can only be built with XML attributes and calls initView(), whose body is empty,
 * after construction.
 */
package com.norvofen.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NepaliTextView extends TextView {

    public NepaliTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {

    }
}

package com.callelix.aot.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Progress dialog binding; the text view is accepted but not kept as a field.
 */
public abstract class ProgressDialogLayoutBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    public ProgressDialogLayoutBinding(Object obj, View view, int i2, TextView textView) {
        super(obj, view, i2);
    }

}

package com.callelix.aot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callelix.aot.R;

/**
 * Abstract data binding for the progress dialog layout. The progress text view is passed in but
 * not stored, so callers cannot reach it through this object.
 */
public abstract class ProgressDialogLayoutBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    public ProgressDialogLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView textProgressBar) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ProgressDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil picks the generated implementation registered for this layout.
        return DataBindingUtil.inflate(inflater, R.layout.progress_dialog_layout, parent, attachToParent);
    }

}

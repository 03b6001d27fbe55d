/*
 * Concrete binding for the progress dialog layout. It maps two slots, the root and the progress
 * text, and has no variables or observed fields. Its single dirty bit marks the initial or an
 * invalidated bind. executeBindings clears that bit and updates no view, so hasPendingBindings
 * turns false after the first pass.
 */
package com.callelix.aot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callelix.aot.R;


public class ProgressDialogLayoutBindingImpl extends ProgressDialogLayoutBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;
    public final LinearLayoutCompat rootLayout;

    static {
        sViewsWithIds.put(R.id.text_progress_bar, 1);
    }

    public ProgressDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Two slots: root at 0 and the text view at 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    private ProgressDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] data) {
        super(bindingComponent, view, 0,
                (TextView) data[1]);
        rootLayout = (LinearLayoutCompat) data[0];
        rootLayout.setTag(null);
        // Storing the binding on the root lets it be looked up from the view later.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks the first bind as pending so that hasPendingBindings is true until
            // executeBindings runs.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

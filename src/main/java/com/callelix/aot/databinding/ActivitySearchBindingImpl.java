/*
 * Concrete binding for the search layout. It maps eight view slots and has no variables or
 * observed fields. Its dirty flag only tracks the initial or an invalidated bind, which
 * executeBindings clears without touching any view.
 */
package com.callelix.aot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callelix.aot.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The value -1 holds only until the constructor sets 0x1. After that the value is only ever 0
     * or 0x1.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.search_tb, 1);
        sViewsWithIds.put(R.id.til_search, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.btn_search, 4);
        sViewsWithIds.put(R.id.swr_item, 5);
        sViewsWithIds.put(R.id.rv_item, 6);
        sViewsWithIds.put(R.id.frame_banner, 7);
    }

    public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Eight slots: the root at 0 and the seven ids in sViewsWithIds at 1 to 7.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View view, Object[] data) {
        // A local field count of 0 means no LiveData or observable is registered, so onFieldChange
        // is never given a slot to handle.
        super(bindingComponent, view, 0,
                (ImageView) data[4],
                (TextInputEditText) data[3],
                (FrameLayout) data[7],
                (RecyclerView) data[6],
                (Toolbar) data[1],
                (SwipeRefreshLayout) data[5],
                (TextInputLayout) data[2]);
        rootLayout = (LinearLayout) data[0];
        rootLayout.setTag(null);
        // Tagging the root with this binding lets it be retrieved later from the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x1 marks the initial bind pending until executeBindings runs.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound in this layout, so binding consists only of clearing the
            // pending flag that hasPendingBindings reports.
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
        // The layout declares no variables, so every id is rejected with false.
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

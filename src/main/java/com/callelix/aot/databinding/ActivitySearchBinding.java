/*
 * Abstract data binding for the search screen, exposing the toolbar, the search field and button,
 * the swipe-refresh list and the banner frame. It declares no binding variables. inflate goes
 * through DataBindingUtil, which builds the generated implementation for R.layout.activity_search.
 */
package com.callelix.aot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callelix.aot.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivitySearchBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    public final ImageView btnSearch;

    public final TextInputEditText etSearch;

    public final FrameLayout frameBanner;

    public final RecyclerView rvItem;

    public final Toolbar searchTb;

    public final SwipeRefreshLayout swrItem;

    /**
     * The TextInputLayout is accepted to match the generated constructor but is not kept, so
     * callers reach the input only through etSearch.
     */
    public ActivitySearchBinding(Object bindingComponent, View root, int localFieldCount, ImageView btnSearch, TextInputEditText etSearch, FrameLayout frameBanner, RecyclerView rvItem, Toolbar searchTb, SwipeRefreshLayout swrItem, TextInputLayout tilSearch) {
        super(bindingComponent, root, localFieldCount);
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.frameBanner = frameBanner;
        this.rvItem = rvItem;
        this.searchTb = searchTb;
        this.swrItem = swrItem;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the returned root is detached, and the
        // caller must add it, for example through setContentView.
        return DataBindingUtil.inflate(inflater, R.layout.activity_search, null, false);
    }
}

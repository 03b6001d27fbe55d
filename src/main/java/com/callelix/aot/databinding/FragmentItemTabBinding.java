package com.callelix.aot.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the item tab's list, its refresh wrapper and the loading indicator alongside the root.
 */
public final class FragmentItemTabBinding {
    
    public final LinearLayout root;
    
    public final ProgressBar progressBar;
    
    public final RecyclerView recyclerView;
    
    public final SwipeRefreshLayout swipeRefresh;

    public FragmentItemTabBinding(LinearLayout root, ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

}

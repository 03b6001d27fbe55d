/*
 * View holder for the item tab fragment layout, with no data binding. inflate looks up the append
 * progress bar, the list and the swipe-refresh container by id and keeps them with the
 * LinearLayout root.
 */
package com.callelix.aot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callelix.aot.R;

public final class FragmentItemTabBinding {
    
    public final LinearLayout root;
    
    public final ProgressBar pbAppend;
    
    public final RecyclerView rvItem;
    
    public final SwipeRefreshLayout swrItem;

    public FragmentItemTabBinding(LinearLayout root, ProgressBar pbAppend, RecyclerView rvItem, SwipeRefreshLayout swrItem) {
        this.root = root;
        this.pbAppend = pbAppend;
        this.rvItem = rvItem;
        this.swrItem = swrItem;
    }

    public static FragmentItemTabBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_item_tab, null, false);
        // findViewById returns null for an id absent from the layout, so a layout edit that drops
        // one of these ids leaves the matching field null rather than failing here.
        return new FragmentItemTabBinding((LinearLayout) root, root.findViewById(R.id.pb_append),
                root.findViewById(R.id.rv_item), root.findViewById(R.id.swr_item));
    }

}

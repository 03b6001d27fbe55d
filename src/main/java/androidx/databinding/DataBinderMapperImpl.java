/*
 * Maps the app's four data binding layouts to their binding classes. DataBindingUtil passes either
 * a layout id or a root view's tag, and gets back a new binding or the layout id. LAYOUTS and
 * LAYOUT_IDS are parallel arrays, so the tag at index i belongs to the layout id at the same
 * index.
 */
package androidx.databinding;

import android.view.View;

import com.callelix.aot.R;
import com.callelix.aot.databinding.ActivityItemDetailBindingImpl;
import com.callelix.aot.databinding.ActivitySearchBindingImpl;
import com.callelix.aot.databinding.LayoutItemBindingImpl;
import com.callelix.aot.databinding.ProgressDialogLayoutBindingImpl;

/**
 * What the data binding compiler generates into the app: DataBindingUtil asks it for the binding
 * class of each data binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These are the tags the layouts' root views carry, and their order must match LAYOUT_IDS
     * entry for entry.
     */
    private static final String[] LAYOUTS = {
            "layout/activity_item_detail_0", "layout/activity_search_0",
            "layout/layout_item_0", "layout/progress_dialog_layout_0"};
    private static final int[] LAYOUT_IDS = {
            R.layout.activity_item_detail, R.layout.activity_search,
            R.layout.layout_item, R.layout.progress_dialog_layout};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch wraps the root view that is already inflated, and any other layout id yields
        // null.
        if (layoutId == R.layout.activity_item_detail) return new ActivityItemDetailBindingImpl(component, view);
        if (layoutId == R.layout.activity_search) return new ActivitySearchBindingImpl(component, view);
        if (layoutId == R.layout.layout_item) return new LayoutItemBindingImpl(component, view);
        if (layoutId == R.layout.progress_dialog_layout) return new ProgressDialogLayoutBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts is bound from several root views, so this form answers null for
        // every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This is a linear search over four entries; for example, the tag layout/layout_item_0
        // sits at index 2 and yields R.layout.layout_item.
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i].equals(tag)) return LAYOUT_IDS[i];
        }
        // 0 means the tag names no data binding layout here.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Binding variable ids: 1 names the resource variable and 2 the vm variable, and any other
        // id has no name.
        return id == 1 ? "resource" : id == 2 ? "vm" : null;
    }
}

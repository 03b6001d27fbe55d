/*
 * Inflates the empty list placeholder into an optional parent and keeps only its LinearLayout
 * root. The animation view is found but not stored.
 */
package com.callelix.aot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.callelix.aot.R;

public final class LayoutEmptyListBinding {

    public final LinearLayout root;

    public LayoutEmptyListBinding(LinearLayout root, LottieAnimationView emptyAnimation) {
        this.root = root;
    }

    public static LayoutEmptyListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_empty_list, parent, attachToParent);
        return new LayoutEmptyListBinding((LinearLayout) root, root.findViewById(R.id.empty_animation));
    }

}

/*
 * Inflates the native ad layout and keeps its FrameLayout root, which the caller can fill with ad
 * views.
 */
package com.callelix.aot.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callelix.aot.R;

public final class NativeAdLayoutBinding {
  
  public final FrameLayout root;

    public NativeAdLayoutBinding(FrameLayout root) {
        this.root = root;
    }

    public static NativeAdLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new NativeAdLayoutBinding((FrameLayout) inflater.inflate(R.layout.native_ad_layout, parent, attachToParent));
    }

}

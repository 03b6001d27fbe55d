package com.callelix.aot.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callelix.aot.viewmodel.ResourceViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * View references for the item detail screen, with the bound ResourceViewModel held in vm.
 */
public abstract class ActivityItemDetailBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    public final FrameLayout bannerAdContainer;

    public final MaterialButton btnDownload;

    public final MaterialButton btnOpen;

    public final View downloadLine;

    public final TextView itemDesc;

    public final ViewPager itemImage;

    public final TextView itemName;

    public final Toolbar tb;

    public ResourceViewModel vm;

    /**
     * Only some of the passed views are kept as fields; the barrier, image view, group, progress
     * bar, scroll view and third text view are accepted for the superclass signature but not
     * stored.
     */
    public ActivityItemDetailBinding(Object obj, View view, int i2, FrameLayout frameLayout, Barrier barrier, ImageView imageView, MaterialButton materialButton, MaterialButton materialButton2, View view2, Group group, TextView textView, ViewPager viewPager, TextView textView2, ProgressBar progressBar, ScrollView scrollView, Toolbar toolbar, TextView textView3) {
        super(obj, view, i2);
        this.bannerAdContainer = frameLayout;
        this.btnDownload = materialButton;
        this.btnOpen = materialButton2;
        this.downloadLine = view2;
        this.itemDesc = textView;
        this.itemImage = viewPager;
        this.itemName = textView2;
        this.tb = toolbar;
    }

    /**
     * Subclasses must mark the binding dirty and schedule a rebind when the model changes.
     */
    public abstract void setVm(ResourceViewModel vm);

}

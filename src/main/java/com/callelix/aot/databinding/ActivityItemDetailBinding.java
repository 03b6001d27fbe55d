/*
 * Abstract data binding for the item detail screen: it holds the views that code uses directly,
 * and a ResourceViewModel variable whose setter a subclass implements. Views passed to the
 * constructor but not stored are still laid out; they just cannot be reached through this object.
 */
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

public abstract class ActivityItemDetailBinding extends ViewDataBinding {

    /**
     * Id value meaning "no id", with zero as the sentinel.
     */
    public static final int NO_ID = 0;

    public final FrameLayout bannerAdContainer;

    public final MaterialButton btnDownload;

    public final MaterialButton btnOpen;

    public final View downloadLine;

    public final TextView itemDesc;

    public final ViewPager itemImage;

    public final TextView itemName;

    public final Toolbar tb;

    /**
     * The view model the bindings read from; it may be null until setVm is called, and the
     * generated bindings then show empty text.
     */
    public ResourceViewModel vm;

    /**
     * Only some of the passed views are kept as fields; the barrier, cancel button, group, progress
     * bar, scroll view and progress text are accepted for the superclass signature but not
     * stored.
     */
    public ActivityItemDetailBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout bannerAdContainer, Barrier btnBarrier, ImageView btnCancelDownload, MaterialButton btnDownload, MaterialButton btnOpen, View downloadLine, Group groupDownloadProgress, TextView itemDesc, ViewPager itemImage, TextView itemName, ProgressBar pbDownload, ScrollView svContent, Toolbar tb, TextView tvDownloadProgressInSize) {
        super(bindingComponent, root, localFieldCount);
        this.bannerAdContainer = bannerAdContainer;
        this.btnDownload = btnDownload;
        this.btnOpen = btnOpen;
        this.downloadLine = downloadLine;
        this.itemDesc = itemDesc;
        this.itemImage = itemImage;
        this.itemName = itemName;
        this.tb = tb;
    }

    /**
     * Implementations must store the model, mark it dirty and schedule a rebind so the name and
     * description views refresh.
     */
    public abstract void setVm(ResourceViewModel vm);

}

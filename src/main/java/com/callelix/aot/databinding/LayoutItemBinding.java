package com.callelix.aot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callelix.aot.R;
import com.callelix.aot.model.RawResourceDto;
import com.google.android.material.chip.Chip;

/**
 * Abstract data binding for a list item card, exposing its chip, card, title, thumbnail, subtitle
 * and container views. It carries a RawResourceDto variable whose setter a subclass implements.
 * inflate lets DataBindingUtil build the generated implementation for R.layout.layout_item.
 */
public abstract class LayoutItemBinding extends ViewDataBinding {

    public static final int NO_ID = 0;


    public final Chip chip;

    public final CardView card;

    public final TextView titleText;

    public final ImageView thumbnail;

    public final TextView subtitleText;

    public final FrameLayout container;

    /**
     * The item currently shown; it stays null until setResource is called.
     */
    public RawResourceDto resource;
    public LayoutItemBinding(Object bindingComponent, View root, int localFieldCount, Chip chip, CardView card, TextView titleText, ImageView thumbnail, TextView subtitleText, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.chip = chip;
        this.card = card;
        this.titleText = titleText;
        this.thumbnail = thumbnail;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    /**
     * Implementations are expected to store the resource and schedule a rebind of the item views.
     */
    public abstract void setResource(RawResourceDto resource);

    public static LayoutItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_item, parent, attachToParent);
    }

}

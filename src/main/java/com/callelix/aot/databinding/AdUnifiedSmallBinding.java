/*
 * Gives typed access to the views of the small native ad layout, which has no media, price, store
 * or star views. inflate() casts the inflated result to UnifiedNativeAdView, so that layout's root
 * must be one. Each field comes from a single findViewById call and is null if the layout lacks
 * that id.
 */
package com.callelix.aot.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callelix.aot.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The views of the small native ad layout; the root is the native ad view.
 */
public final class AdUnifiedSmallBinding {

    public final UnifiedNativeAdView root;

    public final TextView adHeadline;

    public final TextView adBody;

    public final Button adCallToAction;

    public final ImageView adAppIcon;

    public final TextView adAdvertiser;

    private AdUnifiedSmallBinding(UnifiedNativeAdView root) {
        this.root = root;
        this.adHeadline = root.findViewById(R.id.ad_headline);
        this.adBody = root.findViewById(R.id.ad_body);
        this.adCallToAction = root.findViewById(R.id.ad_call_to_action);
        this.adAppIcon = root.findViewById(R.id.ad_app_icon);
        this.adAdvertiser = root.findViewById(R.id.ad_advertiser);
    }

    public static AdUnifiedSmallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new AdUnifiedSmallBinding((UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified_small, parent, attachToParent));
    }
}

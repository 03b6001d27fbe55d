/*
 * Gives typed access to the views of the medium native ad layout. inflate() inflates that layout
 * and casts the result to UnifiedNativeAdView, so the layout's root must be one or the cast
 * throws. The constructor then looks up each child once by id, and an id the layout lacks leaves
 * its field null instead of failing.
 */
package com.callelix.aot.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.callelix.aot.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The views of the medium native ad layout; the root is the native ad view.
 */
public final class AdUnifiedBinding {

    public final UnifiedNativeAdView root;

    public final MediaView adMedia;

    public final TextView adHeadline;

    public final TextView adBody;

    public final Button adCallToAction;

    public final ImageView adAppIcon;

    public final TextView adPrice;

    public final TextView adStore;

    public final RatingBar adStars;

    public final TextView adAdvertiser;

    private AdUnifiedBinding(UnifiedNativeAdView root) {
        this.root = root;
        // Every lookup happens once, here, so code that fills in an ad reads these fields without
        // searching the view tree again.
        this.adMedia = root.findViewById(R.id.ad_media);
        this.adHeadline = root.findViewById(R.id.ad_headline);
        this.adBody = root.findViewById(R.id.ad_body);
        this.adCallToAction = root.findViewById(R.id.ad_call_to_action);
        this.adAppIcon = root.findViewById(R.id.ad_app_icon);
        this.adPrice = root.findViewById(R.id.ad_price);
        this.adStore = root.findViewById(R.id.ad_store);
        this.adStars = root.findViewById(R.id.ad_stars);
        this.adAdvertiser = root.findViewById(R.id.ad_advertiser);
    }

    public static AdUnifiedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new AdUnifiedBinding((UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified, parent, attachToParent));
    }
}

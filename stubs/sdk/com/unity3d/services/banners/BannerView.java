// Stand-in for the Unity Ads SDK class of this name: only the members this app calls.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike Unity Ads, load fetches nothing; a non-blank placement gets a fixed "Unity banner" label
 * of the size's height, or 50 dp.
 */
public class BannerView extends FrameLayout {
    private final String placementId;
    private final UnityBannerSize size;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void load() {
        final boolean ok = placementId != null && !placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                if (!ok) return;
                int dp = size != null && size.getHeight() > 0 ? size.getHeight() : 50;
                int height = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
                TextView text = new TextView(getContext());
                text.setText("Unity banner");
                text.setTextColor(Color.rgb(0x21, 0x21, 0x21));
                text.setBackgroundColor(Color.rgb(0xE8, 0xF5, 0xE9));
                text.setGravity(Gravity.CENTER);
                addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        });
    }
}

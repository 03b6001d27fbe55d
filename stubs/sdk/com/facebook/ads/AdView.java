// Stand-in for the Audience Network (Facebook) SDK class of this name: only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    /**
     * Unlike the real SDK, which requests an ad over the network, this stub succeeds for any
     * non-blank placement id on the next main-looper pass and draws a placeholder label.
     */
    public void loadAd() {
        final boolean ok = !AdError.isBlank(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                if (ok) showPlaceholder();
                AdListener l = listener;
                if (l == null) return;
                if (ok) {
                    l.onAdLoaded(AdView.this);
                } else {
                    l.onError(AdView.this, AdError.invalidRequest());
                }
            }
        });
    }

    private void showPlaceholder() {
        int dp = adSize != null ? adSize.getHeight() : 50;
        int height = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        TextView text = new TextView(getContext());
        text.setText("Audience Network banner");
        text.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        text.setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD));
        text.setGravity(Gravity.CENTER);
        addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void destroy() {
        listener = null;
        removeAllViews();
    }

    @Override
    public String getPlacementId() { return placementId; }
}

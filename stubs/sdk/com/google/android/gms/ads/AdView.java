// Stand-in for the Google Mobile Ads SDK class of this name: only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the SDK, loadAd sends no request and needs no ad size: a non-blank ad unit id always
 * yields a fixed 50 dp "AdMob banner" label and onAdLoaded.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    public void loadAd(AdRequest request) {
        final boolean ok = !LoadAdError.isBlank(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                if (ok) {
                    showPlaceholder();
                }
                AdListener l = adListener;
                if (l == null) return;
                if (ok) {
                    l.onAdLoaded();
                } else {
                    l.onAdFailedToLoad(LoadAdError.invalidRequest());
                }
            }
        });
    }

    private void showPlaceholder() {
        int height = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        TextView text = new TextView(getContext());
        text.setText("AdMob banner");
        text.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        text.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        text.setGravity(Gravity.CENTER);
        addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}

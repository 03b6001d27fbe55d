// Stand-in for the StartApp SDK class of this name: only the members this app calls.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the SDK, nothing is requested: construction just posts a fixed 50 dp "StartApp banner"
 * label to the main thread.
 */
public class Banner extends FrameLayout {
    public Banner(Activity activity) {
        super(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                int height = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
                TextView text = new TextView(getContext());
                text.setText("StartApp banner");
                text.setTextColor(Color.rgb(0x21, 0x21, 0x21));
                text.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));
                text.setGravity(Gravity.CENTER);
                addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        });
    }
}

// Stand-in for the Unity Ads SDK class of this name: only the members this app calls.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Unlike Unity Ads, initialize does nothing, no ready event is sent, and show displays nothing: a
 * non-blank placement just sends start then a COMPLETED finish event to every listener.
 */
public final class UnityAds {
    private static final CopyOnWriteArraySet<IUnityAdsListener> LISTENERS = new CopyOnWriteArraySet<>();

    private UnityAds() {}

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

    public static void initialize(Context context, String gameId, boolean testMode) {}

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) LISTENERS.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        if (listener != null) LISTENERS.remove(listener);
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ok = placementId != null && !placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    for (IUnityAdsListener l : LISTENERS) {
                        l.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Invalid argument: blank placement id");
                    }
                    return;
                }
                for (IUnityAdsListener l : LISTENERS) {
                    l.onUnityAdsStart(placementId);
                }
                for (IUnityAdsListener l : LISTENERS) {
                    l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        });
    }
}

// Stand-in for Google Mobile Ads' AdView (banner). No ad server can be reached here, so an ad never loads: each
// loadAd reports onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR) to the listener (e.h.b.b.a.b, the minified AdListener)
// on the main thread, and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import e.h.b.b.a.b;

public class AdView extends FrameLayout {
    private b listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(b listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.b(AdRequest.ERROR_CODE_NETWORK_ERROR));
        }
    }
}

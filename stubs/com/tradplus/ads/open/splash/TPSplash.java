/* Stand-in for the TradPlus ad SDK, which is not served: no ad network, every request is filled with a placeholder. */
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.TradPlusSdk;

public class TPSplash {
    private final Context context;
    private final String unitId;
    private SplashAdListener listener;
    private ViewGroup container;

    public TPSplash(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup container) {
        this.container = container;
        TradPlusSdk.later(() -> {
            TPAdError error = TradPlusSdk.noFill(unitId);
            if (error != null) listener.onAdLoadFailed(error);
            else listener.onAdLoaded(new TPAdInfo(), new TPBaseAd());
        }, 0);
    }

    /** Shows the placeholder for 3 s, then closes it. */
    public void showAd() {
        View ad = TradPlusSdk.placeholder(context, unitId);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This stub closes on a fixed timer and never calls onAdImpression or onAdClicked, which
        // the SDK reports when a splash is shown or tapped.
        TradPlusSdk.later(() -> {
            container.removeView(ad);
            listener.onAdClosed(new TPAdInfo());
        }, 3000);
    }
}

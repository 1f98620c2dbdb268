/* Stand-in for the TradPlus ad SDK, which is not served: no ad network, every request is filled with a placeholder. */
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.TradPlusSdk;

public class TPInterstitial {
    private final String unitId;
    private LoadAdEveryLayerListener listener;

    public TPInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TradPlusSdk.later(() -> {
            TPAdError error = TradPlusSdk.noFill(unitId);
            if (error != null) listener.oneLayerLoadFailed(error, new TPAdInfo());
            else listener.oneLayerLoaded(new TPAdInfo());
            listener.onAdAllLoaded(error == null);
        }, 0);
    }

    /** Shows the placeholder in a dialog that a tap closes. */
    public void showAd(Activity activity, String sceneId) {
        Dialog dialog = new Dialog(activity);
        View ad = TradPlusSdk.placeholder(activity, unitId);
        ad.setMinimumHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
        // In this stub a tap only dismisses the dialog and sceneId is unused, whereas the SDK's
        // interstitial opens the ad's target when tapped.
        ad.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(ad);
        dialog.show();
    }
}

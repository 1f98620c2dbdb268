/* Stand-in for the TradPlus ad SDK, which is not served: no ad network, every request is filled with a placeholder. */
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

import java.util.Map;

public class TPBanner extends FrameLayout {
    private Map<String, Object> customParams;
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    /** Keeps "width" and "height", in dp. */
    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** Adds a placeholder of the asked size; a tap on it closes the banner. */
    public void loadAd(String unitId) {
        TradPlusSdk.later(() -> {
            if (listener == null) return;
            TPAdError error = TradPlusSdk.noFill(unitId);
            if (error != null) {
                listener.onAdLoadFailed(error);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            View ad = TradPlusSdk.placeholder(getContext(), unitId);
            // In this stub a tap only reports onAdClosed, whereas a banner from the SDK opens the
            // ad's target when tapped.
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClosed(new TPAdInfo());
            });
            addView(ad, new LayoutParams((int) ((Integer) customParams.get("width") * density),
                    (int) ((Integer) customParams.get("height") * density)));
            listener.onAdLoaded(new TPAdInfo());
        }, 0);
    }

    public void onDestroy() {
        listener = null;
    }
}

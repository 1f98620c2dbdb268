/* Stand-in for the TradPlus ad SDK, which is not served: no ad network, every request is filled with a placeholder. */
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface BannerAdListener {
    void onAdLoaded(TPAdInfo info);

    void onAdClosed(TPAdInfo info);

    void onAdLoadFailed(TPAdError error);

    void onAdShowFailed(TPAdError error, TPAdInfo info);
}

/* Stand-in for the TradPlus ad SDK, which is not served: no ad network, every request is filled with a placeholder. */
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}

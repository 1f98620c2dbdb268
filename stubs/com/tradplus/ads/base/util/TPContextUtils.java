/* Stand-in for the TradPlus ad SDK, which is not served: no ad network, every request is filled with a placeholder. */
package com.tradplus.ads.base.util;

import android.content.Context;

public class TPContextUtils {
    private static final TPContextUtils instance = new TPContextUtils();
    public boolean refreshActivity = true;

    public static TPContextUtils getInstance(Context context) {
        return instance;
    }

    public void setRefreshActivity(boolean refreshActivity) {
        this.refreshActivity = refreshActivity;
    }
}

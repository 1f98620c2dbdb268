/* Stand-in for the TradPlus ad SDK, which is not served: no ad network, every request is filled with a placeholder. */
package com.tradplus.ads.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class ToutiaoInitManager {
    private static final ToutiaoInitManager instance = new ToutiaoInitManager();
    public static boolean confirmDownload;
    public TTCustomController customController;

    public static ToutiaoInitManager getInstance() {
        return instance;
    }

    public static void isConfirmDownload(boolean confirm) {
        confirmDownload = confirm;
    }

    public void setTTCustomController(TTCustomController controller) {
        customController = controller;
    }
}

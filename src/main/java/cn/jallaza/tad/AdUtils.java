/*
 * Shows TradPlus banner and interstitial ads for one activity. bannerInit and popInit decide
 * whether to request an ad from counters in the "setting" SharedPreferences. banner() and
 * popStart() then build the ad objects, picking the unit id from the IdUtils flags and
 * MyApp.isTimeOut70(). A loaded interstitial is not shown directly: the load listener posts
 * message 1, and the handler shows the ad only if the activity is still open. popStart must
 * therefore have set mTpInterstitial before that message arrives.
 */
package cn.jallaza.tad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import cn.jallaza.xiaoyou.show.application.MyApp;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.util.TPContextUtils;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.toutiao.ToutiaoInitManager;

import java.util.HashMap;
import java.util.Map;

public class AdUtils {
    Activity activity;
    ViewGroup bannerContainer;
    boolean isTimeOut;
    TPBanner tpBanner;
    int delaySecond = 30;
    /**
     * Assigned only in popStart(), before loadAd, so it is set whenever handler message 1 is
     * processed.
     */
    TPInterstitial mTpInterstitial;
    // Message 1 shows the loaded interstitial unless the activity is closing or gone, message 2
    // (re)creates the banner.
    Handler handler = new Handler() {
        // Handler() with no looper argument delivers to the looper of the thread that built this
        // AdUtils, normally the activity's main thread.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                if (!AdUtils.this.activity.isFinishing() && !AdUtils.this.activity.isDestroyed()) {
                    AdUtils.this.mTpInterstitial.showAd(AdUtils.this.activity, "");
                }
            } else if (message.what == 2) {
                Log.e("AdUtils", "handleMessage执行banner()");
                AdUtils.this.banner();
            }
        }
    };

    /**
     * The container is found by its view id. isTimeOut is read once here, while banner() and
     * popStart() query MyApp.isTimeOut70() again on every call.
     */
    public AdUtils(Activity activity, int bannerContainerId) {
        this.activity = activity;
        this.bannerContainer = activity.findViewById(bannerContainerId);
        this.isTimeOut = MyApp.isTimeOut70();
    }

    /**
     * Off Huawei this always builds a banner. On Huawei the counter advances on every call, even
     * when no banner is built.
     */
    public void bannerInit() {
        if (IdUtils.isHuawei) {
            // On Huawei, only every third call after a few launches once the time-out has passed.
            SharedPreferences sharedPreferences = this.activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
            // hwTimes is the launch count SplashActivity stores, so hwTimes > 2 means from the third
            // launch on. bannerTimes is read before it is incremented, so stored values 0, 3, 6
            // pass: the 1st, 4th and 7th call.
            int hwTimes = sharedPreferences.getInt("hwTimes", 0);
            int bannerTimes = sharedPreferences.getInt("bannerTimes", 0);
            // commit() writes synchronously, so the next call reads the incremented count.
            sharedPreferences.edit().putInt("bannerTimes", bannerTimes + 1).commit();
            if (hwTimes > 2 && this.isTimeOut && bannerTimes % 3 == 0) {
                banner();
                return;
            }
            return;
        }
        // Off Huawei there is no counter and no time-out gate.
        banner();
    }

    /**
     * Each call creates a new TPBanner, adds it to the container and starts a load.
     */
    private void banner() {
        Log.e("AdUtils", "执行banner() banner is null:" + (this.tpBanner == null));
        this.tpBanner = new TPBanner(this.activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Converts the screen width to dp, truncating. For example, 1080 px at density 2.75 gives
        // 392.7, stored as 392.
        int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("width", widthDp);
        // The requested banner is the full screen width in dp and 50 dp high.
        hashMap.put("height", 50);
        this.tpBanner.setCustomParams(hashMap);
        this.tpBanner.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tPAdInfo) {
            }

            @Override
            public void onAdClosed(TPAdInfo tPAdInfo) {
                Log.e("AdUtils", "banner-onAdClosed:" + tPAdInfo.adSourceName);
                // Closing destroys the banner and empties the container. tpBanner becomes null, so
                // the next banner() logs true.
                AdUtils.this.tpBanner.onDestroy();
                AdUtils.this.tpBanner.removeAllViews();
                AdUtils.this.bannerContainer.removeAllViews();
                AdUtils.this.tpBanner = null;
            }

            @Override
            public void onAdLoadFailed(TPAdError tPAdError) {
                Log.e("AdUtils", "banner-onAdLoadFailed:" + tPAdError.getErrorMsg() + "-" + tPAdError.getErrorCode());
            }

            @Override
            public void onAdShowFailed(TPAdError tPAdError, TPAdInfo tPAdInfo) {
                Log.e("AdUtils", "banner-onAdShowFailed:" + tPAdError.getErrorMsg());
            }
        });
        // The view is attached to the container before loadAd, so the ad renders into it once
        // loaded.
        this.bannerContainer.addView(this.tpBanner);
        TPContextUtils.getInstance(this.activity).setRefreshActivity(false);
        TradPlusSdk.setPrivacyUserAgree(false);
        ToutiaoInitManager.getInstance().setTTCustomController(new CSJCustomUserData());
        // The _oppo unit is used only when neither IdUtils flag is set and MyApp.isTimeOut70() is
        // false. Every other case uses bannerId.
        if (IdUtils.isHuawei) {
            this.tpBanner.loadAd(IdUtils.bannerId);
        } else if (IdUtils.isOther) {
            this.tpBanner.loadAd(IdUtils.bannerId);
        } else if (MyApp.isTimeOut70()) {
            this.tpBanner.loadAd(IdUtils.bannerId);
        } else {
            this.tpBanner.loadAd(IdUtils.bannerId_oppo);
        }
    }

    /**
     * The count is read before it is incremented. On Huawei, stored counts 0, 3, 6 pass, and only
     * once hwTimes > 2 and the time-out has passed. Elsewhere every call passes once hwTimes > 2.
     * Before that, stored counts 0, 4, 8 pass, which are the 1st, 5th and 9th calls.
     */
    public void popInit() {
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        int hwTimes = sharedPreferences.getInt("hwTimes", 0);
        int oppoTimes = sharedPreferences.getInt("oppoTimes", 0);
        sharedPreferences.edit().putInt("oppoTimes", oppoTimes + 1).commit();
        Log.e("oppoTimes", "oppoTimes:" + oppoTimes);
        if (IdUtils.isHuawei) {
            if (hwTimes > 2 && this.isTimeOut && oppoTimes % 3 == 0) {
                popStart();
            }
        } else if (hwTimes > 2) {
            popStart();
        } else if (oppoTimes % 4 == 0) {
            popStart();
        }
    }

    private void popStart() {
        Map<String, Object> hashMap = new HashMap<>();
        // Passes both interstitial unit ids to the SDK settings under the autoload_close key
        // before the interstitial is created.
        hashMap.put("autoload_close", new String[]{IdUtils.popId, IdUtils.popId_oppo});
        TradPlusSdk.setSettingDataParam(hashMap);
        // The privacy flag and custom controller are set again before each request, as in banner()
        // and SplashActivity.
        TradPlusSdk.setPrivacyUserAgree(false);
        ToutiaoInitManager.getInstance().setTTCustomController(new CSJCustomUserData());
        // Same unit rule as banner(): popId_oppo only when neither flag is set and the time-out
        // has not passed.
        if (IdUtils.isHuawei) {
            this.mTpInterstitial = new TPInterstitial(this.activity, IdUtils.popId);
        } else if (IdUtils.isOther) {
            this.mTpInterstitial = new TPInterstitial(this.activity, IdUtils.popId);
        } else if (MyApp.isTimeOut70()) {
            this.mTpInterstitial = new TPInterstitial(this.activity, IdUtils.popId);
        } else {
            this.mTpInterstitial = new TPInterstitial(this.activity, IdUtils.popId_oppo);
        }
        // Apart from logging, only onAdAllLoaded acts.
        this.mTpInterstitial.setAllAdLoadListener(new LoadAdEveryLayerListener() {
            @Override
            public void onAdStartLoad(String str) {
            }

            @Override
            public void oneLayerLoadStart(TPAdInfo tPAdInfo) {
            }

            @Override
            public void onBiddingStart(TPAdInfo tPAdInfo) {
            }

            @Override
            public void onBiddingEnd(TPAdInfo tPAdInfo, TPAdError tPAdError) {
            }

            @Override
            public void oneLayerLoaded(TPAdInfo tPAdInfo) {
                Log.e("AdUtils", "pop-oneLayerLoaded：" + tPAdInfo.adSourceName);
            }

            @Override
            public void oneLayerLoadFailed(TPAdError tPAdError, TPAdInfo tPAdInfo) {
                Log.e("AdUtils", "pop-oneLayerLoadFailed：" + tPAdInfo.adSourceName + "--" + tPAdError.getErrorMsg());
            }

            @Override
            public void onAdIsLoading(String str) {
            }

            @Override
            public void onAdAllLoaded(boolean isSuccess) {
                Log.e("AdUtils", "pop-onAdAllLoaded是否有广告加载成功：" + isSuccess);
                // The ad is shown only if at least one layer loaded. It is shown 500 ms later via
                // the handler, on the thread that created this AdUtils, if the activity is still open.
                if (isSuccess) {
                    AdUtils.this.handler.sendEmptyMessageDelayed(1, 500L);
                }
            }
        });
        // Results arrive only through the listener above.
        this.mTpInterstitial.loadAd();
    }
}

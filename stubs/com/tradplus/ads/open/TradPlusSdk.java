/* Stand-in for the TradPlus ad SDK, which is not served: no ad network, every request is filled with a placeholder. */
package com.tradplus.ads.open;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;

import java.util.Map;

public class TradPlusSdk {
    public static boolean privacyUserAgree;
    public static Map<String, Object> settingDataParam;
    private static TradPlusInitListener initListener;

    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    public static void setPrivacyUserAgree(boolean agree) {
        privacyUserAgree = agree;
    }

    public static void setSettingDataParam(Map<String, Object> param) {
        settingDataParam = param;
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    /**
     * This stub ignores context and appId and reports success on the next main-loop turn, whereas
     * the SDK reports only after its own initialization.
     */
    public static void initSdk(Context context, String appId) {
        final TradPlusInitListener listener = initListener;
        later(() -> {
            if (listener != null) listener.onInitSuccess();
        }, 0);
    }

    /** Runs the answer on the main thread, after the caller has returned. */
    public static void later(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }

    /** The error for a unit that can't be filled, or null when the placeholder fills it. */
    public static TPAdError noFill(String unitId) {
        return unitId == null || unitId.isEmpty() ? new TPAdError(1, "empty ad unit id") : null;
    }

    /** The placeholder ad: a solid block with the word 广告 and the unit id. */
    public static TextView placeholder(Context context, String unitId) {
        TextView view = new TextView(context);
        view.setText("广告 " + unitId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        return view;
    }
}

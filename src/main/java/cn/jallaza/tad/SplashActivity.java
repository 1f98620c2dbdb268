/*
 * Launch screen. onCreate increments the hwTimes launch counter that AdUtils reads. It then shows
 * a privacy dialog until the user accepts (flag "xy"), after which splashAd() starts. splashAd
 * registers an init listener, initialises TradPlus, and loads the splash ad only once init
 * succeeds. A loaded ad is shown at once. Closing the ad goes through next(), whose canJump
 * handshake with onPause and onResume opens MActivity only while this screen is in the foreground.
 * A failed load goes through noAd(), which keeps the screen up for at least a minimum time.
 */
package cn.jallaza.tad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jallaza.xiaoyou.R;
import cn.jallaza.xiaoyou.show.activity.MActivity;
import cn.jallaza.xiaoyou.show.application.MyApp;
import cn.privacyview.PrivacyActivity;
import cn.privacyview.PrivacyDialog;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;
import com.tradplus.ads.toutiao.ToutiaoInitManager;

public class SplashActivity extends AppCompatActivity {
    /**
     * Filled from getAppName in onCreate and inserted three times into the privacy text.
     */
    String appName;
    private ViewGroup container;
    int hwTimes;
    SharedPreferences userSettings;
    /**
     * Minimum time in ms the screen stays up when the splash fails to load.
     */
    private int minSplashTimeWhenNoAD = 1000;
    /**
     * Set when splashAd() starts, and measured against in noAd().
     */
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set true by onResume and by next(), false by onPause.
     */
    public boolean canJump = false;

    /**
     * Returns a fixed name and ignores the context.
     */
    public String getAppName(Context context) {
        return "汉字转拼音发音";
    }

    private void showPrivacy() {
        final PrivacyDialog privacyDialog = new PrivacyDialog(this);
        TextView tvPrivacyTips = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = privacyDialog.findViewById(R.id.btn_exit);
        TextView btnEnter = privacyDialog.findViewById(R.id.btn_enter);
        privacyDialog.show();
        String tips = String.format(getString(R.string.privacy_tips), this.appName, this.appName, this.appName);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // Both keys must occur in the formatted text, because indexOf gives -1 otherwise and
        // setSpan throws.
        int key1Start = tips.indexOf(key1);
        int key2Start = tips.indexOf(key2);
        SpannableString spannableString = new SpannableString(tips);
        // Each span covers start to start plus length. For example, a key of length 6 found at
        // index 10 covers 10 to 16.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), key1Start, key1.length() + key1Start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), key2Start, key2.length() + key2Start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), key1Start, key1.length() + key1Start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), key2Start, key2.length() + key2Start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The two highlighted keys open the privacy pages (type 1 and type 2).
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                intent.putExtra("type", 1);
                SplashActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        }, key1Start, key1.length() + key1Start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                intent.putExtra("type", 2);
                SplashActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }
        }, key2Start, key2.length() + key2Start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the press colour when a link is tapped.
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(spannableString);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = privacyDialog.getWindow().getAttributes();
        // The dialog takes 80% of the display width, for example 864 px on a 1080 px screen.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.8d);
        privacyDialog.getWindow().setAttributes(attributes);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit does not store "xy", so the dialog appears again on the next launch.
                privacyDialog.dismiss();
                SplashActivity.this.finish();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyDialog.dismiss();
                // Storing false makes later launches skip the dialog and go straight to
                // beginMain().
                SplashActivity.this.userSettings.edit().putBoolean("xy", false).commit();
                SplashActivity.this.beginMain();
            }
        });
    }

    public void beginMain() {
        splashAd();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.appName = getAppName(this);
        try {
            // The counter rises on every onCreate. The first launch reads 0 and stores 1, so
            // AdUtils sees stored values.
            this.userSettings = getSharedPreferences("setting", MODE_PRIVATE);
            SharedPreferences.Editor edit = this.userSettings.edit();
            this.hwTimes = this.userSettings.getInt("hwTimes", 0);
            edit.putInt("hwTimes", this.hwTimes + 1).commit();
        } catch (Exception unused) {
        }
        // "xy" defaults to true, so a fresh install shows the dialog.
        if (this.userSettings.getBoolean("xy", true)) {
            showPrivacy();
        } else {
            beginMain();
        }
    }

    public void splashAd() {
        this.fetchSplashADTime = System.currentTimeMillis();
        this.container = findViewById(R.id.splash_container);
        // Same unit rule as AdUtils: splashId_oppo only when neither IdUtils flag is set and
        // MyApp.isTimeOut70() is false.
        final TPSplash tPSplash = IdUtils.isHuawei ? new TPSplash(this, IdUtils.splashId) : IdUtils.isOther ? new TPSplash(this, IdUtils.splashId) : MyApp.isTimeOut70() ? new TPSplash(this, IdUtils.splashId) : new TPSplash(this, IdUtils.splashId_oppo);
        tPSplash.setAdListener(new SplashAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tPAdInfo, TPBaseAd tPBaseAd) {
                tPSplash.showAd();
            }

            @Override
            public void onAdClosed(TPAdInfo tPAdInfo) {
                SplashActivity.this.next();
            }

            @Override
            public void onAdClicked(TPAdInfo tPAdInfo) {
            }

            @Override
            public void onAdImpression(TPAdInfo tPAdInfo) {
            }

            @Override
            public void onAdLoadFailed(TPAdError tPAdError) {
                Log.e("AdUtils", "Splash-onAdLoadFailed：" + tPAdError.getErrorMsg());
                SplashActivity.this.noAd();
            }
        });
        // The splash is loaded once the SDK reports a successful init.
        TradPlusSdk.setTradPlusInitListener(new TradPlusSdk.TradPlusInitListener() {
            @Override
            public void onInitSuccess() {
                TradPlusSdk.setPrivacyUserAgree(false);
                ToutiaoInitManager.getInstance().setTTCustomController(new CSJCustomUserData());
                tPSplash.loadAd(SplashActivity.this.container);
            }
        });
        TradPlusSdk.setPrivacyUserAgree(false);
        ToutiaoInitManager.getInstance().setTTCustomController(new CSJCustomUserData());
        TradPlusSdk.initSdk(this, IdUtils.appId);
        ToutiaoInitManager.isConfirmDownload(true);
        TradPlusSdk.setPrivacyUserAgree(false);
        ToutiaoInitManager.getInstance().setTTCustomController(new CSJCustomUserData());
    }

    /**
     * If the ad closes while the activity is resumed, canJump is already true and MActivity opens
     * now. If the activity is paused, for example after an ad click, this only sets canJump.
     * onResume then sees it and calls next() again to jump.
     */
    private void next() {
        if (this.canJump) {
            startActivity(new Intent(this, MActivity.class));
            finish();
            return;
        }
        this.canJump = true;
    }

    private void noAd() {
        // The remaining delay tops the time up to the minimum. A failure after 300 ms waits 700 ms
        // more. One after 1500 ms jumps at once.
        long elapsed = System.currentTimeMillis() - this.fetchSplashADTime;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MActivity.class));
                SplashActivity.this.finish();
            }
        }, elapsed > this.minSplashTimeWhenNoAD ? 0L : this.minSplashTimeWhenNoAD - elapsed);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back and home are consumed, so back cannot leave the splash. Other
        // keys get default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing canJump here makes an ad close during the pause defer the jump to onResume.
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the deferred jump left by next() during a pause. A first resume only arms canJump.
        if (this.canJump) {
            next();
        }
        this.canJump = true;
    }
}

/*
 * Static flags and TradPlus ad unit ids, read by AdUtils and SplashActivity to choose which unit
 * to request.
 */
package cn.jallaza.tad;

public class IdUtils {
    /**
     * When isHuawei or isOther is true, the non-_oppo ids are always chosen.
     */
    public static boolean isHuawei = false;
    public static boolean isOther = false;
    public static String pingyinVal = "";
    public static String stringVal = "";
    public static String appId = "YOUR_TRADPLUS_APP_ID";
    public static String splashId = "YOUR_SPLASH_AD_UNIT_ID";
    public static String bannerId = "YOUR_BANNER_AD_UNIT_ID";
    public static String popId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * The _oppo ids are used only when both flags are false and MyApp.isTimeOut70() is false.
     */
    public static String splashId_oppo = "YOUR_OPPO_SPLASH_AD_UNIT_ID";
    public static String bannerId_oppo = "YOUR_OPPO_BANNER_AD_UNIT_ID";
    public static String popId_oppo = "YOUR_OPPO_INTERSTITIAL_AD_UNIT_ID";
}

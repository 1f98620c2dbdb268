/*
 * Robolectric tests of the launch flow and the main screen's ads, seen only through views,
 * dialogs, started intents and the "setting" preferences. Decisions are steered by those
 * preferences (xy, hwTimes, bannerTimes, oppoTimes), by the install time and by static IdUtils
 * flags, all of which outlive one screen. An ad appears as text reading 广告 plus its unit id.
 */
package cn.jallaza.xiaoyou

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.jallaza.tad.IdUtils
import cn.jallaza.tad.SplashActivity
import cn.jallaza.xiaoyou.show.activity.MActivity
import cn.privacyview.PrivacyActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.time.Duration

/**
 * Advances the paused main looper's clock by millis and runs all that falls due; 0 runs only what
 * is already due.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The texts of the TextViews in [view] and below it. */
fun texts(view: View?): List<String> =
    if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else listOfNotNull((view as? TextView)?.text?.toString())

/**
 * Reads the most recently shown dialog, even if dismissed since, and fails if none was shown.
 */
fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

/** The launch screen, the consent dialog, the splash ad, and the banner and interstitial of the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings = app.getSharedPreferences("setting", Context.MODE_PRIVATE)

    @After
    fun resetIds() {
        IdUtils.isHuawei = false
        IdUtils.splashId_oppo = "YOUR_OPPO_SPLASH_AD_UNIT_ID"
    }

    /** Sets the install time so that MyApp.isTimeOut70() gives [timedOut]. */
    private fun installed(timedOut: Boolean) {
        // Exactly 70 hours back already counts, since isTimeOut70 compares with >=; 1 hour back
        // does not.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - if (timedOut) 70 * 3600_000L else 3600_000L
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun <T : View> dialogView(id: Int) = ShadowDialog.getLatestDialog().findViewById<T>(id)!!

    // nextStartedActivity removes the intent it returns, so each call sees the next start, or null
    // when none is left.
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun firstLaunchAsksConsentAndLinksThePrivacyPages() {
        val splash = launch()
        val tips = dialogView<TextView>(R.id.tv_privacy_tips).text as Spanned
        // Counts occurrences: three in the text split it into four pieces.
        assertEquals(3, tips.split("汉字转拼音发音").size - 1)
        for ((type, title) in listOf(1 to "用户协议", 2 to "隐私政策")) {
            val start = tips.indexOf("《$title》")
            val end = start + title.length + 2
            assertEquals(app.getColor(R.color.colorRed), tips.getSpans(start, end, ForegroundColorSpan::class.java).single().foregroundColor)
            assertEquals(13, tips.getSpans(start, end, AbsoluteSizeSpan::class.java).single().size)
            tips.getSpans(start, end, ClickableSpan::class.java).single().onClick(dialogView(R.id.tv_privacy_tips))
            val intent = shadowOf(splash).nextStartedActivity
            assertEquals(type, intent.getIntExtra("type", 0))
            assertEquals(title, Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get().title)
        }
        // true means the back key is consumed, so going back doesn't leave the dialog.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))

        dialogView<View>(R.id.btn_exit).performClick()
        assertTrue(splash.isFinishing)
        // Exiting doesn't record consent, so the next launch shows the dialog again; both launches
        // count in hwTimes.
        assertTrue(settings.getBoolean("xy", true))
        launch()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(2, settings.getInt("hwTimes", 0))
    }

    @Test
    fun enterShowsTheSplashAdThenTheMainScreen() {
        installed(timedOut = false)
        val splash = launch()
        dialogView<View>(R.id.btn_enter).performClick()
        assertFalse(settings.getBoolean("xy", true))
        idle()
        val container = splash.findViewById<ViewGroup>(R.id.splash_container)!!
        assertEquals(listOf("广告 " + IdUtils.splashId_oppo), texts(container))
        // The splash ad leaves at 3000 ms: nothing at 2900, the main screen at 2900 + 100.
        idle(2900)
        assertNull(started(splash))
        idle(100)
        assertEquals(0, container.childCount)
        assertEquals(MActivity::class.java.name, started(splash))

        // Later launches skip the dialog; after the time-out the generic unit is asked for.
        installed(timedOut = true)
        // Clears the recorded dialogs so that null below proves this launch showed none.
        ShadowDialog.reset()
        val next = launch()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf("广告 " + IdUtils.splashId), texts(next.findViewById(R.id.splash_container)))
    }

    @Test
    fun failedSplashOpensTheMainScreenAfterOneSecond() {
        // With the OPPO unit cleared the splash ad fails, and xy = false skips the consent dialog.
        IdUtils.splashId_oppo = ""
        settings.edit().putBoolean("xy", false).commit()
        installed(timedOut = false)
        val splash = launch()
        idle(900)
        assertNull(started(splash))
        idle(100)
        assertEquals(MActivity::class.java.name, started(splash))
    }

    /** Opens the main screen [times] times and gives the banners and interstitials shown so far. */
    private fun mainScreens(times: Int): Pair<Int, Int> {
        // Each screen gets 1000 ms, past the 500 ms interstitial delay. Banners are summed over
        // these screens, but the dialog count covers the whole test, so the second number is
        // cumulative.
        var banners = 0
        repeat(times) {
            val main = Robolectric.buildActivity(MActivity::class.java).setup().get()
            idle(1000)
            banners += main.findViewById<ViewGroup>(R.id.banner_container)!!.childCount
        }
        return banners to ShadowDialog.getShownDialogs().size
    }

    // Zeroes the banner and OPPO counters and sets how many launches hwTimes records.
    private fun counts(hwTimes: Int) =
        settings.edit().putInt("bannerTimes", 0).putInt("oppoTimes", 0).putInt("hwTimes", hwTimes).commit()

    @Test
    fun bannerAndInterstitialCountingRules() {
        installed(timedOut = false)
        // Elsewhere: a banner every time; interstitials on the 1st and 5th call before the third launch, then always.
        assertEquals(5 to 2, mainScreens(5))
        counts(3)
        // Two more screens: 2 banners, and 4 − 2 = 2 new interstitials, so both showed.
        assertEquals(2 to 4, mainScreens(2))
        // Huawei: nothing before the time-out or the third launch, then every third call.
        IdUtils.isHuawei = true
        assertEquals(0 to 4, mainScreens(1))
        installed(timedOut = true)
        counts(2)
        assertEquals(0 to 4, mainScreens(1))
        counts(3)
        assertEquals(2 to 6, mainScreens(4))
    }

    @Test
    fun bannerFillsTheWidthAndCloses() {
        installed(timedOut = false)
        val main = Robolectric.buildActivity(MActivity::class.java).setup().get()
        idle()
        val container = main.findViewById<ViewGroup>(R.id.banner_container)!!
        val ad = (container.getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        val metrics = app.resources.displayMetrics
        assertEquals("广告 " + IdUtils.bannerId_oppo, ad.text)
        // Width is the screen's whole dp back in px: 1080 px at density 2.75 is 392.7 dp, cut to
        // 392, which is 1078 px.
        assertEquals((metrics.widthPixels / metrics.density).toInt() * metrics.density, ad.layoutParams.width.toFloat(), 1f)
        assertEquals(50 * metrics.density, ad.layoutParams.height.toFloat(), 1f)
        ad.performClick()
        assertEquals(0, container.childCount)
    }

    @Test
    fun interstitialShowsHalfASecondAfterItLoads() {
        installed(timedOut = true)
        Robolectric.buildActivity(MActivity::class.java).setup()
        idle(450)
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        idle(100)
        assertEquals(listOf("广告 " + IdUtils.popId), dialogTexts())
        // None on a screen that is closed within the half second.
        settings.edit().putInt("hwTimes", 3).commit()
        // Finished at once, this screen never shows its interstitial: the count stays at the one
        // before.
        Robolectric.buildActivity(MActivity::class.java).setup().get().finish()
        idle(550)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}

/*
 * Robolectric tests that drive MActivity through its buttons and read back the list adapter,
 * toasts, dialogs and shadowed speech services, plus the feedback screen it opens. JUnit makes a
 * new instance per test, so each test starts from its own resumed activity. Permission flows go
 * through PermissionX's own dialogs, so tests either grant first or answer the request themselves.
 */
package cn.jallaza.xiaoyou

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.database.MatrixCursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import cn.jallaza.tad.FankuiActivity
import cn.jallaza.tad.IdUtils
import cn.jallaza.xiaoyou.bean.bean.FanyiJieGuo
import cn.jallaza.xiaoyou.show.activity.MActivity

import com.lzy.imagepicker.ui.ImageGridActivity
import com.permissionx.guolindev.dialog.RationaleDialog

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The main screen: convert, the results list, read aloud, voice input, image selection and feedback. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * setup() takes the activity through onCreate to onResume, so buttons, adapter and ads are
     * wired before any test code runs.
     */
    private val main = Robolectric.buildActivity(MActivity::class.java).setup().get()
    private val list = main.findViewById<ListView>(R.id.lv_trans)!!

    /**
     * Clicks queue work on the main looper, such as PermissionX dialogs and toasts; idling runs it
     * before the caller asserts.
     */
    private fun click(id: Int) {
        main.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun convert(text: String) {
        main.findViewById<EditText>(R.id.et_input)!!.setText(text)
        click(R.id.bt_convert)
    }

    private fun row(position: Int) = list.adapter.getItem(position) as FanyiJieGuo

    /**
     * Builds a fresh row with nothing to reuse; the tests expect dark gray text for a success and
     * red for a failure.
     */
    private fun rowColor(position: Int) =
        list.adapter.getView(position, null, list).findViewById<TextView>(R.id.tv_trans_content)!!.currentTextColor

    /** The permission groups that a phone holds and PermissionX's dialog shows. */
    private fun registerPermissionGroups() {
        for (group in listOf("MICROPHONE", "STORAGE")) {
            shadowOf(app.packageManager).addPermissionGroupInfo(PermissionGroupInfo().apply {
                name = "android.permission-group.$group"
                labelRes = android.R.string.ok
                icon = android.R.drawable.ic_dialog_info
            })
        }
    }

    @Test
    fun convertsToPinyinNewestFirstAndReadsAloud() {
        convert("中国")
        convert("你好")
        assertEquals(listOf(FanyiJieGuo("你好", "nǐ hǎo", true), FanyiJieGuo("中国", "zhōng guó", true)), (0..1).map(::row))
        assertEquals(Color.DKGRAY, rowColor(0))
        assertEquals("你好" to "nǐ hǎo", IdUtils.stringVal to IdUtils.pingyinVal)
        click(R.id.bt_read)
        // ShadowTextToSpeech records what speak() was given without a real engine; the button
        // speaks the last converted text.
        assertEquals("你好", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // Blank input only toasts; the list keeps its 2 rows.
        convert("  ")
        assertEquals("请输入汉字", ShadowToast.getTextOfLatestToast())
        assertEquals(2, list.adapter.count)
    }

    @Test
    fun voiceInputConvertsWhatItHeard() {
        registerPermissionGroups()
        // Nothing is granted yet, so PermissionX shows its explanation before asking, and the test
        // reads that dialog.
        click(R.id.bt_voice)
        assert(dialogTexts().contains("语音识别，需要开启手机录音权限"))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        click(R.id.bt_voice)
        // Feeding a result runs onResults, which fills the input box and converts it as a button
        // press would.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            .triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("你好")) })
        assertEquals(FanyiJieGuo("你好", "nǐ hǎo", true), row(0))
        // Each press creates a new recognizer, so the latest one is the one to fail.
        click(R.id.bt_voice)
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        assertEquals(false, row(0).success)
        assertEquals(Color.RED, rowColor(0))
    }

    @Test
    fun selectsAnImageFromMediaStore() {
        // A real 40×30 PNG, smaller than the screen, so TupianLoader decodes it at sample size 1.
        val file = File.createTempFile("picked", ".png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        // Every query on the media authority answers one row holding the file's path, which the
        // picker's grid lists.
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(columns).apply { addRow(arrayOf(file.path)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        click(R.id.bt_image)
        // The start is only recorded, so the test builds ImageGridActivity from that intent itself
        // and hands its result back.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ImageGridActivity::class.java.name, request.component!!.className)
        val grid = Robolectric.buildActivity(ImageGridActivity::class.java, request).setup().get()
        val gridView = grid.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as GridView
        assertEquals(1, gridView.adapter.count)
        gridView.performItemClick(gridView.adapter.getView(0, null, gridView), 0, 0)
        // receiveResult calls onActivityResult with the request code the activity used, which
        // loads the picked file into iv_image.
        shadowOf(main).receiveResult(request, shadowOf(grid).resultCode, shadowOf(grid).resultIntent)
        assertEquals(40, main.findViewById<ImageView>(R.id.iv_image)!!.drawable.intrinsicWidth)
    }

    @Test
    fun imagePermissionDeniedForGoodAsksForTheSettings() {
        // Without a grant, the rationale's positive button makes PermissionX ask the system; the
        // test then answers that request with a denial.
        registerPermissionGroups()
        click(R.id.bt_image)
        (ShadowDialog.getLatestDialog() as RationaleDialog).positiveButton.performClick()
        idle()
        val request = shadowOf(main).lastRequestedPermission
        // Robolectric reports no need for a rationale after this denial, which PermissionX reads
        // as denied for good, so it shows the forward-to-settings dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assert(dialogTexts().contains("选择图片，需要开启手机存储权限，请在\"权限\"列表中允许以下权限"))
    }

    @Test
    fun feedbackChecksContentThenContact() {
        // Submissions run in order: both empty, contact blank, both filled. Content is checked
        // first, a contact of one space counts as missing, and success clears both fields.
        click(R.id.bt_fankui)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FankuiActivity::class.java.name, intent.component!!.className)
        val fankui = Robolectric.buildActivity(FankuiActivity::class.java, intent).setup().get()
        val fields = listOf(R.id.et_contents, R.id.et_people).map { fankui.findViewById<EditText>(it)!! }
        val messages = listOf(listOf("", ""), listOf("意见", " "), listOf("意见", "qq 123")).map { input ->
            fields.zip(input).forEach { (field, text) -> field.setText(text) }
            fankui.findViewById<View>(R.id.bt_submit)!!.performClick()
            ShadowToast.getTextOfLatestToast()
        }
        assertEquals(listOf("请输入投诉或举报内容", "请输入联系方式", "提交成功，感谢支持!"), messages)
        assertEquals(listOf("", ""), fields.map { it.text.toString() })
    }
}

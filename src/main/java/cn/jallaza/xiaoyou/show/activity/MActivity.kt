/*
 * onCreate wires each button to one handler and starts the banner and interstitial through
 * AdUtils. Typed and heard text both end in zhuanhuan, which stores the text in IdUtils and
 * prepends a row via addJieGuo; reading aloud speaks that stored text, not the box. Picking an
 * image asks for permission, opens ImageGridActivity for a result, and shows the returned path
 * through the picker singleton's loader.
 */
package cn.jallaza.xiaoyou.show.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.jallaza.tad.AdUtils
import cn.jallaza.tad.FankuiActivity
import cn.jallaza.tad.IdUtils
import cn.jallaza.xiaoyou.R
import cn.jallaza.xiaoyou.bean.bean.FanyiJieGuo
import cn.jallaza.xiaoyou.show.adapter.TrAdapter

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import com.permissionx.guolindev.PermissionX

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * 主界面：汉字转拼音、朗读、语音输入、选择图片、反馈，以及横幅和插屏广告
 */
class MActivity : AppCompatActivity() {
    /**
     * Backs the adapter; index 0 is the newest row, and addJieGuo is the only writer.
     */
    private val jieGuoList = ArrayList<FanyiJieGuo>()
    private lateinit var adapter: TrAdapter
    private lateinit var etInput: EditText
    private lateinit var tts: TextToSpeech

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m)
        // The !! calls require activity_m to contain every id looked up here.
        etInput = findViewById<EditText>(R.id.et_input)!!
        adapter = TrAdapter(jieGuoList)
        findViewById<ListView>(R.id.lv_trans)!!.adapter = adapter
        // Chinese is set only once the engine reports success; otherwise the engine's default
        // language stays.
        tts = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) tts.language = java.util.Locale.CHINA
        }
        findViewById<View>(R.id.bt_convert)!!.setOnClickListener { zhuanhuan() }
        findViewById<View>(R.id.bt_read)!!.setOnClickListener { langdu() }
        findViewById<View>(R.id.bt_voice)!!.setOnClickListener { yuyin() }
        findViewById<View>(R.id.bt_image)!!.setOnClickListener { tupian() }
        findViewById<View>(R.id.bt_fankui)!!.setOnClickListener {
            startActivity(Intent(this, FankuiActivity::class.java))
        }
        val adUtils = AdUtils(this, R.id.banner_container)
        adUtils.bannerInit()
        adUtils.popInit()
    }

    /** 把输入框的汉字转成带声调的拼音，加到列表最上面 */
    private fun zhuanhuan() {
        val text = etInput.text.toString()
        // isBlank catches whitespace too: "  " toasts and leaves the list and IdUtils as they
        // were.
        if (text.isBlank()) {
            Toast.makeText(this, "请输入汉字", Toast.LENGTH_SHORT).show()
            return
        }
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.LOWERCASE
        format.toneType = HanyuPinyinToneType.WITH_TONE_MARK
        // pinyin4j rejects tone marks unless ü is output as a Unicode letter, so this line is
        // required.
        format.vCharType = HanyuPinyinVCharType.WITH_U_UNICODE
        // Han characters become their first reading, padded with spaces; others, for which
        // pinyin4j returns null, stay as typed. caron swaps a breve for the caron at the same
        // index and keeps other letters, whose indexOf is −1. "你好" gives " nǐ  hǎo ", trimmed and
        // with the double space halved to "nǐ hǎo".
        val pinyin = text.map { c ->
            PinyinHelper.toHanyuPinyinStringArray(c, format)?.let { " ${caron(it[0])} " } ?: c.toString()
        }.joinToString("").trim().replace("  ", " ")
        IdUtils.stringVal = text
        IdUtils.pingyinVal = pinyin
        addJieGuo(FanyiJieGuo(text, pinyin, true))
    }

    /** pinyin4j marks the third tone with a breve (ă); pinyin writes a caron (ǎ) */
    private fun caron(syllable: String) = syllable.map { c -> "ǎěǐǒǔ".getOrNull("ăĕĭŏŭ".indexOf(c)) ?: c }.joinToString("")

    private fun addJieGuo(jieGuo: FanyiJieGuo) {
        jieGuoList.add(0, jieGuo)
        adapter.notifyDataSetChanged()
    }

    private fun langdu() {
        // Checks the stored text, not the box; with nothing stored it toasts like blank input.
        if (IdUtils.stringVal.isEmpty()) {
            Toast.makeText(this, "请输入汉字", Toast.LENGTH_SHORT).show()
            return
        }
        // QUEUE_FLUSH drops anything still queued or being spoken, so repeated taps restart rather
        // than pile up.
        tts.speak(IdUtils.stringVal, TextToSpeech.QUEUE_FLUSH, null, "pinyin")
    }

    private fun yuyin() {
        // The explanation shows before the system prompt; only a full grant starts listening, and
        // a refusal ends here.
        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
            .explainReasonBeforeRequest()
            .onExplainRequestReason(StartVoiceExplainReason)
            .onForwardToSettings(StartVoiceForwardToSettings)
            .request { allGranted, _, _ -> if (allGranted) tingxie() }
    }

    /** 用系统的语音识别听中文，听到的放进输入框并转换 */
    private fun tingxie() {
        // Each press makes its own recognizer, which the listener destroys after its one result or
        // error.
        val recognizer = SpeechRecognizer.createSpeechRecognizer(this)
        recognizer.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle) {
                val heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                // A null or empty list adds no row but still frees the recognizer.
                if (!heard.isNullOrEmpty()) {
                    etInput.setText(heard[0])
                    zhuanhuan()
                }
                recognizer.destroy()
            }

            override fun onError(error: Int) {
                // A failure becomes a row with success false carrying the numeric code, e.g.
                // ERROR_NO_MATCH.
                addJieGuo(FanyiJieGuo("语音识别", "识别失败，错误码：$error", false))
                recognizer.destroy()
            }

            override fun onReadyForSpeech(params: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
        recognizer.startListening(intent)
    }

    private fun tupian() {
        PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            .explainReasonBeforeRequest()
            .onExplainRequestReason(SelectImageExplainReason)
            .onForwardToSettings(SelectImageForwardToSettings)
            .request { allGranted, _, _ ->
                if (allGranted) startActivityForResult(Intent(this, ImageGridActivity::class.java), REQUEST_IMAGE)
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Read before the request check; without the extra, path is null and nothing loads.
        val path = data?.getStringExtra(ImagePicker.EXTRA_PATH)
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && path != null) {
            // Screen width serves as both bounds, so TupianLoader shrinks only images at least
            // twice that size on both sides.
            val size = resources.displayMetrics.widthPixels
            // The loader is the one MyApp.initImagePicker installed in the singleton.
            ImagePicker.getInstance().imageLoader.displayImage(this, path, findViewById<ImageView>(R.id.iv_image)!!, size, size)
        }
    }

    override fun onDestroy() {
        tts.shutdown()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_IMAGE = 100
    }
}

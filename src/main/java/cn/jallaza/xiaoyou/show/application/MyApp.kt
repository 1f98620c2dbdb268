/*
 * Keeps the application context in a static field and configures the shared image-picker singleton
 * at start.
 */
package cn.jallaza.xiaoyou.show.application

import android.content.Context

import androidx.multidex.MultiDexApplication

import cn.jallaza.xiaoyou.bean.jiazai.TupianLoader

import com.lzy.imagepicker.ImagePicker

/**
 * 程序的Application类，保存全局的应用Context
 */

class MyApp : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set once here, so appContext reads as null for any code that runs before onCreate.
        appContext = applicationContext
        // MActivity.onActivityResult takes its loader from this singleton, so it is set before any
        // screen opens.
        initImagePicker()
    }

    private fun initXunFei() {
        //这里就不用了
    }

    private fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = TupianLoader()   //设置图片加载器
        imagePicker.isShowCamera = false  //显示拍照按钮
        imagePicker.isCrop = false        //允许裁剪（单选才有效）
        imagePicker.isMultiMode = false
    }

    companion object {
        /**
         * Holds the application context rather than an activity's, so it does not keep a screen
         * alive.
         */
        var appContext: Context? = null

        /**
         * True once 70 hours have passed since the app was first installed.
         */
        @JvmStatic
        fun isTimeOut70(): Boolean {
            val info = appContext!!.packageManager.getPackageInfo(appContext!!.packageName, 0)
            // 70 × 60 × 60 × 1000 = 252,000,000 ms: installed 69 hours ago gives false, 70 or more
            // gives true. Needs onCreate to have run, since appContext is read with !!.
            return System.currentTimeMillis() - info.firstInstallTime >= 70 * 60 * 60 * 1000L
        }
    }


}

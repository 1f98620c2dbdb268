/*
 * Decodes an image file scaled down toward the requested size, then shows it.
 */
package cn.jallaza.xiaoyou.bean.jiazai

import android.app.Activity
import android.graphics.BitmapFactory
import android.widget.ImageView

import com.lzy.imagepicker.loader.ImageLoader

/**
 * 图片加载器：按大约width×height缩小解码文件，放进ImageView
 */
class TupianLoader : ImageLoader {
    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // Example: 4000×3000 for 1000×1000 gives min(4, 3) = 3; a 40×30 image gives 0, clamped to
        // 1, so small images are never enlarged.
        options.inSampleSize = maxOf(1, minOf(options.outWidth / width, options.outHeight / height))
        options.inJustDecodeBounds = false
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options))
    }
}

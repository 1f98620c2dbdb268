/*
 * Caches a row's views by id and keeps the holder in the row view's tag, so a recycled row gets
 * its old holder back and skips inflation.
 */
package cn.jallaza.xiaoyou.bean.gongju

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View

/**
 * 列表行的ViewHolder：新行时加载布局，复用行时取回保存在行上的holder
 */
class GongJuH private constructor(val mConvertView: View) {
    private val views = SparseArray<View>()

    fun <T : View> getView(id: Int, clazz: Class<T>): T? {
        var view = views[id]
        if (view == null) {
            view = mConvertView.findViewById(id)
            views.put(id, view)
        }
        return clazz.cast(view)
    }

    companion object {
        fun newInstance(context: Context?, convertView: View?, layoutId: Int): GongJuH {
            // A recycled view must have been made by this method; any other tag fails the cast.
            if (convertView != null) return convertView.tag as GongJuH
            val holder = GongJuH(LayoutInflater.from(context).inflate(layoutId, null))
            holder.mConvertView.tag = holder
            return holder
        }
    }
}

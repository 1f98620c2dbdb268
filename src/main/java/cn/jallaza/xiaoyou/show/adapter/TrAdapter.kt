/*
 * Shows a list of FanyiJieGuo results as Android list rows, one per result, with a title and a
 * content line. getCount tells the list how many rows to ask for, and getView gets each row's view
 * through GongJuH, fills it, and colours the content dark gray when the result succeeded or red
 * when it did not.
 */
package cn.jallaza.xiaoyou.show.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import cn.jallaza.xiaoyou.R
import cn.jallaza.xiaoyou.bean.bean.FanyiJieGuo
import cn.jallaza.xiaoyou.bean.gongju.GongJuH

class TrAdapter(values: List<FanyiJieGuo>) : BaseAdapter() {
    /**
     * When this is null, getCount reports 0 rows and getItem returns null.
     */
    var mValues: List<FanyiJieGuo>? = values

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val h = GongJuH.newInstance(parent?.context, convertView, R.layout.item_lv_trans)
        val value = if (mValues == null) null else mValues!![position]

        // Both text views are hidden only when no result exists for the row, which happens only
        // while mValues is null.
        h.getView(R.id.tv_trans_title, TextView::class.java)!!.visibility = if (value == null) View.GONE else View.VISIBLE
        h.getView(R.id.tv_trans_content, TextView::class.java)!!.visibility = if (value == null) View.GONE else View.VISIBLE

        if (value != null) {
            h.getView(R.id.tv_trans_title, TextView::class.java)!!.text = value.title
            h.getView(R.id.tv_trans_content, TextView::class.java)!!.text = value.content
            // 还有一个发生错误的颜色
            h.getView(R.id.tv_trans_content, TextView::class.java)!!
                .setTextColor(if (value.success) Color.DKGRAY else Color.RED)
        }

        return h.mConvertView
    }

    override fun getItem(position: Int): FanyiJieGuo? {
        return if (mValues == null) null else mValues!![position]
    }

    override fun getItemId(position: Int): Long {
        // The position serves as the id, so ids follow the row order rather than the result
        // itself.
        return position.toLong()
    }

    override fun getCount(): Int {
        return if (mValues == null) 0 else mValues!!.size
    }

}

package cn.jallaza.xiaoyou.bean.bean

/**
 * 一条结果：原文、拼音（或错误说明），以及是否成功
 */
data class FanyiJieGuo(val title: String, val content: String, val success: Boolean)

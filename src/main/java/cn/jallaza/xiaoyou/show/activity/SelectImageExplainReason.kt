/*
 * Stateless singleton that gives PermissionX the storage-permission rationale dialog for image
 * selection.
 */
package cn.jallaza.xiaoyou.show.activity

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.request.ExplainScope

object SelectImageExplainReason :ExplainReasonCallbackWithBeforeParam{
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>, beforeRequest: Boolean) {
        // beforeRequest is ignored, so the same text is used both before the first request and
        // after a denial.
        scope.showRequestReasonDialog(
            deniedList,
            "选择图片，需要开启手机存储权限",
            "好的",
            "取消"
        )
    }
}

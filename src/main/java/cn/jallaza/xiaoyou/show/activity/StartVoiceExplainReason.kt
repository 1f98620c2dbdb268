/*
 * Stateless singleton that gives PermissionX the recording-permission rationale dialog needed
 * before voice recognition starts.
 */
package cn.jallaza.xiaoyou.show.activity

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.request.ExplainScope

object StartVoiceExplainReason: ExplainReasonCallbackWithBeforeParam{
    override fun onExplainReason(
        scope: ExplainScope,
        deniedList: List<String>,
        beforeRequest: Boolean
    ) {
        // beforeRequest is ignored, and only deniedList is passed on, so the dialog asks again for
        // just the permissions still missing.
        scope.showRequestReasonDialog(
            deniedList,
            "语音识别，需要开启手机录音权限",
            "好的",
            "取消"
        )
    }
}

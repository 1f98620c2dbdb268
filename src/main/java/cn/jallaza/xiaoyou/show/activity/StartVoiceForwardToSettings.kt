/*
 * Stateless singleton that gives PermissionX the settings-redirect dialog for a permanently denied
 * recording permission needed by voice recognition.
 */
package cn.jallaza.xiaoyou.show.activity

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

object StartVoiceForwardToSettings :ForwardToSettingsCallback{
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        // The confirm and cancel labels match those of the other three dialogs in this package.
        scope.showForwardToSettingsDialog(
            deniedList,
            "语音识别，需要开启手机录音权限，请在\"权限\"列表中允许以下权限",
            "好的",
            "取消"
        )
    }
}

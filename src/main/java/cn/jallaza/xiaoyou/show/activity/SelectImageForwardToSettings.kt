/*
 * Stateless singleton that gives PermissionX the dialog shown when storage permission for image
 * selection has been denied for good.
 */
package cn.jallaza.xiaoyou.show.activity

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

object SelectImageForwardToSettings :ForwardToSettingsCallback{
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        // The message points the user to the permission list in system settings, because the app
        // can no longer ask directly.
        scope.showForwardToSettingsDialog(
            deniedList,
            "选择图片，需要开启手机存储权限，请在\"权限\"列表中允许以下权限",
            "好的",
            "取消"
        )
    }
}

package cn.jallaza.tad;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * The custom controller handed to the CSJ SDK. It overrides nothing, so the SDK's defaults apply.
 */
public class CSJCustomUserData extends TTCustomController {
}

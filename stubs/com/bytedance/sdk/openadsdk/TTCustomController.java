/* Stand-in for the CSJ ad SDK's controller, which is not served: the app may override it; nothing here reads it. */
package com.bytedance.sdk.openadsdk;

/**
 * Empty, unlike the SDK's class, which declares overridable switches such as isCanUseLocation.
 */
public abstract class TTCustomController {
}

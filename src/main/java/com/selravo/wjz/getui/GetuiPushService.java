/*
 * Subclasses the push SDK's PushService without adding or overriding anything.
 */
package com.selravo.wjz.getui;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}

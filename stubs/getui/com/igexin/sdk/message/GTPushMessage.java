// Stand-in for the Getui push SDK's GTPushMessage (com.igexin.sdk, not served by any registry).
package com.igexin.sdk.message;

public class GTPushMessage {
}

// Stand-in for the Getui push SDK's GTNotificationMessage (com.igexin.sdk, not served by any registry).
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private final String content;

    public GTNotificationMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

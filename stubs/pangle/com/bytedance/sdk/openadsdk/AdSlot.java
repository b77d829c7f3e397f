// Stand-in for the Pangle ads SDK's AdSlot (com.bytedance.sdk.openadsdk, not served by any registry).
// No ad is ever requested from a server here, so none of the settings is read.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}

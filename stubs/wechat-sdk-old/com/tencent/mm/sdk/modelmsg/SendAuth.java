// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk, not served by any registry).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int COMMAND_SENDAUTH = 1;

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return COMMAND_SENDAUTH;
        }
    }
}

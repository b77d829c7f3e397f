package com.soltabex.share.pay;

import com.soltabex.share.pay.data.AuthInfo2;

public interface IRePayInfo {
    AuthInfo2 getAuthInfo();
}

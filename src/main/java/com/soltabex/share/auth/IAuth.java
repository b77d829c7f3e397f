/*
 * Contract for a platform channel that signs the user in and shares content.
 */
package com.soltabex.share.auth;

import com.soltabex.share.AuthResult;
import com.soltabex.share.ShareContent;

import rx.Observable;

public interface IAuth {
    Observable<AuthResult> doAuth();

    void share(ShareContent shareInfo);
}

/*
 * Callback for a share or authorization outcome: success with an AuthResult, cancel, or an error
 * text.
 */
package com.soltabex.share;

import com.lanrovan.android.SDKManager.compiler.annotation.Public;

@Public(sdkName = "shareSDK")
public interface ShareListener {

    void onSuccess(AuthResult authResult);

    void onCancel();

    void onError(String desc);

}

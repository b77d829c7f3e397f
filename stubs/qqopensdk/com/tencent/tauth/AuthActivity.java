// Stand-in for the QQ open SDK's AuthActivity (com.tencent.tauth, not served by any registry).
// The app only names it (in its WaxDim registry).
package com.tencent.tauth;

import android.app.Activity;

public class AuthActivity extends Activity {
}

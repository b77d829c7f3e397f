// Stand-in for SwipeBackLayout's Utils (me.imid.swipebacklayout, not served by any registry).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {
    /** Makes the activity translucent so the one below shows while it slides away (API 30+). */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
        }
    }
}

// Stand-in for SwipeBackLayout's SwipeBackActivityBase (me.imid.swipebacklayout, not served by any registry).
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** Slides the activity out and finishes it. */
    void scrollToFinishActivity();
}

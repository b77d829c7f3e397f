// Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding 9.5.0, not served by the
// registry). The data-binding library's ViewDataBinding implements it; only getRoot() is declared.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

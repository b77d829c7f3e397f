// Stand-in for FrescoImageView (lib.lhh.fiv.library, not served by any registry):
// the app uses it as a plain image view.
package lib.lhh.fiv.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FrescoImageView extends ImageView {
    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

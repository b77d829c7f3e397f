// Stand-in for ShapedImageView (cn.gavinliu.android.lib.shapedimageview, not served by any registry):
// the app uses it as a plain image view.
package cn.gavinliu.android.lib.shapedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapedImageView extends ImageView {
    public ShapedImageView(Context context) {
        super(context);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

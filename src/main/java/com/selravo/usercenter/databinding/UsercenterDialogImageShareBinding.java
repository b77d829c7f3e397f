/*
 * Binds a share dialog layout to a ShareViewModel. It takes a root layout, an image and two text
 * views from the view tree, and routes their clicks to cancle, shareToCircle or shareToWechat on
 * the current view model. Clicks arrive through three OnClickListener objects whose source ids 1
 * to 3 are switched on in _internalCallbackOnClick. Because the view model is read at click time,
 * a model set after the listeners are attached still receives clicks. Pending work is tracked in
 * dirtyFlags, and executeBindings attaches the listeners only on a full invalidation.
 */
package com.selravo.usercenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.usercenter.R;
import com.selravo.usercenter.data.viewmodel.widgetvm.ShareViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

@SuppressWarnings("unchecked")
public class UsercenterDialogImageShareBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;

    static {
        includedLayouts = null;
        // Views without a binding tag are found by id and stored at these slots: iv_content at 4,
        // ll_share at 5.
        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.iv_content, 4);
        sparseIntArray.put(R.id.ll_share, 5);
    }

    public final ImageView imageView;
    public final RoundedImageView ivContent;
    public final LinearLayout llShare;
    public final TextView wechatText;
    public final TextView circleText;
    private final RelativeLayout rootLayout;

    private ShareViewModel viewModel;

    private final View.OnClickListener circleClickListener;
    private final View.OnClickListener wechatClickListener;
    private final View.OnClickListener cancelClickListener;
    /**
     * Starts at -1, with all bits set, so a binding is pending from construction. Bit 0x1 marks a
     * new view model and bit 0x2 a full invalidation.
     */
    private long dirtyFlags = -1;

    public UsercenterDialogImageShareBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // Fills six slots: 0 root, 1 image, 2 circle text, 3 wechat text, and 4 and 5 from the id
        // map.
        final Object[] objs = mapBindings(component, view, 6, includedLayouts, sparseIntArray);
        this.imageView = (ImageView) objs[1];
        this.imageView.setTag(null);
        this.ivContent = (RoundedImageView) objs[4];
        this.llShare = (LinearLayout) objs[5];
        this.rootLayout = (RelativeLayout) objs[0];
        this.rootLayout.setTag(null);
        this.wechatText = (TextView) objs[3];
        this.wechatText.setTag(null);
        this.circleText = (TextView) objs[2];
        this.circleText.setTag(null);
        this.setRootTag(view);
        // The integer is the source id later passed to _internalCallbackOnClick: 1 is cancel, 2 is
        // circle and 3 is wechat.
        this.circleClickListener = new OnClickListener(this, 2);
        this.wechatClickListener = new OnClickListener(this, 3);
        this.cancelClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending 0x1; executeBindings reads only bit
            // 0x2, so no view changes because of that.
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 start value.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 10 is routed to setViewModel, where a value of another type throws
            // ClassCastException. Any other id returns false, so the caller knows the variable was
            // not accepted.
            case 10:
                setViewModel((ShareViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(ShareViewModel viewModel) {
        // The click handlers read this field when a click happens, so the new model takes effect
        // without waiting for a rebind.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 0x1L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so changes made while binding schedule a
            // fresh pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final com.selravo.usercenter.data.viewmodel.widgetvm.ShareViewModel viewModel = this.viewModel;
        // Listeners are attached only when bit 0x2, set by invalidateAll, is present; a view model
        // change alone (0x1) reattaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(this.cancelClickListener);
            this.wechatText.setOnClickListener(this.wechatClickListener);
            this.circleText.setOnClickListener(this.circleClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        boolean viewModelJavaLangObjectNull = false;
        // Each case reads the field at click time; if no view model is set, the click does
        // nothing.
        switch (sourceId) {
            case 1: {
                com.selravo.usercenter.data.viewmodel.widgetvm.ShareViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.cancle();
                }
                break;
            }
            case 2: {
                com.selravo.usercenter.data.viewmodel.widgetvm.ShareViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.shareToCircle();
                }
                break;
            }
            case 3: {
                com.selravo.usercenter.data.viewmodel.widgetvm.ShareViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.shareToWechat();
                }
                break;
            }
        }
    }

    public static UsercenterDialogImageShareBinding bind(View view, DataBindingComponent component) {
        // Only a view whose tag equals this layout tag is accepted; any other tag, null included,
        // throws RuntimeException.
        if ("layout/usercenter_dialog_image_share_0".equals(view.getTag())) {
            return new UsercenterDialogImageShareBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binding adapters for layouts. They provide a two-way "visible" attribute whose changes come from
 * views implementing IVisibleView, a click that posts a NavUrlEvent built from OpResourceBinding,
 * a touch listener looked up from a handler, and text plus scrolling for MarqueeView. In the
 * two-way pair, bindVisibleChangeListener forwards a view's change callback to the binding, and
 * the binding then reads the value back through getVisible.
 */
package com.selravo.wjz.databinding;

import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selravo.wjz.databinding.api.IVisibleView;
import com.selravo.wjz.op.base.ITouchHandler;
import com.selravo.wjz.op.binding.OpResourceBinding;
import com.selravo.wjz.op.event.NavUrlEvent;
import com.selravo.wjz.ui.view.MarqueeView;
import com.lanrovan.wjz.databinding.ObservableString;

/**
 * Names getVisible as the getter for "visible" and checkVisibleAttrChanged as the attribute
 * through which a binding attaches its change listener.
 */
@InverseBindingMethods({
        @InverseBindingMethod(type = View.class, attribute = "visible", event = "checkVisibleAttrChanged", method = "getVisible")
})
public class CustomBindingAdapters {

    public static final String TAG = "fe";

    @BindingAdapter("checkVisibleAttrChanged")
    public static void bindVisibleChangeListener(View view, final InverseBindingListener changeListener) {
        // Views that do not implement IVisibleView get no listener, so their visibility changes
        // never reach the model.
        if (view instanceof IVisibleView) {
            ((IVisibleView) view).setOnVisibleChangeListener(new IVisibleView.OnVisibleChangeListener() {
                @Override
                public void onVisibleChanged() {
                    if (changeListener != null) {
                        changeListener.onChange();
                    }
                }
            });
        }
    }

    @InverseBindingAdapter(attribute = "visible", event = "checkVisibleAttrChanged")
    public static boolean getVisible(View view) {
        // INVISIBLE and GONE both read as false.
        return view.getVisibility() == View.VISIBLE;
    }

    @BindingAdapter(value = {"resource"}, requireAll = false)
    public static void bindResource(ImageView imageView, OpResourceBinding params) {
        // post defers setting the click listener to the view's message queue; params is captured
        // as it was at bind time.
        imageView.post(() -> setNavClickListener(imageView, params));
    }

    private static void setNavClickListener(ImageView imageView, OpResourceBinding params) {
        imageView.setOnClickListener((view) -> navigateFromParams(params, view));
    }

    private static void navigateFromParams(OpResourceBinding params, View view) {
        // With null params, a click does nothing.
        if (params == null) {
            return;
        }
        String url = params.navUrl;
        String type = params.type;
        // Copies six fields of params into the event and posts it.
        new NavUrlEvent.Builder()
                .setUrl(url)
                .setType(type)
                .setId(params.id)
                .setSheetTemplateId(params.sheetTemplateId)
                .setUid(params.userId)
                .setTab(params.tab)
                .buildEvent()
                .post();
    }

    @BindingAdapter(value = {"onTouchHandler"}, requireAll = false)
    public static void bindTouchHandler(View view, ITouchHandler handler) {
        // A null handler leaves any existing touch listener in place.
        if (handler != null) {
            View.OnTouchListener listener = handler.getTouchHandlerByView(view);
            if (handler != null) {
                view.setOnTouchListener(listener);
            }
        }
    }

    @BindingAdapter(value = {"content"}, requireAll = false)
    public static void bindContent(MarqueeView view, ObservableString binder) {
        // A null binder or an empty value keeps the previous text and does not start scrolling.
        if (binder != null && !TextUtils.isEmpty(binder.getValue())) {
            view.setText(binder.getValue());
            view.startScroll();
        }
    }

}

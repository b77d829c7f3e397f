/*
 * Builds a dialog whose content is a data-binding layout bound to an item view model, configured
 * through the nested Builder. Builder.build inflates the layout and copies every option into the
 * dialog. onCreate then binds the view model, sets the inflated root as content, and sizes the
 * window to fill the screen with the chosen gravity and dim. When canceledOnTouchOutside is set, a
 * listener is also added that dismisses on a press reaching the root view.
 */
package com.selravo.wjz.budget.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.op.dialog.BaseDialog;

public class BindingDialog<T extends ViewDataBinding, VM extends BaseItemVM> extends BaseDialog {

    private T binding;

    private VM viewModel;

    private boolean touchToDismiss;

    /**
     * These initial values apply only to dialogs made with the constructor; build overwrites all
     * of them with the Builder's fields.
     */
    private int gravity = Gravity.TOP;

    private float dimAmount = 0.4f;

    private boolean dimEnabled = true;

    private boolean cancelable = true;

    private boolean canceledOnTouchOutside = true;

    public BindingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean isTouchToDismiss() {
        return touchToDismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();
    }

    private void setupWindow() {
        // A dialog made with the constructor alone has no binding, so onCreate leaves the window
        // as the theme set it.
        if (binding == null) {
            return;
        }

        // 1 is the binding variable id of the view model
        binding.setVariable(1, viewModel);

        setContentView(binding.getRoot());

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = gravity;
        // The layout draws its own card; the theme's white background would fill the whole window.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With dim off the amount is forced to 0, so a dimAmount set on the Builder is ignored.
        if (dimEnabled) {
            layoutParams.dimAmount = dimAmount;
        } else {
            layoutParams.dimAmount = 0;
        }

        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // The root fills the whole window, so a press that reaches the root rather than a child
        // that consumes it dismisses the dialog.
        if (canceledOnTouchOutside) {
            this.binding.getRoot().setOnTouchListener((view, motionEvent) -> onOutsideTouch(view, motionEvent));
        }


    }

    private boolean onOutsideTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.dismiss();
        }

        // Returning false leaves the event unconsumed, so the root's normal touch handling still
        // runs.
        return false;
    }

    public T getBinding() {
        return binding;
    }

    public static class Builder<T extends ViewDataBinding, VM extends BaseItemVM> {

        private Context context;

        private LayoutInflater inflater;

        /**
         * Builder defaults differ from the dialog's: gravity 0, dimEnabled false, dimAmount 0 and
         * cancelable false unless set, while canceledOnTouchOutside and touchToDismiss start true.
         */
        private boolean canceledOnTouchOutside = true;

        private boolean touchToDismiss = true;

        private int layoutId;

        private BaseItemVM viewModel;

        private int gravity;

        private boolean dimEnabled;

        private float dimAmount;

        private boolean cancelable;

        public Builder setContext(Context context) {
            this.context = context;

            // The inflater is created here, so setContext must be called before build, which
            // returns null without a context.
            inflater = LayoutInflater.from(this.context);

            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;

            return this;
        }

        public Builder setViewModel(BaseItemVM viewModel) {
            this.viewModel = viewModel;

            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;

            return this;
        }

        public Builder setDimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;

            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;

            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;

            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;

            return this;
        }


        public Builder setTouchToDismiss(boolean touchToDismiss) {
            this.touchToDismiss = touchToDismiss;

            return this;
        }

        public BindingDialog build() {
            if (context == null) {
                return null;
            }

            BindingDialog dialog = new BindingDialog(context);
            // Inflates with no parent, so the root is attached later by setContentView in
            // onCreate.
            dialog.binding = DataBindingUtil.inflate(inflater, layoutId, null, false);

            dialog.viewModel = viewModel;
            dialog.dimAmount = dimAmount;
            dialog.dimEnabled = dimEnabled;
            dialog.cancelable = cancelable;
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            dialog.gravity = gravity;
            dialog.touchToDismiss = touchToDismiss;

            return dialog;
        }


    }
}

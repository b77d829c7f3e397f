/*
 * Base for data-bound dialogs that fill the window. Builder.create builds a subclass by
 * reflection, inflates its binding from a layout id and copies the window settings into it.
 * onCreate then calls bindVaribale, sets the binding root as the content and applies gravity,
 * dimming and cancel behavior. A dialog made without the Builder has no binding, so onCreate skips
 * all of that setup.
 */
package com.selravo.wjz.basicres.view.dialog;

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

import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * dialog的封装
 */
public abstract class BaseDialog<T extends ViewDataBinding,VM extends BaseViewModel> extends ImmersiveDialog {

    protected VM viewModel;

    protected T mDataBinding;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }
    //以下设置
    protected int gravity = Gravity.TOP;//设置在屏幕上的位置

    /**
     * These field defaults apply only to dialogs built directly. Builder.create overwrites every
     * one of them with the builder's values.
     */
    protected float dimAccount = 0.4f;//透明度

    protected boolean dimEnable = true;//是否设置透明

    protected boolean cancelable = true;//是否设置可以点击消失

    protected boolean canceledOnTouchOutside = true;//是否设置再点击dialog以外可以消失

    protected boolean isImmersive;

    @Override
    public boolean needImmersiveStatusBar()
    {
        return isImmersive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyParams();
    }

    private void applyParams() {
        // With no binding, return before any content or window settings are applied.
        if (null == mDataBinding) {
            return;
        }
        // Runs before setContentView so that the subclass can put its variables, such as the view
        // model, into the binding first.
        bindVaribale();
        setContentView(mDataBinding.getRoot());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = gravity;
        // With dimming off, the amount is forced to 0 instead of keeping dimAccount.
        if (dimEnable)
        {
            layoutParams.dimAmount = dimAccount;
        }else {
            layoutParams.dimAmount = 0.0f;
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (canceledOnTouchOutside)
        {
            // The root fills the window, so an outside touch is any touch the root itself
            // receives, meaning one that no child consumed. Returning false leaves the event
            // unconsumed by the listener.
            mDataBinding.getRoot().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        dismiss();
                    }
                    return false;
                }
            });
        }
    }

    public T getDataBinding() {
        return mDataBinding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    protected abstract void bindVaribale();


    /**
     * Builder fields start at gravity 0, not cancelable, dimming off and a dim amount of 0, unlike
     * the dialog's defaults. immersive has no setter, so it stays true.
     */
    public static class Builder
    {

        private Context context;

        private int layoutId;

        private boolean immersive = true;

        private BaseViewModel viewModel;

        private int gravity;

        private boolean cancelable;

        private float dimAccount;

        private boolean dimEnable;

        private LayoutInflater inflater;

        private boolean canceledOnTouchOutside = true;

        /**
         * Must be called before create, because the inflater that create uses is taken from this
         * context.
         */
        public Builder setContext(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setViewModel(BaseViewModel viewModel) {
            this.viewModel = viewModel;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDimEnable(boolean dimEnable) {
            this.dimEnable = dimEnable;
            return this;
        }

        public Builder setDimAccount(float dimAccount)
        {
            this.dimAccount = dimAccount;

            return this;

        }

        /**
         * clazz needs a public constructor that takes only a Context, because getConstructor finds
         * only public ones. Reflection failures are printed and yield null, so callers must check
         * the result.
         */
        public <T extends BaseDialog> T create(Class<T> clazz) {
            try {
                Constructor<T> constructor = clazz.getConstructor(Context.class);
                T dialog = constructor.newInstance(context);
                // The binding must be set before the dialog is shown, because onCreate returns
                // early without it.
                dialog.mDataBinding = DataBindingUtil.inflate(inflater,layoutId,null,false);
                dialog.viewModel = viewModel;
                dialog.cancelable = cancelable;
                dialog.dimAccount = dimAccount;
                dialog.dimEnable = dimEnable;
                dialog.cancelable = cancelable;
                dialog.canceledOnTouchOutside = canceledOnTouchOutside;
                dialog.gravity = gravity;
                dialog.isImmersive = immersive;
                return dialog;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return null;


        }

    }
}

/*
 * Detects the soft keyboard by listening to global layout changes on an activity's root view. It
 * compares the window's visible frame with the root height, minus the status bar and bottom button
 * bar heights measured through ScreenUtil. Only transitions between shown and hidden reach the
 * listener. Instances must be released to unregister the layout listener. Separately, the static
 * hideKeyboard uses an InputMethodManager obtained from the first context passed in.
 */
package com.lanrovan.wjz.tool;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.lanrovan.wjz.common.logger.LoggerManager;

public class KeyboardUtil {

    private static final String TAG = "KeyboardUtil";

    //软键盘工具使用伪单例模式，拥有静态方法
    private static Context appContext;
    /**
     * Static and set once from the first context given to initContext. Later contexts are ignored.
     */
    private static InputMethodManager inputMethodManager;
    private int statusBarHeight;
    private int softButtonsBarHeight;


    private View rootView;  //activity的根视图
    /**
     * 标记键盘状态的变量
     */
    private int keyboardHeight;  //软键盘的高度
    private boolean keyboardVisible;  //软键盘是否已经弹出现实

    /**
     * Runs checkKeyboardState on every layout pass. It is the same object that release() later
     * removes, so it must stay in this field.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> checkKeyboardState();

    /**
     * 构造函数
     */
    public KeyboardUtil(View rootView, OnKeyboardVisibleChangeListener listener) {
        this.rootView = rootView;
        this.listener = listener;

        statusBarHeight = ScreenUtil.getStatusBarHeight(rootView.getContext());
        softButtonsBarHeight = ScreenUtil.getSoftButtonsBarHeight(rootView.getContext());
        LoggerManager.withTag(TAG).i("==> statusBarHeight:" + statusBarHeight + ", softButtonsBarHeight:" + softButtonsBarHeight);

        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 监听窗口的布局调整事件, 获取屏幕可用(可见)区域，计算当前软键盘的高度
     * @see #layoutListener
     */
    private void checkKeyboardState() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);// 获取当前窗口可见的显示区域

        // The hidden height: root view height minus the visible frame height. For example, 2340 -
        // 1400 = 940.
        int height = rootView.getRootView().getHeight() - (r.bottom - r.top);// 计算键盘的高度

        //软键盘的高度等于屏幕的高度减去当前可见的屏幕高度再减去状态栏和底部操作栏的高度
        //判断softButtonsBarHeight用于排除因底部操作栏弹窗隐藏而导致的误判

        if (keyboardHeight == 0 && height > (statusBarHeight + softButtonsBarHeight)) {
            //首次检测到软键盘弹出时记录其高度
            keyboardHeight = height - statusBarHeight - softButtonsBarHeight;
        }
        // Edge-triggered: a notification is sent only when the state flips, so repeated layout
        // passes in the same state stay silent.
        if (keyboardVisible) {
            if (height <= statusBarHeight + softButtonsBarHeight) {
                //由弹出状态切换到隐藏状态
                keyboardVisible = false;
                //将变化通知给观察者
                notifyKeyboardHidden();
            }
        } else {
            if (height > (statusBarHeight + softButtonsBarHeight)) {
                //由隐藏状态切换到弹出状态
                keyboardVisible = true;
                notifyKeyboardShow(keyboardHeight);
            }
        }
    }

    private void notifyKeyboardShow(int keyboardHeight) {
        if (listener != null) {
            listener.onKeyboardShow(keyboardHeight);
        }
    }

    private void notifyKeyboardHidden() {
        if (listener != null) {
            listener.onKeyboardHidden();
        }
    }

    /**
     * 软键盘状态改变监听接口,在checkKeyboardState()中调用其方法
     * @see #checkKeyboardState()
     */
    public interface OnKeyboardVisibleChangeListener{
        void onKeyboardShow(int height);
        void onKeyboardHidden();
    }

    private OnKeyboardVisibleChangeListener listener;


    public static void initContext(Context context) {
        if (appContext == null) {
            appContext = context;
            // Both statics are set only while appContext is null.
            inputMethodManager = ((InputMethodManager) appContext.getSystemService(context.INPUT_METHOD_SERVICE));
        }

    }

    public static void hideKeyboard(Context context, View view) {
        // A null view returns before anything else, including initContext.
        if(view == null){
            return;
        }
        initContext(context);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }


    /**
     * Removes the layout listener and drops the view. The null check makes repeated calls do
     * nothing.
     */
    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            rootView = null;
        }
    }


}

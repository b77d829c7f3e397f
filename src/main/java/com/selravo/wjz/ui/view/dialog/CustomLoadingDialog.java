/*
 * Shows a full-window loading overlay by inflating a layout and adding it to the host activity's
 * decor view, then removing it on dismiss or hide. Each show first removes any overlay this
 * instance already attached, then inflates a fresh view, so at most one overlay from it is on
 * screen. The context must be an Activity, because the decor view is taken from its window. A tap
 * on the overlay hides it only when the last showCancelable call passed true.
 */
package com.selravo.wjz.ui.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.ui.view.MetaballView;
import com.selravo.wjz.utils.StringUtil;

public class CustomLoadingDialog implements View.OnClickListener,ViewEvent{
    private Context context;
    private FrameLayout decorView;
    private View rootView;
    private MetaballView metaballView;
    private final int loadingType = 2;
    private boolean cancelable;
    private FrameLayout.LayoutParams layoutParams;
    private boolean showing = false;

    private CustomLoadingDialog(Context context){
        this.context = context;
    }

    public static final CustomLoadingDialog create(Context context){
        return new CustomLoadingDialog(context);
    }

    /**
     * The layout is inflated without a parent, so the layout params set below are the ones the
     * decor view uses when the overlay is added.
     */
    private final void  initView(){
        rootView = LayoutInflater.from(context).inflate(R.layout.load_layout,null);
        metaballView = (MetaballView)rootView.findViewById(R.id.mv_loading);
        rootView.setOnClickListener(this);
        // The context is cast to Activity here, so a non-Activity context fails with
        // ClassCastException on the first show.
        decorView = (FrameLayout)((Activity)context).getWindow().getDecorView();
        // The overlay matches the parent both ways, so it covers the whole window and its click
        // listener receives every tap.
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(layoutParams);
    }


    /**
     * rootView is only set when show runs, so call this after show. Each show inflates a new view,
     * so a prompt must be set again after every show; an empty or null prompt hides the text view.
     */
    public void setPrompt(String prompt){
        TextView tv = (TextView)rootView.findViewById(R.id.tv_prompt);
        if(StringUtil.isNotEmpty(prompt)){
            tv.setVisibility(View.VISIBLE);
            tv.setText(prompt);
        }else{
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * dismiss is only reached once a view has been inflated, which is also when decorView is
     * assigned.
     */
    private final void dismissIfShowing(){
        if(null != rootView){
           dismiss();
        }
    }

    public final void dismiss(){
        // The parent check lets dismiss run repeatedly; a view that is already detached is left
        // alone.
        if(null != rootView && (null != rootView.getParent())){
            decorView.removeView(rootView);
        }
        showing = false;
    }

    @Override
    public void hide() {
        // Clearing the flag means a later plain show is not tap-cancelable unless showCancelable
        // is used again.
        cancelable = false;
        dismissIfShowing();
    }

    @Override
    public void show() {
        dismissIfShowing();
        initView();
        decorView.addView(rootView);
        showing = true;
    }

    /**
     * The flag is set before show, because show calls dismiss rather than hide and so keeps it,
     * and the new view's click handler reads it.
     */
    public void showCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        show();
        showing = true;
    }

    @Override
    public void onClick(View v) {
        if(cancelable){
            hide();
        }
    }
}

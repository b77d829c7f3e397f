/*
 * A LinearLayout used as a tab item; its title text goes into a child TextView with id tv_title,
 * found once inflation from XML finishes.
 */
package com.selravo.wjz.shoplist.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;

/**
 * @ProjectName: wjz
 * @Package: com.selravo.wjz.shoplist.widget
 * @ClassName: CustomTabView
 * @Description: 自定义tabitem
  */
public class CustomTabView extends LinearLayout{
    private TextView titleView;

    public CustomTabView(Context context) {
        this(context,null);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after children are inflated from XML. A view built in code without that child
        // leaves titleView null.
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Does nothing while titleView is null, such as before inflation completes.
     */
    public void setTitle(String title){
        if(titleView != null){
            titleView.setText(title);
        }
    }
}

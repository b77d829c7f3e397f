/*
 * Bill search screen wired to presenter t. onCreate styles two buttons right after super.onCreate,
 * so their views must already be inflated by then: tv_action gets a filled rounded background, and
 * tv_action_reset gets a one-dp outline with matching text color. Both use colors from
 * com.selravo.wjz.ui.tint.a_2. Once the decor view is posted, initAfterDecorViewPost creates the
 * presenter and binds reset to t.a() and the action button to t.d().
 */
package com.selravo.wjz.activity.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.mvp.b.j;
import com.selravo.wjz.mvp.presenter.t;
import com.selravo.wjz.utils.m;

public class BillSerchActivity extends BaseSwipeBackActivity implements j {

    private TextView tv_action_reset;
    /**
     * Null until initAfterDecorViewPost; the click handlers that use it are installed only after
     * it is assigned.
     */
    private t billSerchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRoundBackground(getView(R.id.tv_action));
        tv_action_reset=getView(R.id.tv_action_reset);
        // The four-dp dimension is read in pixels and serves as the corner radius for both
        // buttons.
        final int four_dp=getResources().getDimensionPixelSize(R.dimen.four_dp);
        setRoundBackgroundStroke(tv_action_reset,four_dp);
        tv_action_reset.setTextColor(com.selravo.wjz.ui.tint.a_2.b());
    }

    private void setRoundBackground(View view){
        final int four_dp=getResources().getDimensionPixelSize(R.dimen.four_dp);
        // Fills the view with a rounded drawable built from two tint colors and the same four-dp
        // radius.
        m.a(view, com.selravo.wjz.ui.tint.a_2.b(com.selravo.wjz.ui.tint.a_2.c(), com.selravo.wjz.ui.tint.a_2.b(), four_dp));
    }

    @Override
    public void setRoundBackgroundStroke(View view, int radius) {
        // The stroke width is one dp converted to pixels, and the corner radius comes from the
        // caller.
        int strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);
        m.a(view, com.selravo.wjz.ui.tint.a_2.c(com.selravo.wjz.ui.tint.a_2.b(), strokeWidth, radius));
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        billSerchPresenter = new t(this);
        setPresenter(billSerchPresenter);
        getView(R.id.tv_action_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billSerchPresenter.a();
            }
        });

        getView(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billSerchPresenter.d();
            }
        });
    }

    @Override
    public void updateNavigationBarStyle(com.selravo.wjz.ui.a_2 navigationBar, int flag) {
        navigationBar.b(R.string.bills_check);
        navigationBar.c(R.drawable.ic_back_white);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bill_serch;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // Unchecked cast: asking for the wrong view type for an id fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(viewId);
    }

    @Override
    public Base getThisActivity() {
        return this;
    }
}

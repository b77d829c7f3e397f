/*
 * Wraps a TintClearEditText that fills a RelativeLayout, with an optional view pinned to the right
 * edge and the edit text placed to its left. The edit text is built from this layout's own
 * attributes using the platform edit text style. Attribute index 1 names an image that, when
 * present, becomes a right-hand ImageView through addRightView. The edit text's right margin is
 * switched between a gap and zero depending on whether the right view shows, in onLayout and in
 * setVisibility.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.ui.tint.TintClearEditText;

/**
 * 自动补全编辑框
 */

public class AutoCompleteEditText extends RelativeLayout {

    private TintClearEditText inputEdit;
    private int rightMargin;//右边间距

    /**
     * Id of the last view added through addRightView; setVisibility uses it to adjust the edit
     * text margin.
     */
    private int rightViewId;

    public AutoCompleteEditText(Context context) {
        this(context, null);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // Gets the same AttributeSet as this layout, so XML attributes on the tag also apply to
        // the edit text.
        inputEdit = new TintClearEditText(context, attrs, android.R.attr.editTextStyle);
        inputEdit.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
        inputEdit.setId(R.id.acet_input);
        inputEdit.setGravity(Gravity.CENTER_VERTICAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoCompleteEditText);
        // Index 0 sets both the right view's padding and the edit text's right margin when no
        // right view is shown.
        rightMargin = ta.getDimensionPixelSize(0, 0);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The params must be on inputEdit before addRightView runs, because that method adds its
        // LEFT_OF rule to inputEdit's current layout params.
        inputEdit.setLayoutParams(params);

        int resId = ta.getResourceId(1, 0);
        if (resId != 0) {
            ImageView rightView = addRightView(ImageView.class, R.id.acet_right_view, rightMargin, rightMargin);
            if (rightView != null) {
                rightView.setImageResource(resId);
                params.addRule(RelativeLayout.LEFT_OF, R.id.acet_right_view);
            }
        }

        addView(inputEdit);
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only on a changed layout: a missing or GONE right view leaves rightMargin of space at
        // the edit text's right, and a shown one leaves none.
        if (changed) {
            View rightView = getChildView(R.id.acet_right_view);
            LayoutParams params = (LayoutParams) inputEdit.getLayoutParams();
            if (rightView == null || rightView.getVisibility() == View.GONE) {
                params.setMargins(0, 0, rightMargin, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            inputEdit.setLayoutParams(params);
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Unchecked cast: a wrong T shows up as a ClassCastException where the caller assigns the
     * result; returns null if no descendant has the id.
     */
    public <T extends View> T getChildView(int id) {
        return (T) findViewById(id);
    }

    public ClearEditText getEditText() {
        return inputEdit;
    }

    /**
     * An id of 0 is ignored. For the right view, the edit text margin is set before the visibility
     * change. The child is only updated when its visibility actually differs, and an unknown id
     * changes nothing more.
     */
    public void setVisibility(int id, int visibility) {
        if(id == 0) return;
        if(id == rightViewId){
            LayoutParams params = (LayoutParams) inputEdit.getLayoutParams();
            if(visibility == GONE){
                params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.sixteen_dp), 0);
            }else {
                params.setMargins(0, 0, 0, 0);
            }
            inputEdit.setLayoutParams(params);
        }
        View view = getChildView(id);
        if (view == null || view.getVisibility() == visibility) return;
        view.setVisibility(visibility);
    }

    /**
     * Creates the view by reflection, so tClass needs a public constructor that takes a Context.
     * rightViewId is set first even if creation fails; any exception is printed and the view built
     * so far is returned, or null if construction itself failed.
     */
    public <T extends View> T addRightView(Class<T> tClass, int id, int padding, int paddingRight) {
        T view = null;
        try {
            rightViewId = id;
            view = tClass.getConstructor(Context.class).newInstance(getContext());
            view.setId(id);
            view.setPadding(padding, padding, paddingRight, padding);
            view.setBackgroundResource(R.drawable.ripple_click_bg_tran);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            view.setLayoutParams(params);
            this.addView(view);

            ((LayoutParams) inputEdit.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

}

/*
 * Merge-confirmation screen that builds a comparison table for two sheets. Each row has three
 * cells: a grey label column, the side being destroyed marked with a red icon, and the side that
 * is kept marked with a green icon. The ConfirmFuseView methods create these rows and cells, some
 * filled with stacked views or a sheet cover. initTitleToTop then copies the measured widths of
 * the first row into a header strip above the table. The merge button asks the presenter for a
 * confirmation dialog, and the button pressed goes back to it together with the dialog's tag.
 */
package com.selravo.wjz.activity.sheet;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.fuse.ConfirmFusePresenter;
import com.selravo.wjz.mvp.view.ConfirmFuseView;
import com.selravo.wjz.ui.tint.TintBackgroundListener;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintRelativeLayout;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.StoragePaths;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class ConfirmFuseActivity extends BaseSwipeBackActivity implements View.OnClickListener, ConfirmFuseView {

    public static final String TARGET_SHEET_ID = "traget_sheet_id";

    public static final String BE_MERGE_SHEET_ID = "be_merge_sheet_id";

    /**
     * At most one dialog is held. showDialog hides any earlier one, the button callback clears the
     * field, and onDestroy hides whatever is left.
     */
    private CustomPositionDialog mDialog;

    private ConfirmFusePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ConfirmFusePresenter(this);
        // When the presenter is not visible, setup stops here: it is not bound and the merge
        // button gets no listener.
        if (!mPresenter.isVisible())
        {
            return;
        }
        setPresenter(mPresenter);
        getView(R.id.tv_merge).setOnClickListener(this);
    }

    @Override
    public TableRow getOneRow(String leftHead, String beDestroyContent, String existContent) {

        TableRow tableRow = initContextTableRow();

        TextView head = initLeftTextView(leftHead);

        TextView destroy = initRowContextTextView(beDestroyContent, R.drawable.ic_destroy_red);

        TextView exist = initRowContextTextView(existContent, R.drawable.ic_exist_green);

        tableRow.addView(head);
        tableRow.addView(destroy);
        tableRow.addView(exist);

        return tableRow;
    }


    @Override
    public void initTitleToTop() {
        TableLayout table = getView(R.id.tl_sheet_info);
        // The header widths come from the first row, so nothing is added while the table is empty.
        if (table.getChildCount() > 0) {
            final LinearLayout titleLayout = getView(R.id.ll_title);
            // Posted so the first row has been laid out; before layout getWidth returns 0 and the
            // headers would have no width.
            titleLayout.post(new Runnable() {
                @Override
                public void run() {
                    TableRow childAt = (TableRow) table.getChildAt(0);
                    for (int i = 0; i < childAt.getChildCount(); i++) {
                        View childChildAt = childAt.getChildAt(i);
                        // The label column gets an empty header so the two titles sit over the
                        // content columns.
                        if (i == 0) {
                            TextView textView = initTitleText(childChildAt.getWidth(), "");
                            titleLayout.addView(textView);
                        } else if (i == 1) {
                            TextView textView = initTitleText(childChildAt.getWidth(), getString(R.string.be_merged_sheet));
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                            // getWidth does not include the content cell's one dp left margin, so
                            // widening this header by one dp lets it also span that gap.
                            layoutParams.width += getResources().getDimensionPixelSize(R.dimen.one_dp);
                            textView.setLayoutParams(layoutParams);
                            titleLayout.addView(textView);
                        } else if (i == 2) {
                            TextView textView = initTitleText(childChildAt.getWidth(), getString(R.string.target_sheet));
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                            // Here the one dp gap is kept as a left margin, matching the cell
                            // below. The params object is changed in place, so addView still sees
                            // the new margin.
                            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.one_dp), 0, 0, 0);
                            titleLayout.addView(textView);
                        }
                    }
                }
            });
        }
    }

    @Override
    public TableRow initContextTableRow() {
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A one dp top margin separates each row from the one above.
        tableLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.one_dp);
        TableRow tableRow = new TableRow(this);
        tableRow.setLayoutParams(tableLayoutParams);
        return tableRow;
    }

    @Override
    public TextView initRowContextTextView(String text, int drawableRes) {
        TableRow.LayoutParams textParams = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = getResources().getDimensionPixelSize(R.dimen.one_dp);

        int padding = getResources().getDimensionPixelSize(R.dimen.fifteen_dp);

        textParams.leftMargin = margin;
        // Same 0.36 weight as the other content cells, so both sides of the comparison get equal
        // spare width.
        textParams.weight = 0.36f;

        TextView textView = initContextTextView(text, drawableRes);

        // Replaces the centred gravity set by initContextTextView, so content text starts at the
        // left beside its icon.
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        textView.setPadding(padding, padding, padding, padding);

        textView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        textView.setLayoutParams(textParams);

        return textView;
    }

    @Override
    public TextView initContextTextView(String text, int drawableRes) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(13);

        // A drawable id of 0 means text only, with no icon or icon padding.
        if(drawableRes!=0) {
            int drawablePadding = getResources().getDimensionPixelSize(R.dimen.ten_dp);
            Drawable drawable = ContextCompat.getDrawable(this, drawableRes);
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(drawable, null, null, null);

            textView.setCompoundDrawablePadding(drawablePadding);
        }

        return textView;
    }


    @Override
    public LinearLayout initContentLinerLayout(List<View> viewList, boolean isSet) {

        // Stacks the given views in one content cell, weighted 0.36 like the others. Each view
        // gets 15 dp left and top margins. When isSet is true, the last view also gets a 15 dp
        // bottom margin. For example, with three views and isSet true, the first two share params
        // (15,15,0,0) and the third gets its own (15,15,0,15).
        int outsideMargin = getResources().getDimensionPixelSize(R.dimen.fifteen_dp);
        TableRow.LayoutParams textParams = new TableRow.LayoutParams();
        textParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.one_dp);
        textParams.weight = 0.36f;

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(textParams);
        linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        LinearLayout.LayoutParams linerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linerParams.setMargins(outsideMargin, outsideMargin, 0, 0);

        int i = 0;
        for (View view : viewList) {
            // A new params object is made instead of editing the shared one, because earlier views
            // already hold that instance.
            if (isSet && i == viewList.size() - 1) {
                linerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linerParams.setMargins(outsideMargin, outsideMargin, 0, outsideMargin);
            }
            view.setLayoutParams(linerParams);
            linearLayout.addView(view);
            i++;
        }

        return linearLayout;
    }

    @Override
    public void addViewInViewGroup(LinearLayout linearLayout, List<View> viewList) {
        // Same margin scheme as initContentLinerLayout, but the last view always gets the 15 dp
        // bottom margin; an empty list adds nothing.
        int outsideMargin = getResources().getDimensionPixelSize(R.dimen.fifteen_dp);

        LinearLayout.LayoutParams linerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linerParams.setMargins(outsideMargin, outsideMargin, 0, 0);

        int i = 0;
        for (View view : viewList) {
            if (i == viewList.size() - 1) {
                linerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linerParams.setMargins(outsideMargin, outsideMargin, 0, outsideMargin);
            }
            view.setLayoutParams(linerParams);
            linearLayout.addView(view);
            i++;
        }
    }

    @Override
    public TextView initLeftTextView(String text) {
        TableRow.LayoutParams leftParams = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // MATCH_PARENT height lets the grey label background fill the whole row when a content
        // cell is taller than the text.
        leftParams.weight = 0.28f;

        TextView left = new TextView(this);

        left.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        left.setPadding(getResources().getDimensionPixelSize(R.dimen.twenty_dp), 0, 0, 0);

        left.setText(text);
        left.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
        left.setTextSize(13f);

        left.setLayoutParams(leftParams);
        left.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f2f2f2));

        return left;
    }

    @Override
    public LinearLayout initCoverView(String sheetName, final String sheetColor, String sheetCover, int drawableRes) {
        // Builds a content cell with an icon, then the shared sheet-item layout showing the
        // sheet's name and cover, framed in a tinted shape.
        int outsideMargin = getResources().getDimensionPixelSize(R.dimen.fifteen_dp);
        int insideMargin = getResources().getDimensionPixelSize(R.dimen.ten_dp);

        TableRow.LayoutParams rightParams = new TableRow.LayoutParams();
        rightParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.one_dp);
        rightParams.weight = 0.36f;

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.setMargins(outsideMargin, 0, insideMargin, 0);

        ImageView cover = new ImageView(this);
        cover.setImageResource(drawableRes);
        cover.setLayoutParams(imgParams);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(rightParams);
        linearLayout.addView(cover);
        linearLayout.setPadding(0, insideMargin, 0, insideMargin);

        // With attachToRoot true, inflate returns the root, so view is linearLayout itself and the
        // lookups below search the item just attached to it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_user_sheet_item, linearLayout, true);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // These are the TableRow params set above; TableRow.LayoutParams extends
        // LinearLayout.LayoutParams, so the cast holds.
        view.setLayoutParams((LinearLayout.LayoutParams) layoutParams);

        // The item layout's selection marker is hidden because this cell only displays a sheet.
        view.findViewById(R.id.iv_select).setVisibility(View.GONE);

        TextView sheet = (TextView) view.findViewById(R.id.tv_sheet);
        sheet.setText(sheetName);

        ImageView coverView = (ImageView) view.findViewById(R.id.iv_cover);
        String path= StoragePaths.getInstance().getApiPath(1,sheetCover);
        // The cover is loaded by Universal Image Loader into the item's image view with the app's
        // default options.
        ImageLoader.getInstance().displayImage(path,coverView, ImageUtil.defaultOptions());

        TintRelativeLayout coverLayout = (TintRelativeLayout) view.findViewById(R.id.rl_cover);
        // With a sheet colour, the shape is filled from TintHelper.getBackgroundColor and stroked
        // in that colour. With an empty colour, it is white with a one dp grey stroke. A non-empty
        // sheetColor must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        coverLayout.setTintBackgroundListener(new TintBackgroundListener() {
            @Override
            public WeakReference<Drawable> getDrawableRef()
            {
                int ovalStrokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
                Drawable drawable;
                if(StringUtil.isNotEmpty(sheetColor))
                {
                    int backgroundColor= TintHelper.getBackgroundColor(sheetColor);
                    drawable = TintHelper.createDrawable(backgroundColor,Color.parseColor(sheetColor),ovalStrokeWidth);
                }
                else
                {
                    int strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);
                    int originalStytok= ContextCompat.getColor(getContext(),R.color.color_dddddd);
                    int white = ContextCompat.getColor(getContext(), R.color.white);
                    drawable= TintHelper.createStrokeDrawable(originalStytok,white,strokeWidth,ovalStrokeWidth);
                }
                return new WeakReference<>(drawable);
            }
        });
        // Applies the listener's drawable right away instead of waiting for a later tint update.
        coverLayout.setTintBackground( coverLayout.getDrawableRef());

        linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        return linearLayout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_merge:
                mPresenter.showFuseConfirmDialog();
                break;
        }
    }

    @Override
    public void showDialog(int type, String content, int leftRid, int rightRid, int tag) {
        // Any earlier dialog is hidden before the field is pointed at the new one, so two never
        // show at once.
        if (null != mDialog) {
            mDialog.hide();
        }

        mDialog = new CustomPositionDialog(
                ConfirmFuseActivity.this, type,
                content, leftRid,
                rightRid,
                new CustomPositionDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The tag is read back from the dialog, so the presenter gets the value
                        // passed to showDialog. Clearing the field keeps later calls from hiding
                        // an already answered dialog.
                        mPresenter.onConfirmResult(which,mDialog.getTag());
                        mDialog=null;
                    }
                });

        mDialog.setTag(tag);

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int type) {
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        navigationBar.setTitle(R.string.merge_sheet);
    }

    /**
     * The header cell is fixed to the measured width of the column below it and uses the label
     * column's grey background and text colour.
     */
    private TextView initTitleText(int titleWidth, String content) {
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView title = new TextView(this);
        title.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f2f2f2));
        title.setText(content);
        title.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(titleParams);
        return title;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_confirm_fuse_sheet;
    }

    @Override
    protected void onDestroy() {
        // Hides a dialog still showing so it does not outlive the activity's window.
        if (null != mDialog) {
            mDialog.hide();
            mDialog = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows a side-by-side comparison of two sheets before they are merged, and then starts the merge.
 * The constructor reads both sheet ids from the launching intent into a ConfirmFuseModel. onCreate
 * asks that model for data, and each section number it reports appends rows (sheet info, members
 * or categories) to the same table tl_sheet_info, so rows appear in the order the sections arrive.
 * A confirm result of -1 starts a SheetMergeTask, and fuseFinish reacts to the outcome by
 * switching sheets, closing stacked screens and requesting a sync.
 */
package com.selravo.wjz.mvp.presenter.fuse;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.sheet.ConfirmFuseActivity;
import com.selravo.wjz.common.task.SheetMergeTask;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.task.CardListTask;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.ConfirmFuseModel;
import com.selravo.wjz.mvp.view.ConfirmFuseView;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @des 确认合并账本包括合并栏目和成员
 */
public class ConfirmFusePresenter extends BasePresenter<ConfirmFuseView, ConfirmFuseModel> implements PresenterController.FuseUserSheetListener {
    public ConfirmFusePresenter(ConfirmFuseView t) {
        super(t);
        // Without extras there are no sheet ids, so the screen closes and no view model is set;
        // onCreate checks for that null model.
        Bundle bundle = getContext().getIntent().getExtras();
        if (bundle == null) {
            getContext().finish();
            setVisible(false);
            return;
        }
        // These keys, including the spelling "traget_sheet_id", match the ones
        // FuseUserSheetPresenter puts into the intent that opens this screen.
        ConfirmFuseModel confirmFuseModel = new ConfirmFuseModel(
                bundle.getLong("traget_sheet_id"),
                bundle.getLong("be_merge_sheet_id"));
        setViewModel(confirmFuseModel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (getViewModel() != null) {
            // onInitData casts the callback's object to int, so the model must deliver an Integer
            // section number; each delivery adds one section's rows.
            getViewModel().initDataFinish((object) -> {
                onInitData(object);
            }, 0);
        }
    }

    private void onInitData(Object object) {
        int section = (int) object;
        showSection(section);
    }

    @Override
    public void fuseFinish(boolean isSuccess, long targetSheetId) {
        // The loading view is hidden before the branch, so it is dismissed on both success and
        // failure.
        getContext().hideLoadingView(true);
        if (isSuccess) {
            // On success the be-merge sheet and the value 3 go to switchSheet, and then every
            // activity except the main one is finished.
            PresenterController.getInstance().switchSheet(getViewModel().getBeMergeSheet(), 3);

            ActivityStackManager.getInstance().finishAllExceptMain();

            //触发同步 更新数据请求
            ArrayList<Long> ids = new ArrayList<>();
            ids.add(targetSheetId);
            SyncTaskEvent syncTaskEvent = new SyncTaskEvent(2, ids);
            IntentHelper.startTask(MyApplication.getInstance().getAppContext(), syncTaskEvent);

            //新建卡片
            if (getViewModel().getBeMergeSheet().getId() != PresenterController.getInstance().getSheetId()) {
                CardListTask card = CardInvalidateHelper.getInstance().createSheetCard(PresenterController.getInstance().getSheetTempleteId(), UserInfoUtil.getInstance().getUid(), 1007);
                if (card != null) {
                    IntentHelper.startTask(getContext(), card);
                }
            }
        } else {
            getContext().showToast(getContext().getString(R.string.merge_sheet_fail));
        }
    }

    public void showFuseConfirmDialog() {
        getView().showDialog(R.string.fuse_sheet_prompt, getContext().getString(R.string.fuse_sheet_prompt_content), R.string.cancel, R.string.sure, 0);
    }

    /**
     * Only a result of -1 starts the merge; other results, and the type argument, are ignored.
     * fuseFinish is where the loading view shown here is hidden again.
     */
    public void onConfirmResult(int result, int type) {
        if (result == -1) {
            getContext().showLoadingView(false, getContext().getString(R.string.please_do_not_shut_application_when_merging_sheet));
            IntentHelper.startTask(getContext(), new SheetMergeTask(getViewModel().getTargetSheet().getId(), getViewModel().getBeMergeSheet().getId()));
        }
    }

    private void showSection(int section) {
        // Section 0 adds sheet info, 1 adds members, and 2 adds categories and then calls
        // initTitleToTop; any other number adds nothing.
        switch (section) {
            case 0:
                addSheetInfoRows();
                break;
            case 1:
                addMemberRows();
                break;
            case 2:
                addCategoryRows();
                getView().initTitleToTop();
                break;
        }
    }

    private void addSheetInfoRows() {
        UserSheetDb beMergeSheet = getViewModel().getBeMergeSheet();
        UserSheetDb targetSheet = getViewModel().getTargetSheet();
        // If either sheet is missing, no rows are added. Otherwise four rows are appended in this
        // order: theme covers, name, domestic currency and start day of month. Each row holds the
        // label, then the be-merge sheet (its cover carries the red destroy icon), then the target
        // sheet (green exist icon).
        if (beMergeSheet != null && targetSheet != null) {
            /**
             * 账本主题
             */
            TableRow sheetNameTableRow = getView().initContextTableRow();
            TextView leftTextView = getView().initLeftTextView(getContext().getString(R.string.theme));

            LinearLayout beMergeLinearLayout = getView().initCoverView(beMergeSheet.getName(), beMergeSheet.getBg_color(), beMergeSheet.getBg_image(), R.drawable.ic_destroy_red);
            LinearLayout targetLinearLayout = getView().initCoverView(targetSheet.getName(), targetSheet.getBg_color(), targetSheet.getBg_image(), R.drawable.ic_exist_green);

            sheetNameTableRow.addView(leftTextView);
            sheetNameTableRow.addView(beMergeLinearLayout);
            sheetNameTableRow.addView(targetLinearLayout);

            /**
             * 账本名字
             */
            TableRow sheetDescripTableRow = getView().getOneRow(
                    getContext().getString(R.string.name),
                    beMergeSheet.getName(),
                    targetSheet.getName());

            /**
             * 本国货币
             */
            String beMergeCurrencyName = CountryExchangeService.getInstance().getCurrencyName(beMergeSheet.getCurrency());
            String targetCurrencyName = CountryExchangeService.getInstance().getCurrencyName(targetSheet.getCurrency());
            TableRow sheetCurrencyTableRow = getView().getOneRow(
                    getContext().getString(R.string.domestic_currency),
                    beMergeCurrencyName,
                    targetCurrencyName);

            /**
             * 月初数据
             */
            String beMergeStartDay = beMergeSheet.getBegin_of_month() + getContext().getString(R.string.day);
            // The start day is the number followed by the day string; for example, begin_of_month
            // 5 shows "5" plus that resource text.
            String targetStartDay = targetSheet.getBegin_of_month() + getContext().getString(R.string.day);
            TableRow sheetStartTableRow = getView().getOneRow(
                    getContext().getString(R.string.begin_of_month),
                    beMergeStartDay,
                    targetStartDay);

            TableLayout tableLayout = (TableLayout) getView().getView(R.id.tl_sheet_info);
            tableLayout.addView(sheetNameTableRow);
            tableLayout.addView(sheetDescripTableRow);
            tableLayout.addView(sheetCurrencyTableRow);
            tableLayout.addView(sheetStartTableRow);
        }
    }

    /**
     * 格式化并显示成员
     */
    private void addMemberRows() {
        // The row is skipped only when both the be-merge members and the target member map are
        // empty.
        if ((getViewModel().getBeMergeMembers().size() > 0) || (getViewModel().getTargetMemberMap().size()) > 0) {
            TableRow groupMemberRow = getView().initContextTableRow();
            TextView memberNameTxt = getView().initLeftTextView(getContext().getString(R.string.member));

            //需要在合并账本中添加该成员
            List<View> beMergeTextViews = new ArrayList<>();
            //与目标成员同名
            List<View> sameNameMemberTextView = new ArrayList<>();
            List<View> nameTextViews = new ArrayList<>();
            for (UserMemberDb userMember : getViewModel().getBeMergeMembers()) {
                // Members with status -1 or lower are left out. A same-name target counts only
                // when its status is not -1; otherwise the member goes into the to-be-added list
                // with a green icon.
                if (userMember.getStatus() > -1) {
                    UserMemberDb targetUserMember = getViewModel().getUserMember(userMember.getName());
                    if (targetUserMember != null && targetUserMember.getStatus() != -1) {
                        //成员同名
                        TextView sameNameTextView = getView().initContextTextView(userMember.getName(), R.drawable.ic_destroy_red);
                        TextView targetNameTextView = getView().initContextTextView(targetUserMember.getName(), R.drawable.ic_exist_green);
                        sameNameMemberTextView.add(sameNameTextView);
                        nameTextViews.add(targetNameTextView);
                    } else {
                        //合并账本中添加该成员
                        beMergeTextViews.add(getView().initContextTextView(userMember.getName(), R.drawable.ic_exist_green));
                    }
                }
            }

            // Pads beMergeTextViews with blank views until it is at least as long as the target
            // member map. For example, 2 added members and 5 target entries start the threshold at
            // 1, and positions 2, 3 and 4 each add a blank, giving 5 views per side. Target
            // entries are listed without any status filter.
            int initSameNameTxtView = beMergeTextViews.size() - 1;
            int position = 0;
            List<View> tTextViews = new ArrayList<>();
            for (Map.Entry<String, UserMemberDb> entry : getViewModel().getTargetMemberMap().entrySet()) {
                tTextViews.add(getView().initContextTextView(entry.getValue().getName(), R.drawable.ic_exist_green));
                if (position > initSameNameTxtView) {
                    beMergeTextViews.add(getView().initContextTextView("", 0));
                    initSameNameTxtView++;
                }
                position++;
            }

            // If the be-merge column is still longer, the target column gets blanks, so both lists
            // end at the larger of the two counts.
            if ((beMergeTextViews.size() - tTextViews.size()) > 0) {
                for (int i = 0, j = beMergeTextViews.size() - tTextViews.size(); i < j; i++) {
                    tTextViews.add(getView().initContextTextView("", 0));
                }
            }

            // True only when no member is to be added and the target sheet has no categories; then
            // each column shows only the same-name views, and the padded lists are not appended.
            boolean isUnmodifiable = ((beMergeTextViews.size() == 0) && (getViewModel().getTargetCatelogs().size() == 0));
            LinearLayout beMergeContentLinerLayout = getView().initContentLinerLayout(sameNameMemberTextView, isUnmodifiable);
            LinearLayout targetContentLinerLayout = getView().initContentLinerLayout(nameTextViews, isUnmodifiable);

            if (!isUnmodifiable) {
                getView().addViewInViewGroup(beMergeContentLinerLayout, beMergeTextViews);
                getView().addViewInViewGroup(targetContentLinerLayout, tTextViews);
            }

            groupMemberRow.addView(memberNameTxt);
            groupMemberRow.addView(beMergeContentLinerLayout);
            groupMemberRow.addView(targetContentLinerLayout);

            ((TableLayout) getView().getView(R.id.tl_sheet_info)).addView(groupMemberRow);
        }
    }

    /**
     * 格式化并显示栏目
     */
    private void addCategoryRows() {
        // The row is built only when the be-merge sheet has categories. Its active categories all
        // go into one column: red when the target has an active category with the same name and
        // isincome flag, green otherwise.
        if (getViewModel().getBeMergeCatelogs().size() > 0) {
            TableRow categoryRow = getView().initContextTableRow();
            TextView categoryNameTxt = getView().initLeftTextView(getContext().getString(R.string.category));
            List<View> beMergeTextViews = new ArrayList<>();
            List<View> tTextViews = new ArrayList<>();

            for (UserSheetCatalogDb catalog : getViewModel().getBeMergeCatelogs()) {
                if (catalog.getStatus() > -1) {
                    UserSheetCatalogDb targetCatalog = getViewModel().getUserShetCatelogInTarget(catalog.getName(), catalog.getIsincome());
                    if (targetCatalog != null && targetCatalog.getStatus() != -1) {
                        //栏目同名
                        TextView textView = getView().initContextTextView(catalog.getName(), R.drawable.ic_destroy_red);
                        beMergeTextViews.add(textView);
                    } else {
                        //合并账本中添加该栏目
                        TextView textView = getView().initContextTextView(catalog.getName(), R.drawable.ic_exist_green);
                        beMergeTextViews.add(textView);
                    }
                }
            }

            for (UserSheetCatalogDb catalog : getViewModel().getTargetCatelogs()) {
                if (catalog.getStatus() > -1) {
                    TextView textView = getView().initContextTextView(catalog.getName(), R.drawable.ic_exist_green);
                    tTextViews.add(textView);
                }
            }


            // hitNum is the length difference, and the shorter column gets that many blanks. For
            // example, 3 be-merge and 5 target views give -2, so two blanks are appended to the
            // be-merge column.
            int hitNum = beMergeTextViews.size() - tTextViews.size();
            if (hitNum > 0) {
                for (int i = hitNum; i > 0; i--) {
                    tTextViews.add(getView().initContextTextView("", 0));
                }
            } else if (hitNum < 0) {
                for (int i = hitNum; i < 0; i++) {
                    beMergeTextViews.add(getView().initContextTextView("", 0));
                }
            }

            LinearLayout beMergeContentLinerLayout = getView().initContentLinerLayout(beMergeTextViews, true);
            LinearLayout targetContentLinerLayout = getView().initContentLinerLayout(tTextViews, true);

            categoryRow.addView(categoryNameTxt);
            categoryRow.addView(beMergeContentLinerLayout);
            categoryRow.addView(targetContentLinerLayout);

            ((TableLayout) getView().getView(R.id.tl_sheet_info)).addView(categoryRow);
        }
    }

    @Override
    protected ConfirmFuseActivity getContext() {
        return (ConfirmFuseActivity) getView();
    }
}

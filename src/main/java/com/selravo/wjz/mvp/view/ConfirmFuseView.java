/*
 * View contract that builds a comparison table: rows pairing a left heading with the content to be
 * destroyed and the content that stays, text views with drawables, linear layouts filled from view
 * lists, and a sheet cover view. It also places the title at the top and shows dialogs from a
 * type, content, two button resources and a tag.
 */
package com.selravo.wjz.mvp.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.selravo.wjz.mvp.IView;
import java.util.List;

public interface ConfirmFuseView extends IView {
    TableRow getOneRow(String leftHead, String beDestroyContent, String existContent);
    void initTitleToTop();
    TableRow initContextTableRow();
    TextView initContextTextView(String text, int drawableRes);
    LinearLayout initContentLinerLayout(List<View> viewList, boolean isSet);
    void addViewInViewGroup(LinearLayout linearLayout, List<View> viewList);
    TextView initLeftTextView(String text);
    LinearLayout initCoverView(String sheetName, String sheetColor, String sheetCover, int drawableRes);
    void showDialog(int type, String content, int leftRid, int rightRid, int tag);
    TextView initRowContextTextView(String text, int drawableRes);
}

/*
 * Search-input screen whose navigation bar title is an editable search field, with a hint taken
 * from the launching intent or a default string. Three triggers all call goToSearchResultPage: the
 * keyboard search action, a tap on the title view, and DrawableUtil's left-drawable callback. That
 * method rejects blank input and otherwise opens GoodsSearchResultActivity with the hint and the
 * text. Page views, searches and back taps are reported to SkyLineTracker, and the search button
 * type tells a keyboard search (0) from a title tap (1).
 */
package com.selravo.buyadvice.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selravo.buyadvice.utils.DrawableUtil;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceServiceSkyLinePointName;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointType;
import com.selravo.wjz.componentservice.common.skyline.SkyLineTracker;

public class GoodsSearchActivity extends BaseSwipeBackActivity {

    private View                  searchView;
    private EditText              editText;
    /**
     * Falls back to a string resource when the intent has no goods_search_hint extra, and is
     * forwarded unchanged to the result page.
     */
    private String                hint;

    @Override
    protected int getContentView() {
        return R.layout.buyadvice_activity_goods_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resolved before super.onCreate runs; updateNavigationBarStyle reads it as the edit box
        // hint.
        String inputHint = getIntent().getStringExtra("goods_search_hint");
        if (inputHint != null) {
            hint = inputHint;
        } else {
            hint = getString(R.string.buyadvice_search_hine);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from the results page counts as another page
        // view.
        SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackPage(
                ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveSearchinputPage(),
                "网购省钱搜索输入页");

    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int style) {
        searchView = LayoutInflater.from(getContext()).inflate(R.layout.buyadvice_layout_search_edit, null, false);
        editText = (EditText) searchView.findViewById(R.id.tv_search);
        if (editText != null) {
            // The field starts empty and single-line, with search as its keyboard action key,
            // which is the action the listener below reacts to.
            editText.setText(null);
            editText.setHint(hint);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            editText.setOnEditorActionListener((v, actionId, event) -> {
                // Only the search action is consumed (returns true); any other action falls
                // through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                            ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getSearchButtonType(), 0).trackEvent(
                            ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveSearchinputSearch());
                    goToSearchResultPage();
                    return true;
                }
                return false;
            });
            // DrawableUtil's onLeft callback also starts the search, while onRight does nothing.
            new DrawableUtil(editText, new DrawableUtil.OnDrawableListener() {
                @Override
                public void onLeft(View v, Drawable left) {
                    goToSearchResultPage();
                }

                @Override
                public void onRight(View v, Drawable right) {
                }
            });

        }

        View backButton = searchView.findViewById(R.id.iv_back);
        if (backButton != null) {
            backButton.setOnClickListener(v -> {
                SkyLineTracker.create(SkyLinePointType.BUYADVICE).trackEvent(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveSearchinputBack());
                finish();
            });
        }
        View titleView = searchView.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setOnClickListener(v -> {
                SkyLineTracker.create(SkyLinePointType.BUYADVICE).addParam(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getSearchButtonType(), 1).trackEvent(
                        ((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveSearchinputSearch());
                goToSearchResultPage();
            });
        }
        navigationBar.addTitleView(searchView, true);

    }

    private void goToSearchResultPage() {
        String text = null;
        if (editText != null) {
            text = editText.getText().toString();
        }
        // Null, empty or whitespace-only input such as "   " shows a toast and stops.
        if (text == null || text.isEmpty() || text.trim().isEmpty()) {
            showToast("请先输入要搜索的商品名称");
            return;
        }

        Intent intent = new Intent(getContext(), GoodsSearchResultActivity.class);
        intent.putExtra("goods_search_hint", hint);
        // The text is read again without trimming, so "  shoes " is passed on with its spaces.
        intent.putExtra("goods_search_text", editText != null ? editText.getText().toString() : null);
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

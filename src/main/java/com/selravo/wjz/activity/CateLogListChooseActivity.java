/*
 * Shows a category picker with root catalogs on the left and, on the right, either the hot catalog
 * list or the children of one root. initDate loads both lists and the billData passed in the
 * intent extras. It then picks the right-hand list from billData.getCatelog1(). Bus events of type
 * 20 replace the right list with the children carried in the event, and type 22 closes the screen.
 * Clicking the radio button switches back to the hot list. One billData instance is shared by
 * every adapter built here.
 */
package com.selravo.wjz.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.ChildCatalogAdapter;
import com.selravo.wjz.adapter.RootCatalogAdapter;
import com.selravo.wjz.model.api.Catalog;
import com.selravo.wjz.api.model.RespText2BillData;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.utils.CatalogUtils;

import java.util.List;

public class CateLogListChooseActivity extends BaseActivity {
    @Bind(R.id.common_toolbar)
    Toolbar commonToolbar;
    @Bind(R.id.listview_root_catelog_id)
    ListView listviewRootCatelogId;
    @Bind(R.id.listview_child_catelog_id)
    ListView listviewChildCatelogId;
    @Bind(R.id.radio_changyong_id)
    RadioButton radioButton;
    @Bind(R.id.view_right_line_id)
    View line_red;

    /**
     * Root catalogs; initDate resets the checked flags on them and on their children.
     */
    private List<Catalog> nomalList;// 收支分类
    private List<Catalog> hotList;// 收支分类

    /**
     * Holds the current selection. It is passed to every adapter, so they all read and change the
     * same object.
     */
    private RespText2BillData billData;

    private ChildCatalogAdapter childAdapter;
    private RootCatalogAdapter rootAdapter;

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.RIGHT;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_catelog_list_view;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected void initToolbar() {
        initToolBar(commonToolbar);
        commonToolbar.setTitle("收支分类");
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void onEventComing(EventMessage mEvent) {
        // The event data is cast unchecked, so a type-20 event must carry a List of Catalog. The
        // radio button is unchecked and the divider is shown to match the child-list view.
        if (mEvent.getType() == 20) {
            radioButton.setChecked(false);
            line_red.setVisibility(View.VISIBLE);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            initChildAdapter((List<Catalog>) mEvent.getData());
        } else if (mEvent.getType() == 22) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDate();
    }

    private void initDate() {
        try {
            nomalList = CatalogUtils.getNormalCatalogList(this);
            // Clears the client-side checked flag on every root and child before the adapters are
            // built, so no earlier check state shows.
            for (int i = 0; i < nomalList.size(); i++) {
                nomalList.get(i).setIsCliendSelfUserChecked(false);
                for (int j = 0; j < nomalList.get(i).getChild_catelog_list().size(); j++) {
                    ((Catalog) nomalList.get(i).getChild_catelog_list().get(j)).setIsCliendSelfUserChecked(false);
                }
            }
            hotList = CatalogUtils.getHotCatalogList(this);
            // Missing extras throw and fall into the catch below. A missing billData entry gives
            // an empty RespText2BillData.
            billData = (RespText2BillData) getIntent().getExtras().getSerializable("billData");
            if (billData == null) {
                billData = new RespText2BillData();
            }
            rootAdapter = new RootCatalogAdapter(this, nomalList, billData);
            listviewRootCatelogId.setAdapter(rootAdapter);
            // A catelog1 of 0 or less means no root is chosen, so the hot list shows with the
            // radio checked and larger text. Otherwise that root's children are shown.
            if (billData.getCatelog1() <= 0) {
                radioButton.setChecked(true);
                line_red.setVisibility(View.GONE);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                inithotAdapter();
            } else {
                radioButton.setChecked(false);
                line_red.setVisibility(View.VISIBLE);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                initChildAdapter(CatalogUtils.getChildCatalogList(this, billData.getCatelog1()));
                rootAdapter.refreshSelection();
                // childAdapter is non-null here only because initChildAdapter ran just above.
                childAdapter.refreshSelection();
            }
        } catch (Exception e) {
            // On any failure the error is logged and a toast is shown; the lists may stay empty.
            Log.e("CateLogListChoose", "initDate failed", e);
            Toast.makeText(this, "分类加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces childAdapter on every call. The new adapter shares billData with the root adapter.
     */
    private void initChildAdapter(List<Catalog> catalogs2) {
        childAdapter = new ChildCatalogAdapter(this, catalogs2, billData);
        listviewChildCatelogId.setAdapter(childAdapter);
    }

    @OnClick(R.id.radio_changyong_id)
    public void onClick(View v) {
        line_red.setVisibility(View.GONE);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The radio button's checked state is left to the widget itself; only the divider, text
        // size and list change here.
        inithotAdapter();

    }

    private void inithotAdapter() {
        // The root selection is cleared, if the root adapter exists, so no root stays highlighted
        // while the hot list is shown.
        if (rootAdapter != null) {
            rootAdapter.clearSelection();
        }
        // The hot list adapter is local, so childAdapter still points to the last child adapter.
        ChildCatalogAdapter hotAdapter = new ChildCatalogAdapter(this, hotList, billData);
        listviewChildCatelogId.setAdapter(hotAdapter);
    }
}

/*
 * Holds a horizontal strip of CostIncomeHeadLayout cells, built either from a comma-separated
 * config string or from three fixed keys. A 1-pixel-wide line view is placed between neighbouring
 * cells. headLayoutMap keys each cell by its type string, and bindHeadHolders later uses those
 * keys to push label text, month and budget red-dot state from IHeadHolder data into the matching
 * cells. If the config is empty and none was parsed before, the strip is hidden.
 */
package com.selravo.wjz.ui.view.headviewcostincome;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.budget.cache.BudgetStatusCache;
import com.selravo.wjz.home.base.IHeadHolder;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.AppUtil;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutCostIncome extends LinearLayout {
    /**
     * Rebuilt on every setup or build and used for all later lookups. A repeated type keeps only
     * its last cell in the map, while both cells stay on screen.
     */
    private Map<String, CostIncomeHeadLayout> headLayoutMap = new HashMap<>();
    private Context context;

    public LayoutCostIncome(Context context) {
        this(context, null);
    }

    public LayoutCostIncome(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutCostIncome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setHorizontalOrientation();
    }

    private void setHorizontalOrientation() {
        setOrientation(HORIZONTAL);
    }

    /**
     * The class-object lock covers only handing out the live map, which later builds clear and
     * refill. copyHeadLayoutMap returns a separate map holding the same cells.
     */
    public Map<String, CostIncomeHeadLayout> getMapView() {
        synchronized (LayoutCostIncome.class) {
            return headLayoutMap;
        }
    }

    public  Map<String, CostIncomeHeadLayout>	copyHeadLayoutMap(){
        synchronized (LayoutCostIncome.class) {
            return new HashMap<>(headLayoutMap);
        }
    }

    //创建默认的
    public void setupHeadViews() {
        // Adds three cells with fixed keys to whatever children are already present. Each cell is
        // disabled with "0", and none of these keys has an onClick case.
        headLayoutMap.clear();
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0,
                LayoutParams.FILL_PARENT, 1);
        addHeadLayout("jiechu_jieru", layoutParams);
        addHeadLayout("lixishouru_lixizhichu", layoutParams);
        addHeadLayout("shoukuan_haikuan", layoutParams);

        // For n children this inserts n-1 lines, offsetting each insert by the lines already
        // added. With A,B,C: index 0 inserts at 1 (A|BC), index 1 inserts at 3 (A|B|C), and index
        // 2 adds nothing.
        final int childCount = getChildCount();
        layoutParams = new LayoutParams(1,
                LayoutParams.FILL_PARENT);
        int count = 0;
        for (int index = 0; index < childCount; index++) {
            int idx = index+1;
            if (idx < childCount) {
                addView(getLineView(), idx + count, layoutParams);
                count++;
            }
        }
    }

    /**
     * The type is set before inflateLayout because it decides which layout is inflated.
     */
    private void addHeadLayout(String key, LinearLayout.LayoutParams layoutParams) {
        CostIncomeHeadLayout mhaveBillCost = new CostIncomeHeadLayout(this.context);
        mhaveBillCost.setTypeString(key);
        mhaveBillCost.inflateLayout();
        mhaveBillCost.setenabledClick("0");
        headLayoutMap.put(key, mhaveBillCost);
        addView(mhaveBillCost, layoutParams);
    }

    //构建布局
    public void buildHeadViews(String headViewString) {
        // Parses comma-separated "type|clickable" entries, and each entry needs the "|" part.
        // Entries with type "0" are skipped and the rest keep their order. For example
        // "1|1,0|1,3|0" yields keys ["1","3"] with flags ["1","0"], so cell "1" is tappable and
        // cell "3" is disabled.
        removeAllViews();
        headLayoutMap.clear();
        if (StringUtil.isNotEmpty(headViewString)) {// 非空
            List<String> typeList = new ArrayList<>();
            List<String> visibleList = new ArrayList<>();
            String[] array = headViewString.split(",");
            for (String type : array) {
                String[] values = type.split("\\|");
                if ("0".equals(values[0])) { // 0表示不可见，or 1表示可见
                    continue;
                }
                typeList.add(values[0]); // 显示类型
                visibleList.add(values[1]); // 是否可点击
            }
            // The fields outlive this call, so a later empty string rebuilds from the previous
            // config. Only when nothing was ever parsed is the strip hidden.
            this.headKeys = typeList;
            this.headValues = visibleList;
        }

        if (headKeys != null) {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.FILL_PARENT, 1);
            for (int index = 0; index < headKeys.size(); index++) {
                String type = headKeys.get(index);
                // Every handled type builds a cell the same way, with the flag taken from the same
                // index in headValues. A type outside these cases gets no cell and therefore no
                // divider.
                switch (type) {
                    case "1":
                    case "2":
                    case "4": {
                        CostIncomeHeadLayout cost = new CostIncomeHeadLayout(
                                context);
                        cost.setTypeString(type);
                        cost.inflateLayout();
                        cost.setenabledClick(headValues.get(index));
                        headLayoutMap.put(type, cost);
                        addView(cost, layoutParams);
                        break;
                    }
                    case "21":
                    case "22":
                    case "23":
                    case "24": {
                        CostIncomeHeadLayout mnohaveBillCost = new CostIncomeHeadLayout(this.context);
                        mnohaveBillCost.setTypeString(type);
                        mnohaveBillCost.inflateLayout();
                        mnohaveBillCost.setenabledClick(headValues.get(index));
                        headLayoutMap.put(type,mnohaveBillCost);
                        addView(mnohaveBillCost, layoutParams);
                    }
                    break;
                    case "3":{
                        CostIncomeHeadLayout mnumberHeaderLayout = new CostIncomeHeadLayout(context);
                        mnumberHeaderLayout.setTypeString(type);
                        mnumberHeaderLayout.inflateLayout();
                        mnumberHeaderLayout.setenabledClick(headValues.get(index));
                        headLayoutMap.put(type,mnumberHeaderLayout);
                        addView(mnumberHeaderLayout, layoutParams);
                        break;
                    }
                    case "11":
                    case "12":
                    case "13": {
                        CostIncomeHeadLayout mnohaveBillCost = new CostIncomeHeadLayout(context);
                        mnohaveBillCost.setTypeString(type);
                        mnohaveBillCost.inflateLayout();
                        mnohaveBillCost.setenabledClick(headValues.get(index));
                        headLayoutMap.put(type, mnohaveBillCost);
                        addView(mnohaveBillCost, layoutParams);
                        break;
                    }
                }

            }

            final int childCount = getChildCount();
            layoutParams = new LayoutParams(1,LayoutParams.FILL_PARENT);
            int count = 0;
            for (int index = 0; index < childCount; index++) {
                int idx = index+1;
                if (idx < childCount) {
                    addView(getLineView(), idx + count, layoutParams);
                    count++;
                }
            }

        }else{
            this.setVisibility(View.GONE);
        }

    }

    /**
     * Inflated without a parent, so the params given to addView set its size: 1 pixel wide and
     * full height.
     */
    private View getLineView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return layoutInflater.inflate(R.layout.layout_head_line_view, null);
    }

    //点击的时候弹出提示
    public void setAllChildEnableFalse() {
        // Leaves cells enabled and marks each one as an example, so taps show the example toast
        // instead of navigating. Only cells in the map are reached.
        for (String key : headLayoutMap.keySet()) {
            CostIncomeHeadLayout cost = headLayoutMap.get(key);
            cost.setExmaple(true);
        }
    }

    /**
     * Parallel lists from the last non-empty config, holding type codes and their clickable flags
     * at matching indexes.
     */
    private List<String> headKeys;
    private List<String> headValues;

    /**
     * Copies each holder's label and month into the cell with the same key, skipping null holders
     * and keys with no cell. For "11" and "13" it also hands the cell a RespMonthStatClass holding
     * only that month, which openBudgetPage later reads.
     */
    public void bindHeadHolders(Map<String, IHeadHolder> items) {

        if (null == items || items.size() <= 0)
            return;
        for (Map.Entry<String, IHeadHolder> item : items.entrySet()) {

            IHeadHolder iHeadHolder = item.getValue();
            if (null == iHeadHolder)
                continue;
            String key = item.getKey();
            CostIncomeHeadLayout model = getMapView().get(key);
            if (model == null)
                continue;
            model.setLabelContent(iHeadHolder.getLabelContent());
            model.setCurrentScrllmonth(iHeadHolder.getMonth());
            if(TextUtils.equals(key,"13")||TextUtils.equals(key,"11")){
                RespMonthStatClass budgetCurrentMonth = new RespMonthStatClass();
                budgetCurrentMonth.setMonth(iHeadHolder.getMonth());
                model.setBudgetCurrentMonth(budgetCurrentMonth);
                BudgetStatusCache sheetBudgetPrefs = MyApplication.getComponent().getSheetBudgetPrefsManager();
                boolean budgetOn = sheetBudgetPrefs.isBudgetOn(PresenterController.getInstance().getSheetId());
                // The dot shows only when the stored "shoplist_redhot" value is false (its default
                // is true), the sheet's budget is on, template group C is active and the sheet is
                // the user's own. Otherwise it is hidden.
                boolean noRedHot = (boolean) SharedPrefsHelper.getInstance(context, "shoplist_filename").get("shoplist_redhot", true);
                if (budgetOn && !noRedHot && AppUtil.isTemplateGroupC() && AppUtil.isCurrentUserSheet()) {
                    model.setRedHotVisible(View.VISIBLE);
                } else {
                    model.setRedHotVisible(View.GONE);
                }
            }
        }
    }
}

/*
 * Builds an expense-category summary for one card from locally stored demo data, turning each
 * parsed entry into a list item and carrying over the overall total. The parser is fetched lazily
 * from ComponentManager into a static field shared by every instance, either by initData or by the
 * first loadLocalData call. queryNewDemoData runs loadLocalData on an AsyncTask background thread
 * and hands the result, which may be null, to the callback once the task completes.
 */
package com.selravo.wjz.home.model;

import android.os.AsyncTask;

import com.selravo.wjz.home.base.contrast.ExpenseCatelogCardContrast;
import com.selravo.wjz.home.base.contrast.NewDemoContrast;
import com.selravo.wjz.home.entity.ExpenseCatelogItemEntity;
import com.selravo.wjz.home.entity.data.DemoJsonObj;
import com.selravo.wjz.home.entity.data.DemoJsonObjList;
import com.selravo.wjz.home.entity.data.ExpenseCatelogDATA;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.home.util.api.INewDemoParser;

import java.util.ArrayList;
import java.util.List;

public class NewDemoModel implements NewDemoContrast.INewDemoModel {

    /**
     * Only fetched while null, so once set it stays fixed even if the ComponentManager provider
     * changes; a null lookup is retried on the next call.
     */
    private static INewDemoParser demoParser;

    @Override
    public void initData() {
        if (demoParser == null) {
            demoParser = ComponentManager.getInstance().getNewDemoParser();
        }
    }

    public static ExpenseCatelogDATA loadLocalData(long cardId) {
        if (demoParser == null) {
            demoParser = ComponentManager.getInstance().getNewDemoParser();
        }

        // Any exception thrown while reading or converting, such as a null parser or a null parsed
        // object, ends in a null return instead of propagating, so callers must accept null.
        try {
            DemoJsonObjList demoJsonObjList = demoParser.readDemoDataFromLocal(cardId);

            ExpenseCatelogDATA data = new ExpenseCatelogDATA();
            List<ExpenseCatelogItemEntity> expense_catelog_list = new ArrayList<ExpenseCatelogItemEntity>();
            double total_cash = demoJsonObjList.total_cash;

            List<DemoJsonObj> list = demoJsonObjList.list;
            // A null entry list still yields a result with an empty item list and the parsed
            // total.
            if (list != null) {
                ExpenseCatelogItemEntity item = null;
                // Only the category name and cash move into each item, keeping the source order.
                for (int i = 0; i < list.size(); i++) {
                    DemoJsonObj obj = list.get(i);
                    item = new ExpenseCatelogItemEntity();
                    item.setCatelog_name(obj.catelog_name);
                    item.setTotal_cash(obj.catelog_cash);
                    expense_catelog_list.add(item);
                }
            }
            data.setExpense_catelog_list(expense_catelog_list);
            data.setTotal_cash(total_cash);
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void queryNewDemoData(final long cardId, final ExpenseCatelogCardContrast.OnExpenseCatelogDataGetListener callback) {
        // doInBackground runs off the main thread, while onPostExecute runs on the main thread, so
        // the callback is invoked there.
        AsyncTask<Void, Void, ExpenseCatelogDATA> task = new AsyncTask<Void, Void, ExpenseCatelogDATA>() {
            @Override
            protected ExpenseCatelogDATA doInBackground(Void... params) {
                ExpenseCatelogDATA data = loadLocalData(cardId);
                return data;
            }

            @Override
            protected void onPostExecute(ExpenseCatelogDATA result) {
                deliverData(result);
            }

            // With no callback the loaded data is simply dropped.
            protected void deliverData(ExpenseCatelogDATA data) {
                if (null != callback)
                    callback.onExpenseCatelogDataGet(data);
            }
        };

        task.execute();
    }
}

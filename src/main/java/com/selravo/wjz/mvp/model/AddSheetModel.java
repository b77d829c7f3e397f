/*
 * Loads the enabled sheet templates in the background, turns each into a VSheetTemplete, and keeps
 * them in mSheetTempletes for the screen, along with the is_first flag from the bundle.
 */
package com.selravo.wjz.mvp.model;

import android.os.AsyncTask;
import android.os.Bundle;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.model.view.VSheetTemplete;

import java.util.ArrayList;
import java.util.List;

public class AddSheetModel extends ViewModel {
    private boolean isFirst;

    private List<VSheetTemplete> mSheetTempletes = new ArrayList<>();

    public AddSheetModel(Bundle bundle) {
        if (bundle != null) {
            isFirst = bundle.getBoolean("is_first");
        }
    }

    @Override
    public void initDataFinish(final TaskFinish taskFinish, int code) {
        new AsyncTask<Void, Void, List<VSheetTemplete>>() {
            @Override
            protected List<VSheetTemplete> doInBackground(Void... params) {

                List<SheetTempleteDb> templeteDbs = SheetTempleteService.getInstance().getEnabledTempletes();
                List<VSheetTemplete> data = new ArrayList<>();

                for (SheetTempleteDb templeteDb : templeteDbs) {
                    data.add(new VSheetTemplete().assignment(templeteDb));
                }
                return data;
            }

            @Override
            protected void onPostExecute(List<VSheetTemplete> vSheetTempletes) {
                if (vSheetTempletes != null) {
                    mSheetTempletes.clear();
                    mSheetTempletes.addAll(vSheetTempletes);
                }

                taskFinish.finish(mSheetTempletes);
            }
        }.execute();
    }

    public List<VSheetTemplete> getSheetTempletes() {
        return mSheetTempletes;
    }

    public boolean isFirst() {
        return isFirst;
    }
}

/*
 * Builds the theme picker data from every stored theme. A background task converts each record to
 * a VThemeItem, marks the one whose id matches the theme_id from the constructor's Bundle, and
 * sorts items into colour themes and type-1 personalised themes. On the main thread it fills the
 * observable lists, assembles mThemeItems as one sectioned list, and then calls the callback with
 * null.
 */
package com.selravo.wjz.mvp.model;

import android.databinding.ObservableArrayList;
import android.os.AsyncTask;
import android.os.Bundle;

import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.db.service.ThemeService;
import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.model.view.VThemeItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeModel extends ViewModel {
    private ObservableArrayList<VThemeItem> mThemeItems;
    private ObservableArrayList<VThemeItem> mColorItems;
    private ObservableArrayList<VThemeItem> mIndividuationItems;
    private long mThemeId;

    public ThemeModel(Bundle bundle) {
        mThemeItems = new ObservableArrayList<VThemeItem>();
        mColorItems = new ObservableArrayList<VThemeItem>();
        mIndividuationItems = new ObservableArrayList<VThemeItem>();
        // getLong returns 0 when the bundle has no theme_id, and then only a theme with id 0 would
        // be marked selected.
        mThemeId = bundle.getLong("theme_id");
    }

    @Override
    public void initDataFinish(TaskFinish taskFinish, int position) {
        // The section lists and mThemeItems are cleared and rebuilt only in onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            // These are temporary lists owned by the task, so the background thread never writes
            // the observable lists that the UI may be bound to.
            private final List<VThemeItem> colorItems = new ArrayList<VThemeItem>();
            private final List<VThemeItem> individuationItems = new ArrayList<VThemeItem>();

            @Override
            protected Void doInBackground(Void... voids) {
                List<ThemeDb> themeDBs = ThemeService.getInstance().getAllThemes();
                for (ThemeDb theme : themeDBs) {
                    VThemeItem vThemeItem = new VThemeItem().assignment(theme);
                    if (vThemeItem.getId() == mThemeId) {
                        vThemeItem.isSelected.set(true);
                    }
                    if (vThemeItem.getType() == 1) {
                        individuationItems.add(vThemeItem);
                    } else {
                        colorItems.add(vThemeItem);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mColorItems.clear();
                mColorItems.addAll(colorItems);
                mIndividuationItems.clear();
                mIndividuationItems.addAll(individuationItems);
                mThemeItems.clear();
                // The sectioned layout is a colour header (type -1), the colour themes, a
                // personalised header, then the personalised themes. For example, 3 colour and 2
                // personalised themes give 7 entries, with the headers at indices 0 and 4.
                mThemeItems.add(new VThemeItem().setColorThemeTitle(true).setType(-1));
                mThemeItems.addAll(mColorItems);
                mThemeItems.add(new VThemeItem().setIndivatualThemeTitle(true).setType(-1));
                mThemeItems.addAll(mIndividuationItems);
                taskFinish.finish(null);
            }
        }.execute();
    }

    public ObservableArrayList<VThemeItem> getThemeItems() {
        return mThemeItems;
    }

    public ObservableArrayList<VThemeItem> getColorItems() {
        return mColorItems;
    }

}

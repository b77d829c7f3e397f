/*
 * Holds the observable title, action text and item list that a list dialog binds to; items must
 * extend VNameModel.
 */
package com.selravo.wjz.mvp.model;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

public class DialogListModel<T extends VNameModel> extends ViewModel{

    
    public final ObservableField<String> title = new ObservableField<>();

    
    public final ObservableField<String> action = new ObservableField<>();

    
    public final ObservableArrayList<T> dataList = new ObservableArrayList<>();
}

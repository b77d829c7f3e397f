/*
 * Holds two observable flags for data binding, checked starting false and visible starting true,
 * with setters that update them.
 */
package com.selravo.wjz.budget.vm;

import android.databinding.ObservableBoolean;

public class BooleanStateVM {
    public ObservableBoolean checked = new ObservableBoolean(false);
    public ObservableBoolean visible = new ObservableBoolean(true);

    public void setChecked(boolean checked){
        this.checked.set(checked);
    }

    public void setVisible(boolean visible){
        this.visible.set(visible);
    }
}

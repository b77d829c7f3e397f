/*
 * Wraps one observable visibility flag, visible by default, that bound views can watch and
 * setVisible changes.
 */
package com.selravo.wjz.shoplist.vm;

import android.databinding.ObservableBoolean;

public class VisibleFlag {
    public ObservableBoolean visible = new ObservableBoolean(true);

    public void setVisible(boolean vis) {
        this.visible.set(vis);
    }
}

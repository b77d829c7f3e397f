package com.selravo.wjz.adapter.expandadapter;

import com.selravo.wjz.model.view.SectionUserBill;

/**
 * Told when a section header of the bill list is opened or closed.
 */
public interface SectionStateChangeListener {

    void onSectionStateChanged(SectionUserBill section, boolean isOpen);
}

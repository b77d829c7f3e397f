/*
 * Receives the picked date as a Date, along with a view.
 */
package com.wjz.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View view);
}

package com.selravo.wjz.home.base;

/**
 * One cell of the home header: its label text and the month it covers (null when it covers the
 * whole sheet).
 */
public interface IHeadHolder {

    CharSequence getLabelContent();

    String getMonth();
}

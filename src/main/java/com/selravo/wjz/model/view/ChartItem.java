package com.selravo.wjz.model.view;

/**
 * Chart row of the bill list.
 */
public class ChartItem {
}

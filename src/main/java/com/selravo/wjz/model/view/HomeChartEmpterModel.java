package com.selravo.wjz.model.view;

/**
 * Chart placeholder row of the home list.
 */
public class HomeChartEmpterModel {
}

package com.selravo.wjz.home.entity.data;

/**
 * One category of the bundled sample spending.
 */
public class DemoJsonObj {

    public String catelog_name;
    public double catelog_cash;
}

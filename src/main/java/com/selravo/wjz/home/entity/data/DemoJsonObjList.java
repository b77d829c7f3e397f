package com.selravo.wjz.home.entity.data;

import java.util.List;

/**
 * The bundled sample spending of one sheet template.
 */
public class DemoJsonObjList {

    public double total_cash;
    public List<DemoJsonObj> list;
}

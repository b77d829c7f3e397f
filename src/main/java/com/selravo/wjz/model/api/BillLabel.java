package com.selravo.wjz.model.api;

import java.io.Serializable;

/**
 * A label attached to a bill.
 */
public class BillLabel implements Serializable {
    private String label;

    public String getLabel() {
        return label;
    }
}

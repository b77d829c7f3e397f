package com.selravo.wjz.shoplist.data;

import java.io.Serializable;

/**
 * Option of the must-have picker: status code and its label.
 */
public class CardBean implements Serializable {

    private final int id;
    private final String label;

    public CardBean(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}

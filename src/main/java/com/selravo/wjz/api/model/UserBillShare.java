/*
 * Holds an id that this class only sets; no getter reads it back.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class UserBillShare implements Serializable {
    private Long id;


    public void setId(Long id) {
        this.id = id;
    }


}

/*
 * Innermost level of the KXFUnderstander to KXFWord to KXFChinaWord nesting, holding one string w.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class KXFChinaWord implements Serializable {
    private String w;

    public String getW() {
        return w;
    }
}

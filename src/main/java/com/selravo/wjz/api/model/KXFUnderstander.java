/*
 * Top of that nesting: a list ws whose entries are KXFWord, each holding KXFChinaWord items.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;
import java.util.List;

public class KXFUnderstander implements Serializable {
    private List<KXFWord> ws;

    public List<KXFWord> getWs() {
        return ws;
    }
}

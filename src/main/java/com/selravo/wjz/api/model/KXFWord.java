/*
 * Middle level of the nesting: one entry of ws, holding a list cw of KXFChinaWord.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;
import java.util.List;

public class KXFWord implements Serializable {

    private List<KXFChinaWord> cw;

    public List<KXFChinaWord> getCw() {
        return cw;
    }
}

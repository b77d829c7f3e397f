/*
 * Source-retained annotation whose int constants are the record-way codes: 0 hand, 1 voice, 2
 * text.
 */
package com.selravo.wjz.maintab.helper.accountingway;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Accounting way int def
 */

public class AccountingWay {

    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountingWays {
        int HAND = 0;
        int VOICE = 1;
        int TEXT = 2;
    }

}

/*
 * Holds the constants answer on top of RespBase's fields, with a nested model for the share text.
 * Every field has a getter and none has a setter, so code in this document only reads them.
 */
package com.selravo.wjz.model.api.response;

import com.selravo.wjz.api.model.RespBase;
import java.util.List;

/**
 * Answer of /base/const_list: server time, the app share text, bill tips and the credit card link.
 */
public class RespConstList extends RespBase {
    /**
     * Server time as a long; it reads 0 if the answer does not fill it.
     */
    private long date_timestamp;
    private Client_share_paramModel client_share_param;
    /**
     * Tip texts; null, not an empty list, if they are never filled.
     */
    private List<String> bill_tips;
    private String go_credit_card;

    public long getDate_timestamp() {
        return date_timestamp;
    }

    public Client_share_paramModel getClient_share_param() {
        return client_share_param;
    }

    public List<String> getBill_tips() {
        return bill_tips;
    }

    public String getGo_credit_card() {
        return go_credit_card;
    }

    /**
     * Static nested class, so it can be created without a RespConstList instance; its three fields
     * are read-only here as well.
     */
    public static class Client_share_paramModel {
        private String title;
        private String content;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }
}

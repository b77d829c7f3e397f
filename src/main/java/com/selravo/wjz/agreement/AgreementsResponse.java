/*
 * Holds the agreement list answer as Gson fills it by reflection: data, then each agreement's type
 * and page URL.
 */
package com.selravo.wjz.agreement;

import java.util.Collections;
import java.util.List;

/**
 * Server answer listing the agreements and their pages (JSON, read with Gson).
 */
public class AgreementsResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Agreement> agreements;

        public List<Agreement> getAgreements() {
            // A missing agreements array gives an empty list, so callers can loop without a null
            // check; getData itself can still be null.
            return agreements == null ? Collections.<Agreement>emptyList() : agreements;
        }
    }

    public static class Agreement {
        private String agreementType;
        private String agreementUrl;

        public String getAgreementType() {
            return agreementType;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }
    }
}

package com.selravo.wjz.agreement;

/**
 * Server answer to the agreement-version request (JSON, read with Gson).
 */
public class AgreementVersionResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int version;

        public int getVersion() {
            return version;
        }
    }
}

/*
 * Defines a record of IMSI, IMEI and phone-type values for up to two SIM slots, printed by
 * toString.
 */
package com.lanrovan.lib.common.utils;

public class TelephoneUtil {

    private static final String TAG = TelephoneUtil.class.getSimpleName();

    public static class TeleInfo {
        public String imsi1;
        public String imsi2;
        public String imei1;
        public String imei2;       //for dual SIM
        public int phoneType1;
        public int phoneType2;     //for dual SIM

        @Override
        public String toString() {
            // Labels use underscore forms such as imsi_1 while the fields are camelCase, so log
            // searches must use the printed labels.
            return "TeleInfo{" +
                    "imsi_1='" + imsi1 + '\'' +
                    ", imsi_2='" + imsi2 + '\'' +
                    ", imei_1='" + imei1 + '\'' +
                    ", imei_2='" + imei2 + '\'' +
                    ", phoneType_1=" + phoneType1 +
                    ", phoneType_2=" + phoneType2 +
                    '}';
        }
    }

}

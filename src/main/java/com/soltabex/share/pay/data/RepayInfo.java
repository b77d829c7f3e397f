/*
 * Carries the fields of a repayment request, set directly or read from a JSONObject with
 * snake_case keys, and builds the request signature. buildSign reads the WXPARAMS-marked fields by
 * reflection, so adding or removing that annotation changes what is signed. The resulting string
 * is hashed by Md5Util.
 */
package com.soltabex.share.pay.data;

import com.soltabex.share.pay.WXPARAMS;
import com.soltabex.share.util.Md5Util;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayInfo {

    /**
     * 注册微信的partnerId
     */
    public String partnerId;
    /**
     * 发卡公司简称
     */
    @WXPARAMS
    public String bankAlias;
    /**
     * 银行卡尾号
     */
    @WXPARAMS
    public String cardTail;
    /**
     * 持卡人姓名
     */
    @WXPARAMS
    public String cardName;
    /**
     * 欠款金额
     */
    @WXPARAMS
    public String amount;
    /**
     * 时间戳
     */
    @WXPARAMS
    public String timeStamp;
    /**
     * channelId defaults to 8 and, like the annotated public fields, is part of the signature;
     * partnerId has no WXPARAMS, so it is left out of it.
     */
    @WXPARAMS
    String channelId = "8";

    public RepayInfo() {
    }

    /**
     * Only keys present in the JSON overwrite fields, so absent keys leave nulls and channelId
     * keeps its default; a null object yields an empty instance.
     */
    public RepayInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("channel_id")) {
                channelId = jsonObject.getString("channel_id");
            }
            if (jsonObject.has("bank_alias")) {
                bankAlias = jsonObject.getString("bank_alias");
            }
            if (jsonObject.has("card_tail")) {
                cardTail = jsonObject.getString("card_tail");
            }
            if (jsonObject.has("card_name")) {
                cardName = jsonObject.getString("card_name");
            }
            if (jsonObject.has("amount")) {
                amount = jsonObject.getString("amount");
            }
            if (jsonObject.has("time_stamp")) {
                timeStamp = jsonObject.getString("time_stamp");
            }
            if (jsonObject.has("partner_id")) {
                partnerId = jsonObject.getString("partner_id");
            }
        }

    }

    /**
     * 按字段名排序, 拼接带 WXPARAMS 注解的字段和 key, 取 MD5 大写作为签名
     */
    public String buildSign() {
        // getDeclaredFields returns fields in no guaranteed order, so the sort below is what keeps
        // the signed text stable.
        Field[] declaredFields = getClass().getDeclaredFields();

        // Sorted by Java name the order is amount, bankAlias, cardName, cardTail, channelId,
        // partnerId, timeStamp, so the camelCase names, not the URL's snake_case keys, go into the
        // signed text.
        Arrays.sort(declaredFields, new Comparator() {


            @Override
            public int compare(Object o1, Object o2) {
                return compareFields((Field) o1, (Field) o2);
            }

            public int compareFields(Field field, Field field2) {
                int result = 0;
                if (field != null && field2 != null) {
                    result = field.getName().compareTo(field2.getName());
                }
                return result;
            }
        });


        StringBuilder sb = new StringBuilder();
        for (Field field : declaredFields) {
            if (field != null) {
                WXPARAMS wxparams = field.getAnnotation(WXPARAMS.class);
                // partnerId is skipped here, as it has no WXPARAMS.
                if (wxparams == null) continue;
                field.setAccessible(true);
                try {
                    // A null value appends the text null; with amount 100, bankAlias B, cardName
                    // N, cardTail 1234 and timeStamp T this builds
                    // amount=100&bankAlias=B&cardName=N&cardTail=1234&channelId=8&timeStamp=T&.
                    sb.append(field.getName()).append("=")
                            .append((String) field.get(RepayInfo.this))
                            .append("&");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        }


        // The key pair comes after the last field's trailing ampersand, so it ends the signed text
        // without a separator of its own.
        sb.append("key=YOUR_PAY_SIGN_KEY");
        String sign = Md5Util.md5(sb.toString()).toUpperCase();
        return sign;

    }
}

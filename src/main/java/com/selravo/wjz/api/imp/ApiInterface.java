package com.selravo.wjz.api.imp;

/**
 * Fixed web addresses and the request signature of the API.
 */
public class ApiInterface {
    public static final String USER_AGREEMENT_URL = ApiUrls.serviceTermsUrl;

    /**
     * Signs the concatenated sorted form fields the same way ApiUrls signs a GET URL.
     */
    public static String sign(String text) {
        return ApiUrls.encodeHost(text);
    }
}

package com.selravo.wjz.api.imp;

import com.selravo.wjz.utils.DigestUtil;

public class ApiUrls {
    /**
     * The hosts are mutable, but the URL constants below are built once at class load; changing a
     * host later leaves them unchanged. The API host is the one setting every API request reads:
     * system property wjz.api.host (e.g. http://127.0.0.1:8080), else the built-in host. The file host
     * (book covers) is system property wjz.file.host, else the API host, whose server serves the files;
     * the image host (bill pictures, ending in a slash) is wjz.image.host, else the API host, which keeps the uploads.
     */
    public static String imageHost = System.getProperty("wjz.image.host", System.getProperty("wjz.api.host", "https://images.example")) + "/";
    public static String ossFileHost = System.getProperty("wjz.file.host", System.getProperty("wjz.api.host", "https://files.example"));
    public static String apiHost = System.getProperty("wjz.api.host", "https://api.example");

    private static int sequence = 0;


    public static final String transparentSheetUrl = ossFileHost + "/sheet/transparent/";
    public static final String jtzdV2Url = apiHost + "/html/jtzd_2.0.html";
    public static final String grzdV2Url = apiHost + "/html/grzd_2.0.html";
    public static final String jtzdUrl = apiHost + "/html/jtzd.html";
    public static final String aboutLsjUrl = apiHost + "/whatwjz/aboutlsj.html";
    public static final String privacyPolicyUrl = apiHost + "/pc/yszc.html";
    public static final String serviceTermsUrl = apiHost + "/pc/fwtk.html";
    public static final String illustrateUrl = apiHost + "/html/illustrate.html";
    public static final String whatWjzIndexUrl = apiHost + "/whatwjz/index.html";
    public static final String helpUrl = apiHost + "/whatwjz/help.html";
    public static final String FEEDBACK_QUESTION_URL = apiHost + "/html/feedback.html";
    public static final String isLabelUrl = apiHost + "/html/islabel_2.0.html";
    public static final String bxDetailUrl = apiHost + "/html/bx_detail_2.0.html";
    public static final String detailUrl = apiHost + "/html/detail_2.0.html";
    public static final String monthDbUrl = apiHost + "/html/monthdb_2.0.html";
    public static final String monthDbAltUrl = apiHost + "/html/monthdb_2.0.html";
    public static final String jtzdV2AltUrl = apiHost + "/html/jtzd_2.0.html";
    public static final String jieqianUrl = apiHost + "/html/jieqian.html";
    public static final String paipaiFinancingUrl = apiHost + "/huodong/paipainet/financing.html";
    public static final String paipaiRegisterUrl = apiHost + "/huodong/paipainet/register.html";


    /**
     * The digest covers the whole URL including host and sorted query, so any change to either
     * gives a different sign.
     */
    public static String encodeHost(final String url) {
        return DigestUtil.sha1(DigestUtil.md5(url + "SIGN_SALT_PLACEHOLDER"));
    }


}

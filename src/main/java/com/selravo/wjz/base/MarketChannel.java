/*
 * Lists the distribution channels the app knows, each pairing a channel code with a short name,
 * and resolves the running app's channel code to one of them. fromContext reads the code through
 * AppInfo and hands it to fromCode, which scans the constants in declaration order. Anything
 * unmatched or unreadable ends as null, so callers must handle a missing channel.
 */
package com.selravo.wjz.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanrovan.lib.common.util.AppInfo;

/**
 * 所有渠道号集合
 */
public enum MarketChannel {
    /**
     * 官网
     */
    MARKET_OFFICIAL("00000001", "web"),

    /***
     * 360商城
     */
    MARKET_360("21000010", "360"),

    /**
     * 小米
     */
    MARKET_XIAOMI("21000086", "xiaomi"),

    /**
     * 华为
     */
    MARKET_HUAWEI("21000031", "huawei"),

    /**
     * vivo
     */
    MARKET_VIVO("21000066", "vivo"),

    /**
     * 魅族
     */
    MARKET_MEIZU("21000044", "meizu"),

    /**
     * oppo
     */
    MARKET_OPPO("21000026", "OPPO"),

    /**
     * baidu
     */
    MARKET_BAIDU("2100000l", "baidu"),

    /***
     * 豌豆荚
     */
    MARKET_WANDOUJIA("2100001e", "wandoujia"),

    /**
     * lenovo
     */
    MARKET_LENOVO("21000025", "lenovo"),

    /***
     * sougou
     */
    MARKET_SOUGOU("21000007", "sougou"),

    /***
     * 乐视
     */
    MARKET_LETVSTORE("21a00006", "letvstore"),

    /**
     * 锤子
     */
    MARKET_CHUIZI("21a00061", "chuizi"),

    /***
     * 三星
     */
    MARKET_SAMSUNG("21000009", "samsung"),

    /**
     * qq
     */
    MARKET_QQ("21000013", "qq"),

    /***
     * google市场
     */
    MARKET_GOOGLE("21000034", "google"),

    /**
     * 校园
     */
    MARKET_XIAOYUAN("28a00281", "xiaoyuan"),

    /**
     * 换量
     */
    MARKET_HUANLIANG("28a00280","huanliang"),

    /**
     * 分享位
     */
    MARKET_FENXIANG("30a00005","fenxiang"),

    /**
     * 抖音1号
     */
    MARKET_DOUYIN_1("25a02277","douyin1"),
    /**
     * 抖音2号
     */
    MARKET_DOUYIN_2("25a02278","douyin2"),
    /**
     * 抖音3号
     */
    MARKET_DOUYIN_3("25a02279","douyin3"),
    /**
     * 火山1号
     */
    MARKET_HUOSHAN_1("25a02274","huoshan1"),
    /**
     * 火山2号
     */
    MARKET_HUOSHAN_2("25a02275","huoshan2"),
    /***
     * 火山3号
     */
    MARKET_HUOSHAN_3("25a02276","huoshan3"),
    /**
     * 头条1号
     */
    MARKET_TOUTIAO_1("25a02268","toutiao1"),
    /**
     * 头条2号
     */
    MARKET_TOUTIAO_2("25a02269","toutiao2"),
    /***
     * 头条3号
     */
    MARKET_TOUTIAO_3("25a02270","toutiao3");



    /**
     * Channel code that fromCode matches against, for example "00000001" for MARKET_OFFICIAL.
     */
    private String code;

    private String name;

    MarketChannel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Exact, case-sensitive match via TextUtils.equals, so "21A00006" finds nothing while
     * "21a00006" gives MARKET_LETVSTORE; a null code matches no constant because every code here
     * is non-null.
     */
    public static MarketChannel fromCode(String code) {
        MarketChannel[] channels = values();
        if(channels != null && channels.length > 0) {
            for(MarketChannel channel : channels) {
                if(TextUtils.equals(channel.code, code)) {
                    return channel;
                }
            }
        }

        return null;
    }

    /**
     * Returns null both when the package lookup throws NameNotFoundException (the trace is
     * printed) and when the reported code is not in this enum.
     */
    public static MarketChannel fromContext(Context context) {
        try {
            return fromCode(AppInfo.getChannelCode(context));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * For example MARKET_OFFICIAL prints as "code:00000001, name:web".
     */
    @Override
    public String toString() {
        return "code:" + code + ", name:" + name;
    }
}

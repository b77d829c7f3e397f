/*
 * Three must-buy states, each with an integer code from 0 to 2 and a Chinese label; fromCode turns
 * a stored code back into its constant.
 */
package com.selravo.wjz.shoplist.status;

public enum MustHaveStatus {


    NOTMUSTHAVE(0, "非必买"),
    NOSETTING(1, "未设置"),
    MUSTHAVE(2, "必买"),

    ;
    private Integer code;
    private String label;

    MustHaveStatus(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public Integer getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Codes are compared with Integer.equals, so equal values match even as different boxed
     * objects, while null or an unknown code such as 3 returns null.
     */
    public static MustHaveStatus fromCode(Integer code) {
        for (MustHaveStatus locationPlatform : MustHaveStatus.values()) {
            if (locationPlatform.getCode().equals(code)) {
                return locationPlatform;
            }
        }
        return null;
    }
}

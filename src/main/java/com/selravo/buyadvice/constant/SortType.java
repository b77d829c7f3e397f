/*
 * Result orderings. Declaration order sets the tab order, code selects a constant, label is the
 * tab text and key is a string identifier.
 */
package com.selravo.buyadvice.constant;

public enum SortType {

    TOTALSALESDES(0,"销量","total_sales_des"),


    PRICEDES(1,"价格低到高","price_asc"),
    PRICEASC(2,"价格高到低","price_des");






    private SortType(Integer code, String label,String key){
        this.code = code;
        this.key = key;
        this.label = label;
    }

    private Integer code;

    private String key;

    private String label;

    public Integer getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Linear search by code; an unknown or null code returns null, so callers must check.
     */
    public static SortType fromCode(Integer code){
        for (SortType sortType: SortType.values()){
            if (sortType.getCode().equals(code)){
                return sortType;
            }
        }
        return null;
    }


}

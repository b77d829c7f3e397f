/*
 * Maps a build flavor name to one of a fixed set of enum constants, accepting names with a
 * trailing Dev or Publish suffix, and prints each constant as its lowercase key.
 */
package com.selravo.wjz.base;

import android.text.TextUtils;

public enum Flavor {
    FLAVOR_MAIN("weijizhang"), FLAVOR_TRAVEL("travel"), FLAVOR_STUDENT("student")
    , FLAVOR_KID("kid"), FLAVOR_RELATIONSHIP("relationship"), FLAVOR_DECORATION("decoration")
    , FLAVOR_BUSINESS("business"), FLAVOR_LOAN("loan"), FLAVOR_INVESTMENT("investment");

    private String flavorName;

    Flavor(String flavorName) {
        this.flavorName = flavorName;
    }

    /**
     * Strips at most one suffix, case-sensitively, then compares case-insensitively: "travelDev"
     * gives FLAVOR_TRAVEL and "KidPublish" gives FLAVOR_KID, while "travelDevPublish" becomes
     * "travelDev" and, like null, empty or unknown input, returns null.
     */
    public static Flavor fromFlavorName(String flavorName) {
        if(TextUtils.isEmpty(flavorName)) {
            return null;
        }

        if(flavorName.endsWith("Dev")) {
            flavorName = flavorName.substring(0, flavorName.length() - 3);
        } else if(flavorName.endsWith("Publish")) {
            flavorName = flavorName.substring(0, flavorName.length() - 7);
        }

        Flavor[] flavors = values();
        if(flavors.length > 0) {
            for(Flavor item : flavors) {
                if(flavorName.equalsIgnoreCase(item.flavorName)) {
                    return item;
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return flavorName;
    }
}

/*
 * Holds one country's first_letter, which can be read but is not set by any code here.
 */
package com.selravo.wjz.model.database;

public class Country {
    private String first_letter;

    public String getFirst_letter() {
        return first_letter;
    }
}

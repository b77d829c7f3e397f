/*
 * Read-only description of the bank behind a card number: its name, icon, card type and service
 * phone.
 */
package com.selravo.wjz.model.api.response;

/**
 * The bank a card number belongs to; card_type 0 debit, 1 credit.
 */
public class RespCardToBank {
    private String bank_name;
    private String bank_icon;
    /**
     * Declared as Integer rather than int, so a missing type stays null instead of reading 0,
     * which means debit.
     */
    private Integer card_type;
    private String service_phone;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_icon() {
        return bank_icon;
    }

    public Integer getCard_type() {
        return card_type;
    }

    public String getService_phone() {
        return service_phone;
    }
}

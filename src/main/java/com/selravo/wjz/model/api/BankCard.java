/*
 * Holds one bank card as a mutable bean with a getter and setter for every field, so a screen can
 * change a card in place. Every field is a primitive or a String, so the whole object can go
 * through Java serialization in an intent's extras with no further requirement.
 */
package com.selravo.wjz.model.api;

import java.io.Serializable;

/**
 * A bank card of the user (card_type 0 debit, 1 credit; type 1 marks the list's demo card, 2 its
 * placeholder). It travels to the edit screen in the intent's extras.
 */
public class BankCard implements Serializable {
    private long id;
    private String name;
    private int type;
    private long card_type;
    private String card_name;
    /**
     * Held as text, so leading zeros and separators survive, and a 19-digit number cannot overflow
     * a long.
     */
    private String card_number;
    private String bank_issuing;
    private String bank_icon;
    /**
     * Text rather than a number, so signs such as '+' or '-' in a phone number are kept.
     */
    private String service_phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCard_type() {
        return card_type;
    }

    public void setCard_type(long card_type) {
        this.card_type = card_type;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getBank_issuing() {
        return bank_issuing;
    }

    public void setBank_issuing(String bank_issuing) {
        this.bank_issuing = bank_issuing;
    }

    public String getBank_icon() {
        return bank_icon;
    }

    public void setBank_icon(String bank_icon) {
        this.bank_icon = bank_icon;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }
}

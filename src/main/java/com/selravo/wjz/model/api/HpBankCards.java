/*
 * Groups the user's cards into a debit list and a credit list; the setters store the given list
 * references without copying, so later changes to those lists show here.
 */
package com.selravo.wjz.model.api;

import java.util.List;

public class HpBankCards {
    private List<BankCard> bankcard_list_debit;
    private List<BankCard> bankcard_list_credit;

    public List<BankCard> getBankcard_list_debit() {
        return bankcard_list_debit;
    }

    public void setBankcard_list_debit(List<BankCard> bankcard_list_debit) {
        this.bankcard_list_debit = bankcard_list_debit;
    }

    public List<BankCard> getBankcard_list_credit() {
        return bankcard_list_credit;
    }

    public void setBankcard_list_credit(List<BankCard> bankcard_list_credit) {
        this.bankcard_list_credit = bankcard_list_credit;
    }
}

/*
 * Holds the credit and debit card lists from HpBankCards and keeps them consistent when a card is
 * edited or deleted by position. getBankCards returns the live lists, so edits made through this
 * model change the stored lists directly.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.model.api.BankCard;
import com.selravo.wjz.model.api.HpBankCards;

import java.util.List;

public class BankCardListFragmentModel extends ViewModel {
    private List<BankCard> mCreditBankCards;
    private List<BankCard> mDebitBankCards;

    public void setBankCards(HpBankCards cards) {
        mCreditBankCards = cards.getBankcard_list_credit();
        mDebitBankCards = cards.getBankcard_list_debit();
    }

    /**
     * Linear search by id in the chosen list; returns -1 when no card matches.
     */
    public int getItemPosition(long bankCardId, boolean isDebit) {
        List<BankCard> bankCards = getBankCards(isDebit);
        int size = bankCards.size();
        for(int i = 0; i < size; i++) {
            if(bankCards.get(i).getId() == bankCardId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 修改银行卡
     */
    public void updateItem(int position, BankCard bankCard, boolean isDebit) {
        // A debit-list card whose type became 1 moves to the head of the credit list, and a
        // credit-list card whose type became 0 moves to the head of the debit list; otherwise the
        // card is replaced in place at position.
        if(isDebit) {
            if(bankCard.getCard_type() == 1L) {
                getBankCards(true).remove(position);
                getBankCards(false).add(0, bankCard);
            } else {
                getBankCards(isDebit).set(position, bankCard);
            }
        } else {
            if(bankCard.getCard_type() == 0L) {
                getBankCards(false).remove(position);
                getBankCards(true).add(0, bankCard);
            } else {
                getBankCards(isDebit).set(position, bankCard);
            }
        }
    }
    public void deleteItem(int position, boolean isDebit) {
        getBankCards(isDebit).remove(position);
    }

    public List<BankCard> getBankCards(boolean isDebit) {
        return isDebit ? mDebitBankCards : mCreditBankCards;
    }
}

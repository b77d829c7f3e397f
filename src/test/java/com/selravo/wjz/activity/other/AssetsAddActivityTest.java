package com.selravo.wjz.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.Book;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.ui.view.BankEditText;
import com.selravo.wjz.ui.view.EditBankCardLayout;
import com.selravo.wjz.ui.view.EditInfoItemLayout_Bank;
import com.selravo.wjz.ui.view.EditTwoTextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J59: add a bank card (the bank is looked up from its number), then the bank-card list shows it. */
@RunWith(RobolectricTestRunner.class)
public class AssetsAddActivityTest {

    @Test
    public void addCardThenListShowsIt() {
        Book.agreed();
        TestAccounts.signIn("jobsf-card");
        AssetsAddActivity add = Robolectric.buildActivity(AssetsAddActivity.class).setup().get();
        View save = add.findViewById(R.id.tv_hold);
        tap(save);
        assertEquals("卡号不能为空", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        ((EditBankCardLayout) add.findViewById(R.id.layout_yinhangka_kahao)).getEditText().setText("6222021234567890123");
        ((EditInfoItemLayout_Bank) add.findViewById(R.id.layout_yinhangka_chikaren)).getEditText().setText("张三");
        // The first tap looks the bank up from the number; the next one saves the card.
        tap(save);
        EditTwoTextLayout bank = add.findViewById(R.id.layout_yinhangka_fakayinhang);
        assertEquals("中国工商银行", bank.getTvRight().getText().toString());
        tap(save);
        assertTrue(add.isFinishing());

        Intent bankCards = new Intent().putExtra("fragment_type", CommonActivity.FRAGMENT_TYPE_BANK);
        CommonActivity list = Robolectric.buildActivity(CommonActivity.class, bankCards).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = list.findViewById(R.id.rv_list);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        TextView first = cards.getChildAt(0).findViewById(R.id.tv_bank_name);
        assertEquals("中国工商银行", first.getText().toString());
        TextView number = cards.getChildAt(0).findViewById(R.id.tv_bank_card_num);
        assertTrue(number.getText().toString(), number.getText().toString().endsWith("0123"));
        // The debit / credit tabs stand under the title bar.
        assertTrue(list.getWindow().getDecorView().findViewById(R.id.btn_right).isShown());
    }

    /** Digits typed inside the card number stay where they are typed, one after the other. */
    @Test
    public void digitsTypedInsideTheNumberFollowEachOther() {
        Book.agreed();
        TestAccounts.signIn("jobsf-card-insert");
        AssetsAddActivity add = Robolectric.buildActivity(AssetsAddActivity.class).setup().get();
        BankEditText number = ((EditBankCardLayout) add.findViewById(R.id.layout_yinhangka_kahao)).getEditText();
        number.setText("12345678");
        assertEquals("1234 5678", number.getText().toString());
        // the cursor after the first group, then 9 and 0 typed as the keyboard types them
        number.setSelection(4);
        number.getText().insert(number.getSelectionStart(), "9");
        number.getText().insert(number.getSelectionStart(), "0");
        assertEquals("1234 9056 78", number.getText().toString());
    }

    /** A tap, then the main looper runs (the button takes no tap before the last one is handled). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

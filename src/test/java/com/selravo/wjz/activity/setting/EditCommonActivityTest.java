/*
 * Exercises EditCommonActivity, a one-field screen whose behaviour is chosen by the presenter_type
 * extra. Type 3 adds a member to the book and type 2 adds a pay channel for the user. The enter
 * helper fills the field and taps the confirm menu item. It is shared with ExportBillsEmailTest.
 * An empty name is refused with a toast, a new name finishes the screen and is stored, and a
 * member name already present is refused with the member-exists message.
 */
package com.selravo.wjz.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserPayChannelService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: members and pay channels are added to the book on the one-field screen (presenter types 3 and 2). */
@RunWith(RobolectricTestRunner.class)
public class EditCommonActivityTest {
    private static EditCommonActivity open(int type) {
        // The member extra is passed whatever the type, so every screen this test opens gets it.
        return Robolectric.buildActivity(EditCommonActivity.class, new Intent().putExtra("presenter_type", type)
                .putExtra("member", "成员")).setup().get();
    }

    /**
     * Package-private so ExportBillsEmailTest can drive the same screen the same way.
     */
    static void enter(EditCommonActivity screen, String text) {
        screen.getEditText().setText(text);
        SheetFixture.tapMenu(screen, R.id.action_sure);
    }

    @Test
    public void addsAMemberAndAPayChannel() {
        SheetFixture.signIn("jobscmembers");
        UserSheetDb book = SheetFixture.newBook();

        EditCommonActivity member = open(3);
        enter(member, "");
        assertEquals("请输入成员名称", SheetFixture.toast());
        enter(member, "小明");
        assertTrue(member.isFinishing());
        assertNotNull(UserMemberService.getInstance().findDefaultMemberByName(book.getId(), "小明"));
        // A new screen is opened because the first one finished after saving.
        EditCommonActivity again = open(3);
        enter(again, "小明");
        assertEquals(again.getString(R.string.member_exist), SheetFixture.toast());

        EditCommonActivity channel = open(2);
        enter(channel, "花呗");
        assertTrue(channel.isFinishing());
        // Pay channels are looked up by user id, not by book, unlike the member lookup above.
        assertEquals("花呗", UserPayChannelService.getInstance().findByUidAndName(UserInfoUtil.getInstance().getUid(), "花呗").getName());
    }
}

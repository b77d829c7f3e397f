package com.selravo.wjz.activity.sheet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.setting.ThemePreviewActivity;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.ui.tint.TintHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J29: a theme picked in the book settings is previewed, then kept for the book and its tint. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    @Test
    public void picksAThemeForTheBook() {
        SheetFixture.signIn("jobsctheme");
        UserSheetDb book = SheetFixture.newBook();
        EditSheetActivity settings = Robolectric.buildActivity(EditSheetActivity.class,
                new Intent().putExtra("user_sheet", book)).setup().get();
        SheetFixture.runUntil(() -> true);
        settings.findViewById(R.id.net_error_layout).performClick();   // the theme row

        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = themes.findViewById(R.id.rlv_datalist);
        SheetFixture.runUntil(() -> card(list, "湖蓝") != null);
        card(list, "湖蓝").performClick();

        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, shadowOf(themes).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(600);   // the preview wires its button half a second after it opens
        assertEquals(Color.parseColor("#41A1DB"), TintHelper.getThemeColor2());   // previewed on the current book
        preview.findViewById(R.id.tv_sure).performClick();
        SheetFixture.runUntil(themes::isFinishing);

        UserSheetDb saved = UserSheetService.getInstance().getSheet(book.getId());
        assertEquals(2L, (long) saved.getTheme_id());
        assertEquals("#41A1DB", saved.getBg_color());
        assertEquals(Color.parseColor("#41A1DB"), TintHelper.getThemeColor2());
    }

    private static View card(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name_text);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

package com.selravo.wjz.activity.sheet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.setting.ThemePreviewActivity;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.tint.TintHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * J29: a theme picked in the book settings is previewed, then kept for the book and its tint; the book list still
 * shows the book's cover, now the theme's (named without ".png"). Native graphics: only a real picture decodes.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picksAThemeForTheBook() {
        SheetFixture.signIn("jobsctheme");
        UserSheetDb book = SheetFixture.newBook();
        // a new book's settings, as the template picker opens them
        EditSheetActivity settings = Robolectric.buildActivity(EditSheetActivity.class,
                new Intent().putExtra("user_sheet", PresenterController.getInstance().getCurrentSheet())
                        .putExtra("is_from_add_sheet", true)).setup().get();
        SheetFixture.runUntil(() -> true);
        settings.findViewById(R.id.net_error_layout).performClick();   // the theme row

        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = themes.findViewById(R.id.rlv_datalist);
        SheetFixture.runUntil(() -> card(list, "湖蓝") != null);
        card(list, "湖蓝").performClick();

        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, shadowOf(themes).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(600);   // the preview wires its button half a second after it opens
        assertEquals(Color.parseColor("#41A1DB"), TintHelper.getThemeColor());   // previewed on the current book
        preview.findViewById(R.id.tv_sure).performClick();
        SheetFixture.runUntil(themes::isFinishing);
        settings.findViewById(R.id.tv_save).performClick();
        SheetFixture.runUntil(() -> true);

        UserSheetDb saved = UserSheetService.getInstance().getSheet(book.getId());
        assertEquals(2L, (long) saved.getTheme_id());
        assertEquals("#41A1DB", saved.getBg_color());
        assertEquals("ic_theme_blue_head_nbp", saved.getBg_image());   // the theme's cover, named without ".png"
        assertEquals(Color.parseColor("#41A1DB"), TintHelper.getThemeColor());

        UserSheetActivity books = Robolectric.buildActivity(UserSheetActivity.class, new Intent()).setup().get();
        RecyclerView tiles = books.findViewById(R.id.sheet_rv);
        SheetFixture.runUntil(() -> tiles.getChildCount() > 0);
        ImageView cover = tiles.getChildAt(0).findViewById(R.id.iv_cover);
        SheetFixture.runUntil(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap() != null);   // the cover the file host served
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

package com.selravo.wjz.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.other.ShareQRCodeActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.greendao.UserSheetDb;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J34: the family union page lists the book's members and opens the QR code that invites to the book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyAccountFragmentTest {
    @Test
    public void listsTheOwnerAndShowsTheBooksInviteCode() throws Exception {
        SheetFixture.signIn("jobscfamily");
        UserSheetDb book = SheetFixture.newBook();

        CommonActivity page = Robolectric.buildActivity(CommonActivity.class,
                new Intent().putExtra("fragment_type", 3)).setup().get();
        RecyclerView members = page.findViewById(R.id.rlv_unite_list);
        SheetFixture.runUntil(() -> members.getChildCount() >= 2);   // the owner and the footer
        assertEquals("jobscfamily", ((TextView) members.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        page.findViewById(R.id.tv_face_to_face).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareQRCodeActivity.class.getName(), next.getComponent().getClassName());
        ShareQRCodeActivity share = Robolectric.buildActivity(ShareQRCodeActivity.class, next).setup().get();
        View code = share.findViewById(R.id.iv_qrcode);
        SheetFixture.runUntil(() -> code.getBackground() instanceof BitmapDrawable);

        Bitmap bitmap = ((BitmapDrawable) code.getBackground()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(String.valueOf(book.getId()), new JSONObject(text).getString("user_sheet_id"));
    }
}

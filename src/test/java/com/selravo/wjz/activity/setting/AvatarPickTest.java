package com.selravo.wjz.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J43: a picture picked in the gallery becomes the account's head: uploaded, kept on the user, shown on 帐号管理 from the image host; the gallery keeps the picture. */
@RunWith(RobolectricTestRunner.class)
public class AvatarPickTest {
    @Test
    public void pickedPictureBecomesTheHead() throws Exception {
        SheetFixture.signIn("avatar");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getExternalFilesDir(null), "blue.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap blue = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            blue.eraseColor(Color.BLUE);
            blue.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // 头像 → 从相册选择: the gallery is asked for a pick, and answers with the picture
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        Book.tap(activity.findViewById(R.id.profile_image));
        Book.tap(Book.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").get(0));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        SheetFixture.runUntil(() -> UserInfoUtil.getInstance().getUser().getHead() != null && !UserInfoUtil.getInstance().getUser().getHead().isEmpty());
        String head = UserInfoUtil.getInstance().getUser().getHead();
        assertTrue(head, head.startsWith("files/head/"));
        // the app uploads its own copy: the picked picture stays in the album
        assertTrue(picture.exists());
        ImageView shown = activity.findViewById(R.id.profile_image);
        SheetFixture.runUntil(() -> blue(shown));

        // opened again with the picture loader's caches emptied: the head loads from the image host
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        AccountSettingActivity again = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        SheetFixture.runUntil(() -> blue(again.findViewById(R.id.profile_image)));
    }

    /** The view shows the picked picture: blue at its centre (a JPEG of it is near blue). */
    private static boolean blue(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(color) < 128 && Color.green(color) < 128 && Color.blue(color) >= 128;
    }
}

/*
 * Checks the photo path of a bill end to end. Two JPEG files are written and served through a fake
 * media-store provider, and a saved bill holding one of them is synced until its stored path
 * becomes a server path. The bill form's photo row then opens the picker, the picked file comes
 * back in the result and fills the form, and the saved bill's preview and the full-size view both
 * end up with an image loaded. A second test checks that saving a bitmap at quality 1 over an
 * existing file returns false and leaves the file's length unchanged.
 */
package com.selravo.wjz.picker;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import android.Manifest;
import android.app.Application;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selravo.wjz.Book;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.other.PhotoBigPicActivity;
import com.selravo.wjz.picker.bean.PhotoMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: a bill photo is picked from the device's pictures through the bill form's photo row and then shown full screen; once synced, the bill's preview loads it from the image host. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {

    @Test
    public void pickedPhotoIsReturnedAndShownLarge() throws IOException {
        Book.agreed();
        Context app = RuntimeEnvironment.getApplication();
        // The pictures live under the app's external files dir; the provider below only reports
        // their paths, so the files themselves must exist on disk.
        File camera = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        File receipt = picture(camera, "receipt.jpg");
        File ticket = picture(camera, "ticket.jpg");
        // The provider is registered before any screen starts, so the picker's query gets exactly
        // these two rows.
        mediaStore(receipt, ticket);

        // a signed-in person's bill with a picture, synced: the server keeps the picture and the bill its path there
        TestAccounts.signIn("photo");
        UserSheetDb book = Book.open(1, "相片账本");
        UserBillDb bill = Book.bill(book, Book.FOOD, 8, 0, "票据", System.currentTimeMillis());
        // The bill starts with the local file path; after the forced full sync the stored path
        // must begin with files/, which is what runUntil waits for.
        bill.setPic(receipt.getPath());
        bill.setSyncstatus(1);
        UserBillService.getInstance().saveBill(bill);
        IntentHelper.startTask(app, new SyncTaskEvent(SyncTaskEvent.TASK_TYPE_SYNC_ALL).setForce(true));
        SheetFixture.runUntil(() -> UserBillService.getInstance().getBill(bill.getId()).getPic().startsWith("files/"));

        // the bill form's photo row, album chosen (storage access allowed before)
        ShadowChoreographer.setPaused(true);
        GuideManager.markGuideShown(app, -1);
        // Both storage permissions are granted up front, so choosing the album leads straight to a
        // picker request.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BillActivityLauncher.launchBill(app, 0, null);
        // launchBill only records an intent on the application; the form is built from that
        // recorded intent.
        BillDetailsActivity form = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf((Application) app).getNextStartedActivity()).setup().get();
        // Lets the form's delayed setup run before its views are tapped.
        SheetFixture.idleFor(500);
        Book.tap(form.findViewById(R.id.tv_photo));
        // The album entry is found by its string resource inside the dialog's decor view rather
        // than by a fixed id.
        Book.tap(Book.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.select_from_map_depot)).get(0));
        // The form asks for the picker with startActivityForResult; the recorded request is used
        // both to build the picker and to route its result back.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();

        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, asked.intent).setup().get();
        RecyclerView grid = select.findViewById(R.id.rv_photo_select);
        // The grid fills asynchronously, and two children match the two rows the fake provider
        // returns.
        Book.await(() -> grid.getChildCount() == 2);
        assertEquals(1, Book.texts(select, "所有图片").size());

        // The first cell corresponds to the cursor's first row, the receipt, as the path check
        // below confirms; clicking its check area selects it.
        grid.getChildAt(0).findViewById(R.id.ll_check).performClick();
        Book.tap(select, "完成");

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The picker returns its selection as a serialized list under extra_result_media.
        List<PhotoMedia> picked = (List<PhotoMedia>) shadowOf(select).getResultIntent().getSerializableExtra("extra_result_media");
        assertEquals(1, picked.size());
        assertEquals(receipt.getPath(), picked.get(0).getPath());
        // The result is handed to the form through its shadow, as the framework would deliver it;
        // the form then hides the add-photo row and holds one photo.
        shadowOf(form).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.tv_photo).getVisibility());
        assertEquals(1, form.getCurrentPhotoList().size());

        // the bill opened in the form: its photo opens the preview (its delete button in the bar), loaded from the image host
        HashMap<String, Object> edit = new HashMap<>();
        // The stored bill is reopened in the form: operate type -1, and the database row is
        // converted to UserBill and then VUserBill under RespText2Bill.
        edit.put("bill_operate_type", -1);
        edit.put("RespText2Bill", new VUserBill().assignment(new UserBill().assignment(UserBillService.getInstance().getBill(bill.getId()))));
        IntentHelper.startActivityWithParams(form, BillDetailsActivity.class, edit);
        // The new form replaces the old one in the variable; the old form's start was only
        // recorded, never run.
        form = Robolectric.buildActivity(BillDetailsActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        SheetFixture.idleFor(500);
        RecyclerView photos = form.findViewById(R.id.rv_photo_select);
        // With frames paused, the list is measured and laid out by hand at 720 by 400, so its
        // first child exists and can be clicked.
        photos.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 720, 400);
        photos.getChildAt(0).performClick();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(1, Book.texts(preview, preview.getString(R.string.photo_preview_delete)).size());
        // The preview counts as loaded once its image source is 40 by 30, the size picture()
        // draws, and the view has a nonzero height.
        Book.await(() -> {
            SubsamplingScaleImageView page = preview.findViewById(R.id.iv_longImg);
            return page != null && page.getSWidth() == 40 && page.getSHeight() == 30 && page.getHeight() > 0;
        });

        // The full-size screen is given a file URL to the picked path and must end up with a
        // drawable set.
        PhotoBigPicActivity big = Robolectric.buildActivity(PhotoBigPicActivity.class,
                new Intent(app, PhotoBigPicActivity.class).putExtra("urlPic", "file://" + picked.get(0).getPath())).setup().get();
        android.widget.ImageView photo = big.findViewById(R.id.photoview_img);
        Book.await(() -> photo.getDrawable() != null);
    }

    @Test
    public void pictureSavedOverTheSizeCapKeepsTheOldFile() throws IOException {
        // A fresh 40 by 30 JPEG is written first; a 30 by 40 bitmap is then saved over it at
        // quality 1.
        File old = picture(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera"), "turned.jpg");
        long size = old.length();
        // The save reports failure, and the length comparison that follows shows the old bytes
        // stayed in place.
        assertFalse(com.jalvotra.multimediamanager.ImageUtil.saveBitmapQuality(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), old.getPath(), 1));
        assertEquals(size, old.length());
        // A positive size rules out the equality above passing on an empty file.
        assertTrue(size > 0);
    }

    /**
     * Writes a 40 by 30 ARGB bitmap as a JPEG at quality 90; mkdirs creates the Camera folder on
     * first use and has nothing to do afterwards.
     */
    private static File picture(File dir, String name) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The device's media store: the two pictures, newest first. */
    private static void mediaStore(File... pictures) {
        // Registered under the media-store authority, so any content-resolver query on that
        // authority reaches this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            // Every query returns the same rows whatever the URI, projection, selection or sort
            // order, and the rows keep argument order, so receipt comes first.
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
                for (File p : pictures) {
                    c.addRow(new Object[]{p.getPath(), "image/jpeg"});
                }
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            // Writes are not supported: insert returns null, and delete and update both report
            // zero rows.
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}

/*
 * Walks the feedback journey end to end. The help screen's feedback row starts FeedbackActivity,
 * where an empty submit shows the prompt toast and keeps the screen open. Text, contact and a
 * picture handed back from the album picker are then sent, and the history list must show the
 * text. Last, shaking is switched on in the app settings, and an accelerometer event fed to the
 * application must start FeedbackActivity again. Helpers write a small PNG, search a view tree for
 * text and force a layout so a RecyclerView makes its rows.
 */
package com.selravo.wjz.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.Book;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.picker.bean.PhotoMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** J47: feedback with text and a picture reaches the history; empty feedback is refused; a shake opens feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackWithPictureShowsInHistoryAndShakeOpensFeedback() throws IOException {
        Book.agreed();
        SheetFixture.signIn("jobsefeedback");
        // Storage permissions are granted up front so the picture path can be read when it comes
        // back from the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HelpFeedbackActivity help = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        help.findViewById(R.id.rl_feedback).performClick();
        // The intent the help screen started is reused, so FeedbackActivity gets exactly what the
        // real tap sends.
        Intent open = shadowOf(help).getNextStartedActivity();
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class, open).setup();
        FeedbackActivity feedback = controller.get();

        feedback.findViewById(R.id.tv_submit).performClick();
        // With no text typed, the submit shows the feedback prompt and must not close the screen.
        assertEquals(feedback.getString(R.string.feedback_message), SheetFixture.toast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_inputText)).setText("导出账单在哪里？");
        ((EditText) feedback.findViewById(R.id.et_userInfo)).setText("jobse@example.com");
        // A picture picked from the album.
        feedback.findViewById(R.id.bt_add).performClick();
        // The add button shows a choice dialog, and the choice with tag 1 is clicked to start the
        // album pick that is read back next.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        PhotoMedia photo = new PhotoMedia();
        photo.setPath(picture(feedback).getAbsolutePath());
        ArrayList<PhotoMedia> picked = new ArrayList<>();
        picked.add(photo);
        // The picked list is handed back under extra_result_media, as the album picker's result
        // would be.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));

        // The later wait needs both the finish and a toast other than the empty-text prompt, since
        // that earlier toast stays the latest until a new one shows.
        feedback.findViewById(R.id.tv_submit).performClick();
        // The picture is compressed, then TaskService sends the feedback.
        SheetFixture.runUntil(() -> feedback.isFinishing() && ShadowToast.getLatestToast() != null
                && !SheetFixture.toast().equals(feedback.getString(R.string.feedback_message)));
        // The feedback screen is taken through its full lifecycle before the history screen is
        // opened.
        controller.pause().stop().destroy();

        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rlv_datalist);
        // Each poll lays the list out again, so rows bound after data arrives are seen.
        SheetFixture.runUntil(() -> containsText(layout(list), "导出账单在哪里？"));
        // The no-data prompt must be gone once the history has an entry.
        assertEquals(View.GONE, history.findViewById(R.id.tv_no_date_prompt).getVisibility());

        // Shake to feedback, switched on in the app settings.
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.sw_shake)).setChecked(true);
        // Values of 15 on two axes give a magnitude of about 21.2 m/s², roughly twice gravity.
        SensorEvent shake = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{15f, 15f, 0f}).build();
        // Cleared so the next started activity read is the one the shake starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The event goes straight to the application's listener rather than through the sensor
        // manager.
        MyApplication.getInstance().onSensorChanged(shake);
        Intent shaken = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(shaken);
        assertEquals(FeedbackActivity.class.getName(), shaken.getComponent().getClassName());
    }

    /**
     * Writes a blank 40 by 40 bitmap as PNG into the app's files directory and returns the file
     * for the picker result.
     */
    private static File picture(Activity activity) throws IOException {
        File file = new File(activity.getFilesDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Depth-first search; contentEquals compares the characters, so styled text still matches.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Measures and lays the view out at exactly 480 by 1600 pixels at the origin, so a
     * RecyclerView binds the rows that fit in that height.
     */
    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view;
    }
}

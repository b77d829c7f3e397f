package com.selravo.wjz.home.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.activity.bill.BillSearchActivity;
import com.selravo.wjz.activity.setting.PrivacySettingActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J61: with statistics turned on, opening the bill search page records its page event, with the user and sheet template, in the local sink. */
@RunWith(RobolectricTestRunner.class)
public class SkyLineManagerTest {

    @Test
    public void pageEventReachesTheEventLog() throws Exception {
        long uid = TestAccounts.signIn("jobsf-skyline").getUser().getUid();
        Book.open(4, "jobsf-skyline");
        // Statistics are collected only once the user turns them on in the privacy settings.
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        privacy.findViewById(R.id.actionStatistics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(BillSearchActivity.class).setup();

        File log = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "skyline"), "events.log");
        JSONObject line = null;
        // The sink writes on its own thread: wait for the line, at most ten seconds.
        for (int i = 0; line == null && i < 500; i++, Thread.sleep(20)) {
            if (log.exists()) {
                for (String text : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                    JSONObject json = new JSONObject(text);
                    if ("wjz_billquery_page".equals(json.getString("event"))) {
                        line = json;
                    }
                }
            }
        }
        assertNotNull("no wjz_billquery_page line in " + log, line);
        JSONObject properties = line.getJSONObject("properties");
        assertEquals(uid, properties.getLong("wjz_uid"));
        assertEquals(4, properties.getLong("wjz_sheet_templete_id"));
    }
}

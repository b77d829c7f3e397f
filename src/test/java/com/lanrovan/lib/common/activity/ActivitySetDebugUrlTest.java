/*
 * Seeds one debug host, "api", through DebugUrlStore and opens ActivitySetDebugUrl twice. The
 * first time it edits the field and presses Enter, and reads the saved value back through
 * SdkManager. The second time it edits the field and presses Cancel, and expects the stored value
 * unchanged.
 */
package com.lanrovan.lib.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrovan.lib.common.R;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.common.util.DebugUrlStore;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J65: the debug URL screen shows each host it names; Enter saves an edit, Cancel drops one. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetDebugUrlTest {

    @Test
    public void enterSavesTheEditedHostCancelDropsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The store is seeded before the screen opens, so the screen's first row shows this entry.
        DebugUrlStore.save(app, Collections.singletonMap("api", "http://127.0.0.1:9000"));

        ActivitySetDebugUrl screen = Robolectric.buildActivity(ActivitySetDebugUrl.class).setup().get();
        // Each row under R.id.content is a LinearLayout holding the label "name: " and an
        // EditText.
        LinearLayout row = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.content)).getChildAt(0);
        assertEquals("api: ", ((TextView) row.getChildAt(0)).getText().toString());
        EditText field = (EditText) row.getChildAt(1);
        assertEquals("http://127.0.0.1:9000", field.getText().toString());
        field.setText("http://127.0.0.1:9001");
        screen.findViewById(R.id.enter).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("http://127.0.0.1:9001", SdkManager.getInstance().getDebugUrl().get("api"));

        // A fresh screen loads the saved 9001; its edit to 9002 is dropped by Cancel, so 9001
        // stays.
        ActivitySetDebugUrl again = Robolectric.buildActivity(ActivitySetDebugUrl.class).setup().get();
        LinearLayout row2 = (LinearLayout) ((LinearLayout) again.findViewById(R.id.content)).getChildAt(0);
        ((EditText) row2.getChildAt(1)).setText("http://127.0.0.1:9002");
        again.findViewById(R.id.cancel).performClick();
        assertTrue(again.isFinishing());
        assertEquals("http://127.0.0.1:9001", SdkManager.getInstance().getDebugUrl().get("api"));
    }
}

/*
 * Walks the about screen's actions in turn, starting with the version text compared against the
 * formatted version string. Each tapped row is followed by idling the main looper. Its effect is
 * then read from the started activity, the started service, the latest dialog or the latest toast.
 */
package com.selravo.wjz.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.SimpleWebViewActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J46: the about screen shows the version, opens the terms, checks for an update and shares the app. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void versionTermsUpdateAndShare() {
        TestServer.get();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(String.format(about.getString(R.string.version), ScreenUtils.getVersionName()),
                ((TextView) about.findViewById(R.id.version_app_number)).getText().toString());

        tap(about.findViewById(R.id.xieyi_app_layout));
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms row hands SimpleWebViewActivity the service-terms URL through EXTRA_URL.
        assertEquals(ApiUrls.serviceTermsUrl, terms.getStringExtra(SimpleWebViewActivity.EXTRA_URL));

        // The stand-in server publishes no newer release.
        tap(about.findViewById(R.id.update_app_layout));
        Intent update = shadowOf(about).getNextStartedService();
        assertEquals(TaskService.class.getName(), update.getComponent().getClassName());
        // Robolectric only records the service start. TaskService is therefore created and given
        // the start command here by hand, with flags 0 and start id 1, to run the update check.
        Robolectric.buildService(TaskService.class, update).create().startCommand(0, 1);
        // The check's toast may come after the command returns, so the test polls for it before
        // reading its text.
        SheetFixture.runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已经是最新版了", SheetFixture.toast());

        // No WeChat on this device.
        tap(about.findViewById(R.id.share_app_layout));
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog is the latest one shown; its WeChat entry ends in the not-installed
        // toast.
        tap(share.findViewById(R.id.tv_wxchat));
        assertEquals(about.getString(R.string.tips_not_install_wechat), SheetFixture.toast());
    }

    /** A tap, then the main looper runs (ButterKnife's debounce takes the next tap only after that). */
    private static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Runs the share flow under Robolectric with an immediate IO scheduler. Each call to
 * ShareSdkManager.share starts ChooseShareActivity from the host; the test builds it and clicks
 * grid entries. Clicking QQ finishes the chooser with an error. Clicking WeChat goes through
 * WXEntryActivity and WXBaseActivity before the error arrives. The anonymous listener writes each
 * outcome into a one-element array that the asserts read. BankShareDialog's two actions are then
 * checked for the SMS and mail intents they start.
 */
package com.soltabex.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.setting.AboutActivity;
import com.selravo.wjz.common.BankShareDialog;
import com.selravo.wjz.sdk.planck.auth.QqAuthInfo;
import com.selravo.wjz.sdk.planck.auth.WeixinAuthInfo;
import com.selravo.wjz.wxapi.WXEntryActivity;
import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.ShareContent;
import com.soltabex.share.ShareListener;
import com.soltabex.share.ShareSdkManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** J52: the share chooser offers WeChat and QQ (neither installed here); SMS and e-mail open the phone's own apps. */
@RunWith(RobolectricTestRunner.class)
public class ChooseShareActivityTest {

    /**
     * Undoes the scheduler hook after the test, so the immediate IO scheduler does not leak into
     * later tests in the same process.
     */
    @After
    public void resetRx() {
        RxJavaHooks.reset();
    }

    @Test
    public void chooserReportsMissingAppsAndSmsMailOpen() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs IO-scheduled work on the calling thread, so the results are in before the next
        // assert.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShareContent content = new ShareContent();
        content.setTitle("我在用记账");
        content.setText("一起来记账");
        content.setImagePath("https://example.invalid/share");
        // A one-element array lets the anonymous listener write a result that the test body can
        // read.
        String[] outcome = new String[1];
        ShareListener listener = new ShareListener() {
            @Override
            public void onSuccess(AuthResult authResult) {
                outcome[0] = "success";
            }

            @Override
            public void onCancel() {
                outcome[0] = "cancel";
            }

            @Override
            public void onError(String desc) {
                outcome[0] = desc;
            }
        };

        // share gets no result back directly; it starts the chooser from the host, which the
        // host's shadow records.
        ShareSdkManager.share(host, content, new ArrayList<IAuthInfo>(Arrays.asList(new WeixinAuthInfo(), new QqAuthInfo())), listener);
        Intent chooserIntent = shadowOf(host).getNextStartedActivity();
        ChooseShareActivity chooser = Robolectric.buildActivity(ChooseShareActivity.class, chooserIntent).setup().get();
        GridView grid = chooser.findViewById(R.id.gridView);
        // Two entries, one for each auth info passed in.
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second auth info, QQ. The item id passed is the same index.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Runs the main-looper work posted by the click, after which the chooser is finishing and
        // the listener has been called.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chooser.isFinishing());
        assertEquals("QQ is not installed", outcome[0]);

        // WeChat: the app's wxapi.WXEntryActivity hands the share to the library's WXBaseActivity.
        ShareSdkManager.share(host, content, new ArrayList<IAuthInfo>(Arrays.asList(new WeixinAuthInfo(), new QqAuthInfo())), listener);
        chooser = Robolectric.buildActivity(ChooseShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        grid = chooser.findViewById(R.id.gridView);
        // Position 0 is WeChat, the first auth info.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent entry = shadowOf(chooser).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
        Intent base = shadowOf(wx).getNextStartedActivity();
        assertEquals(WXBaseActivity.class.getName(), base.getComponent().getClassName());
        // Building WXBaseActivity is what produces the WeChat error, so the looper is idled
        // afterwards before the outcome is read.
        Robolectric.buildActivity(WXBaseActivity.class, base).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chooser.isFinishing());
        assertEquals("没有安装微信", outcome[0]);

        BankShareDialog dialog = new BankShareDialog(host);
        dialog.setBankName("招商银行");
        dialog.setName("张三");
        dialog.setCardNumber("6225888812345678");
        dialog.setSiteHidden(true);
        dialog.show();
        // Clears earlier starts, so the SMS intent read below comes from the first action.
        shadowOf(app).clearNextStartedActivities();
        dialog.findViewById(R.id.tv_action1).performClick();
        // The dialog starts its intents through the application, so the app's shadow, not the
        // host's, records them.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        assertTrue(sms.getStringExtra("sms_body").contains("招商银行"));
        // Shown again before the second action is clicked.
        dialog.show();
        dialog.findViewById(R.id.tv_action2).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        // The mail intent is checked by its scheme and by its EXTRA_TEXT carrying the name.
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("张三"));
    }
}

/*
 * Feeds two pushes to GetuiIntentService through its message callback while the shadow
 * ActivityManager reports the app's process at background importance. The first push, a feedback
 * reply, must set prompt point 2 and post a notification whose tap starts MainViewActivity with
 * the push model as an extra. The second, a link push, posts a notification whose intent is
 * resolved through the package manager to the splash screen. The splash is built with the
 * agreement accepted, the service starts it queues are run as TaskService, and the main screen
 * intent it starts must carry the link.
 */
package com.selravo.wjz.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.selravo.wjz.Book;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.agreement.AgreementHelper;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.activity.setting.AboutActivity;
import com.selravo.wjz.logic.PromptPointUtil;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J50: a feedback-reply push reaching the app in the background marks the reply and posts a notification that opens the app;
 *  a link push's notification hands its link through the splash screen to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest {

    @Test
    public void feedbackReplyInBackgroundNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Book.agreed();
        SheetFixture.signIn("jobsepush");
        long uid = UserInfoUtil.getInstance().getUid();
        Robolectric.buildActivity(AboutActivity.class).setup();
        // The shadow ActivityManager reports one process, named after the package and at
        // background importance, so the service finds the app in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        // The payload is addressed to the signed-in uid, from 0, with a send time of now.
        String payload = "{\"model\":\"user_feedback_reply\",\"content\":\"您的反馈有了新回复\",\"from\":\"0\",\"to\":\"" + uid
                + "\",\"sendtime\":" + System.currentTimeMillis() + "}";
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        service.onReceiveMessageData(app, new GTTransmitMessage("task-1", "msg-1", payload.getBytes(StandardCharsets.UTF_8)));

        assertTrue(PromptPointUtil.hasPoint(2L));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您的反馈有了新回复", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Clears the starts recorded so far, so the next read returns the start the notification
        // tap caused.
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("user_feedback_reply", opened.getStringExtra("model_extra"));

        // a link push: its notification opens wjznt://app-local-wjz?url=<link>, which the manifest gives the
        // splash screen; the splash hands the link to the main screen, which follows it (AppUtil.openNavUrl)
        String link = "nt://app-wjz/feedBack";
        // This push's send time is at least one millisecond later than the first push's.
        String push = "{\"model\":\"nav_url\",\"content\":\"意见反馈\",\"link\":\"" + link + "\",\"from\":\"0\",\"to\":\"" + uid
                + "\",\"sendtime\":" + (System.currentTimeMillis() + 1) + "}";
        service.onReceiveMessageData(app, new GTTransmitMessage("task-2", "msg-2", push.getBytes(StandardCharsets.UTF_8)));
        // Both notifications can be present, so only the one whose text matches the link push is
        // tapped.
        for (Notification n : shadowOf(nm).getAllNotifications())
            if ("意见反馈".equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) n.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        // The class is set to the activity the package manager resolves for the intent, so
        // Robolectric can build that activity.
        tapped.setClassName(app, app.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        AgreementHelper.AgreementManager.setAgreementAccepted(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tapped).setup().get();
        // Drains every service start queued so far, running each in turn through TaskService's
        // create and startCommand.
        for (Intent task; (task = shadowOf(app).getNextStartedService()) != null; )
            Robolectric.buildService(TaskService.class, task).create().startCommand(0, 1);
        // The splash starts the main screen asynchronously, so this waits for a started activity
        // before reading it.
        Book.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainViewActivity.class.getName(), main.getComponent().getClassName());
        // The main screen intent must carry the push's link unchanged as its wjznt_nav_url extra.
        assertEquals(link, main.getStringExtra("wjznt_nav_url"));
    }
}

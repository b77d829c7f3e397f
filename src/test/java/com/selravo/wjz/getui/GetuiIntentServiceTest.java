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
import com.selravo.wjz.activity.setting.AboutActivity;
import com.selravo.wjz.logic.PromptPointUtil;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J50: a feedback-reply push reaching the app in the background marks the reply and posts a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest {

    @Test
    public void feedbackReplyInBackgroundNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Book.agreed();
        SheetFixture.signIn("jobsepush");
        long uid = UserInfoUtil.getInstance().getUid();
        Robolectric.buildActivity(AboutActivity.class).setup();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        String payload = "{\"model\":\"user_feedback_reply\",\"content\":\"您的反馈有了新回复\",\"from\":\"0\",\"to\":\"" + uid
                + "\",\"sendtime\":" + System.currentTimeMillis() + "}";
        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        service.onReceiveMessageData(app, new GTTransmitMessage("task-1", "msg-1", payload.getBytes(StandardCharsets.UTF_8)));

        assertTrue(PromptPointUtil.hasPoint(2L));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您的反馈有了新回复", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("user_feedback_reply", opened.getStringExtra("model_extra"));
    }
}

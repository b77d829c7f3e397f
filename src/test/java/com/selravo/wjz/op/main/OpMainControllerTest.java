package com.selravo.wjz.op.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.selravo.wjz.Book;
import com.selravo.wjz.R;
import com.selravo.wjz.TestAccounts;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.setting.SettingAppActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.mvp.contract.OpResourceContract;
import com.selravo.wjz.op.base.PopupType;
import com.selravo.wjz.op.event.MainViewEnterEvent;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** J56: a float icon published on the server shows on the home screen and opens its page; an expired or closed one does not. */
@RunWith(RobolectricTestRunner.class)
public class OpMainControllerTest {
    private static final long DAY = 86_400_000L;

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void publishedFloatIconShowsAndOpensItsPage() {
        Book.agreed();
        TestAccounts.signIn("jobs56-op");
        Book.open(4, "jobs56");
        ApiServer server = TestServer.get();
        long now = System.currentTimeMillis();
        server.addOpResource(PopupType.FLOAT_ICON.getType(), 1, now - DAY, now + DAY, "nt://app-wjz/appSetting");
        server.addOpResource(PopupType.FLOAT_ICON.getType(), 1, now - 2 * DAY, now - DAY, "nt://app-wjz/feedBack");

        // The main screen's overlay root, attached as MainViewActivity.onResume does.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setContentView(R.layout.activity_mainview);
        OpMainController.getInstance(host).onOverlayViewAttach(host.findViewById(R.id.ly_root));
        // The op code hops threads between steps; run them in order so the outcome is fixed.
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());

        // The home screen entering the first time asks the server for its resources.
        enterHome();
        ViewGroup overlay = host.findViewById(R.id.rl_rootView);
        SheetFixture.runUntil(() -> overlay.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, overlay.getChildCount());

        overlay.findViewById(R.id.icon_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingAppActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Closed with its button the icon is read: the next visit does not show it again.
        overlay.findViewById(R.id.iv_close_float_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, overlay.getChildCount());
        enterHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, overlay.getChildCount());
    }

    /** A recommend popup (type 1's request) is handed to the view on the main thread, after its 200 ms delay. */
    @Test
    public void recommendIsShownOnTheMainThread() {
        Book.agreed();
        TestAccounts.signIn("jobs56-recommend");
        Book.open(4, "jobs56r");
        long now = System.currentTimeMillis();
        TestServer.get().addOpResource(PopupType.RECOMMEND.getType(), 99, now - DAY, now + DAY, "nt://app-wjz/appSetting");
        List<Thread> shownOn = new CopyOnWriteArrayList<>();
        OpResourceContract.OpResourceView view = (OpResourceContract.OpResourceView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OpResourceContract.OpResourceView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showRecommend")) {
                        shownOn.add(Thread.currentThread());
                    }
                    return method.getName().equals("getContext") ? RuntimeEnvironment.getApplication()
                            : method.getName().equals("isRecommendViewAttach") ? Boolean.TRUE
                            : method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });

        new OpResourcePresenterImpl(view).start(1, false, null);
        SheetFixture.runUntil(() -> !shownOn.isEmpty());
        assertEquals(Looper.getMainLooper().getThread(), shownOn.get(0));
    }

    private static void enterHome() {
        new MainViewEnterEvent.Builder().setType(MainViewEnterEvent.TYPE_FIRST_ENTER_MAIN_SHEET).setBillIdLst(null).buildEvent().post();
    }
}

package com.selravo.wjz;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.github.mzule.activityrouter.router.Routers;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device would play it: starts the stand-in API server (stubs/server), which the
 * app finds through wjz.api.host, and the app through its manifest (the application, then the launcher activity, or
 * the intent given), runs the main looper, follows each activity the
 * app starts, prints every screen's visible texts and writes a PNG of its window to target/screens/.
 * It takes a person's actions in order. Not a test: run it by name.
 *
 * <pre>
 * mvn -B test -Dtest=AppLauncher [-Dlaunch=CLASS|nt://app-wjz/PATH?k=v] [-Dlaunch.extras=k=v,k2=v2]
 *     [-Dlaunch.actions="tap:ID_OR_TEXT;touch:ID_OR_TEXT;type:ID=TEXT;back;wait:MS;open:CLASS|URL"] [-Dlaunch.hold=CLASS,CLASS]
 * </pre>
 * In a typed text, {code:ACCOUNT} stands for the last verification code the server sent to ACCOUNT (the
 * person reading the SMS or mail). Screens named in launch.hold are not started (they are reported).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private int shot;
    private Toast lastToast;

    @Test
    public void launch() throws Exception {
        System.out.println("== API server: " + TestServer.get().getBaseUrl());
        // frames come on Robolectric's clock, as the actions move it: screens that animate until a
        // person taps them (guide bubbles) still let each step end
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        follow(startIntent(app));
        String actions = System.getProperty("launch.actions", "");
        for (String action : actions.split(";")) {
            if (action.trim().isEmpty()) continue;
            System.out.println("== Action: " + action.trim());
            act(action.trim());
            follow(null);
        }
    }

    private Intent startIntent(Application app) {
        Intent intent = intentFor(app, System.getProperty("launch", ""));
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return intent;
    }

    private Intent intentFor(Application app, String launch) {
        Intent intent;
        if (launch.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (launch.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launch));
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("no activity handles " + launch);
            }
            intent.setClassName(app, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, launch);
        }
        return intent;
    }

    /** Starts {@code first} (if given) and then every activity started since, then shows the top screen. */
    private void follow(Intent first) throws Exception {
        Intent next = first;
        for (int guard = 0; guard < 20; guard++) {
            if (next == null) next = nextStarted();
            for (int wait = 0; next == null && wait < 30; wait++) {
                // services started meanwhile run as the system would run them; their background work may
                // start a screen a little later
                if (!runServices()) Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = nextStarted();
            }
            if (next == null) break;
            if (next.getComponent() == null) {
                System.out.println("-- started without a component (not an app screen): " + next);
                next = null;
                continue;
            }
            if (Arrays.asList(System.getProperty("launch.hold", "").split(",")).contains(next.getComponent().getClassName())) {
                System.out.println("-- held, not started: " + next.getComponent().getClassName());
                next = null;
                continue;
            }
            System.out.println("-- starting " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
            stack.add(controller);
            controller.setup();
            idle();
            next = null;
        }
        show();
    }

    /** Runs the services started since (created once, then onStartCommand); false if there was none. */
    @SuppressWarnings("unchecked")
    private boolean runServices() throws Exception {
        boolean ran = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) continue;
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                System.out.println("-- service " + name);
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
            ran = true;
        }
        return ran;
    }

    private Intent nextStarted() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent intent = shadowOf(stack.get(i).get()).getNextStartedActivity();
            if (intent != null) return intent;
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        Activity activity = top();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    private void show() throws Exception {
        Activity activity = top();
        View root = window();
        System.out.println("== Screen: " + (activity == null ? "(none)" : activity.getClass().getName())
                + (root != null && activity != null && root != activity.getWindow().getDecorView() ? " + dialog" : ""));
        if (root == null) return;
        List<String> texts = new ArrayList<>();
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast == null && lastToast.getView() != null) {
                // the app's own toast view (ToastManager) holds its text
                List<String> viewTexts = new ArrayList<>();
                collectTexts(lastToast.getView(), viewTexts);
                toast = String.join(" ", viewTexts);
            }
            texts.add("toast: " + toast);
        }
        collectTexts(root, texts);
        for (String text : texts) System.out.println("   " + text);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++shot, activity == null ? "window" : activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [png " + file.getPath() + "]");
        }
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String id = idName(view);
            if (text != null && text.length() > 0) {
                out.add((id == null ? "" : id + ": ") + text.toString().replace('\n', ' '));
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                out.add((id == null ? "" : id + ": ") + "[" + ((EditText) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void act(String action) throws Exception {
        String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
        String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap": {
                View view = find(window(), arg);
                if (view == null) throw new IllegalArgumentException("nothing to tap: " + arg);
                view.performClick();
                break;
            }
            case "longtap": {
                View view = find(window(), arg);
                if (view == null) throw new IllegalArgumentException("nothing to long-press: " + arg);
                view.performLongClick();
                break;
            }
            case "touch": {
                // a finger's tap at the view's centre, for views that read touches rather than clicks
                View view = find(window(), arg);
                if (view == null) throw new IllegalArgumentException("nothing to touch: " + arg);
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "type": {
                int eq = arg.indexOf('=');
                View view = find(window(), arg.substring(0, eq));
                if (!(view instanceof TextView)) throw new IllegalArgumentException("nothing to type into: " + arg);
                String text = arg.substring(eq + 1);
                Matcher code = Pattern.compile("\\{code:([^}]*)}").matcher(text);
                ((TextView) view).setText(code.find() ? code.replaceAll(TestServer.get().verificationCode(code.group(1))) : text);
                break;
            }
            case "back": {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else if (top() != null) top().onBackPressed();
                break;
            }
            case "open":
                // an app route opens as the app's own links do; a class name as a widget or notification starts it
                if (arg.startsWith("nt://")) Routers.open(RuntimeEnvironment.getApplication(), arg);
                else follow(intentFor(RuntimeEnvironment.getApplication(), arg));
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
        idle();
    }

    /** A view by its id name, else the first visible view whose text is {@code key}. */
    private static View find(View root, String key) {
        if (root == null) return null;
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        if (id != 0) {
            View view = root.findViewById(id);
            if (view != null) return view;
        }
        return findText(root, key);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}

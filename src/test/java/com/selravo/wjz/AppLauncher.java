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
 *     [-Dlaunch.actions="tap:ID_OR_TEXT;touch:ID_OR_TEXT;type:ID=TEXT;back;wait:MS;open:CLASS|URL;nav:URL"] [-Dlaunch.hold=CLASS,CLASS]
 * </pre>
 * In a typed text, {code:ACCOUNT} stands for the last verification code the server sent to ACCOUNT (the
 * person reading the SMS or mail). Screens named in launch.hold are not started (they are reported) unless open: names them.
 * -Dlaunch.screens=DIR puts the PNGs in DIR instead of target/screens; -Dlaunch.showEach=true shows each screen as it starts.
 * More actions: draw:ID=0,1,2,4,6 (a pattern over a 3x3 pad), home:MS (background for MS ms, then back), alarm (the
 * next alarm fires), home: (the app in the background until a screen of it starts), notification (lists the posted
 * ones, taps the newest), push:JSON (a Getui transmit message; push:{invite:ACCOUNT} the last book invite the server pushed to ACCOUNT),
 * widget / widget:ID (the home-screen widget updated / its view ID tapped), publish:TYPE=NAV_URL (a campaign resource
 * published on the server stand-in; publish:notice=LINK an official notice; publish:cardN=LINK an operation card of the
 * home, card template N of 1-6, whose pictures open LINK), hold:CLASS,... (the screens held from then on), nav:URL (a link followed by UrlNavigator),
 * page (the top web view's pages finish loading), js:CALL (the page's script calls the bridge with a JSON call),
 * file:PATH (prints a file of the app's files folder).
 * key:LABEL (a finger on the key LABEL of the shown number keyboard); -Dlaunch.qualifiers=h1400dp gives a taller screen;
 * -Dlaunch.rxclock=true runs Rx 1's computation work (timers, e.g. the main screen's 3 s end) on the main looper's clock, as MainScreen does.
 * photo:NAME (a picture taken with the camera, in the media store), gallery:NAME (the person picks that picture in the gallery
 * the top screen opened for a result, ACTION_PICK; gallery: leaves it without a pick), allow (the person allows the permissions the top screen
 * asked for last), item:ID=N[/PART] (a tap on the N-th shown child of the list or grid ID, e.g. an icon with no text, or on its view PART;
 * a PART that is a number M: that child's M-th child, e.g. item:ly_grid=0/1 a home grid card's second picture).
 * start:CLASS (a screen as IntentHelper.startActivity opens it, e.g. the travel or investment page's add button).
 * pick:YYYY-MM-DD (a finger on that day of the shown date picker; then tap:mdtp_ok).
 * location:LAT,LNG (the device's last known position, which the location SDK reports on its next start);
 * enter:ID (the keyboard's action key, e.g. search, pressed in the field ID).
 * longtap:ID_OR_TEXT (a long press on the view, or the row holding it; where none takes long clicks, a finger held a second on it); touch: refuses a view below the window's edge.
 * A shown popup window (a drop-down menu) is in front of its screen: tap:, touch: and the printed texts reach it, the PNG
 * draws it over the screen, back closes it. back is the device's back key (down, then up) sent to the window in front:
 * a focusable popup, else the dialog in front or the screen, whose key handlers (onKeyDown, onKeyUp, dispatchKeyEvent) run
 * first; the default ends in onBackPressed (DeviceBack: what the screen does itself first, else its own finish(), which may
 * set its result); a screen that moves its task to the back sends the app to the background, as home: does.
 * type:LIST#N/PART=TEXT types into the view PART of the N-th shown child of the list LIST (e.g. a budget row's field).
 * A screen started for a result hands its result to the screen that started it when it finishes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {com.selravo.wjz.widget.WjzAppWidgetProviderTest.HomeScreen.class, AppLauncher.DeviceBack.class, AppLauncher.ShownPopup.class, AppLauncher.Sound.class, AppLauncher.ServiceStart.class})
public class AppLauncher {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    private int startId;
    private int widgetId;
    private int shot;
    private Toast lastToast;
    private int toastsShown;
    /** Screens started for a result: the starter and the request code, handed the result when they finish. */
    private final Map<Activity, Object[]> forResult = new HashMap<>();
    private Object[] starter;
    /** The screen waiting for the gallery's pick and its request code. */
    private Object[] picking;

    @Test
    public void launch() throws Exception {
        System.out.println("== API server: " + TestServer.get().getBaseUrl());
        // frames come on Robolectric's clock, as the actions move it: screens that animate until a
        // person taps them (guide bubbles) still let each step end
        ShadowChoreographer.setPaused(true);
        if (!System.getProperty("launch.qualifiers", "").isEmpty()) RuntimeEnvironment.setQualifiers("+" + System.getProperty("launch.qualifiers"));
        if (Boolean.getBoolean("launch.rxclock")) rx.plugins.RxJavaHooks.setOnComputationScheduler(s -> rx.android.schedulers.AndroidSchedulers.mainThread());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        // the device's system volume at Android's default, 7 of 7 (the number keyboard's key sound follows it; Robolectric starts it at 0)
        android.media.AudioManager audio = (android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        audio.setStreamVolume(android.media.AudioManager.STREAM_SYSTEM, 7, 0);
        // its external storage mounted, as a device's is (Robolectric reports it not mounted; a share copies its picture there)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the services the application started as it was created run after the first screen's start, as on a device
        ServiceStart.launcher = this;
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
        starter = null;
        // a screen the app started comes up before the finished ones go, so the app stays in front as on a device
        Intent next = first != null ? first : nextStarted();
        if (next == null) settle();
        for (int guard = 0; guard < 20; guard++) {
            if (next == null) next = nextStarted();
            for (int wait = 0; next == null && wait < 30; wait++) {
                // services started meanwhile run as the system would run them; their background work may
                // start a screen a little later
                if (!runServices()) Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // a redraw asked for (a sync barrier) holds back the posted work until the next frame, which a
                // device draws while the person waits: one frame's time passes
                if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                next = nextStarted();
            }
            if (next == null) break;
            ResolveInfo own = next.getComponent() != null ? null : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            if (own != null && RuntimeEnvironment.getApplication().getPackageName().equals(own.activityInfo.packageName)) {
                // a link one of the app's own screens answers (its manifest intent filters), as the system resolves it
                next.setClassName(own.activityInfo.packageName, own.activityInfo.name);
            }
            if (next.getComponent() == null) {
                // the device's gallery, asked for a pick (ACTION_PICK for a result), waits for the person: gallery:NAME
                boolean gallery = Intent.ACTION_PICK.equals(next.getAction()) && starter != null;
                if (gallery) picking = starter;
                System.out.println((gallery ? "-- the gallery opens for a pick (gallery:NAME): " : "-- started without a component (not an app screen): ") + next);
                next = null;
                continue;
            }
            // started SINGLE_TOP over a screen of its class (a notification's main screen): that screen takes the intent
            ActivityController<? extends Activity> same = shown();
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && same != null && same.get().getClass().getName().equals(next.getComponent().getClassName())) {
                System.out.println("-- new intent for " + next.getComponent().getClassName());
                if (background) foreground(true);
                (stopped.remove(same) ? same.restart().start() : same.pause()).newIntent(parcelled(next)).resume();
                idle();
                next = null;
                continue;
            }
            // a held screen the app starts is not started; one opened by name (open:) is
            if (next != first && Arrays.asList(System.getProperty("launch.hold", "").split(",")).contains(next.getComponent().getClassName())) {
                System.out.println("-- held, not started: " + next.getComponent().getClassName());
                next = null;
                continue;
            }
            System.out.println("-- starting " + next.getComponent().getClassName());
            // the screen gets its own copy of the intent, as the system hands it over (extras cross in a parcel)
            next = parcelled(next);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
            // the screen it covers is paused, then stopped once the new one is up (and resumed when it shows again)
            // a screen of an app in the background (home:) brings it to the front, over its stopped screen
            ActivityController<? extends Activity> covered = stopped.contains(shown()) ? null : shown();
            if (background) foreground(true);
            if (covered != null) covered.pause();
            stack.add(controller);
            if (starter != null) forResult.put(controller.get(), starter);
            starter = null;
            controller.setup();
            if (covered != null) stopped.add(covered.stop());
            idle();
            // -Dlaunch.showEach=true: each screen is shown as soon as it is up (a screen whose process may end soon)
            if (Boolean.getBoolean("launch.showEach")) show();
            next = null;
        }
        settle();
        idle();
        show();
    }

    /** Results go back to the screens that asked, finished screens go away, and the screen shown again resumes. */
    private void settle() {
        // as on a device: the finished screen pauses, the one under it starts again, gets its results and resumes,
        // then the finished one stops and goes away (its presenters leave the event bus)
        Map<ActivityController<? extends Activity>, Boolean> leaving = new java.util.LinkedHashMap<>();
        for (ActivityController<? extends Activity> done : stack) {
            if (!done.get().isFinishing() || done.get().isDestroyed()) continue;
            boolean wasStopped = stopped.remove(done);
            leaving.put(done, wasStopped);
            if (!wasStopped) done.pause();
        }
        ActivityController<? extends Activity> shown = shown();
        boolean back = shown != null && !background && stopped.remove(shown);
        if (back) shown.restart().start();
        for (ActivityController<? extends Activity> done : stack) {
            Object[] to = forResult.get(done.get());
            if (to == null || !done.get().isFinishing()) continue;
            forResult.remove(done.get());
            shadowOf((Activity) to[0]).callOnActivityResult((Integer) to[1], shadowOf(done.get()).getResultCode(), parcelled(shadowOf(done.get()).getResultIntent()));
            idle();
        }
        if (back) shown.resume();
        for (Map.Entry<ActivityController<? extends Activity>, Boolean> done : leaving.entrySet())
            (done.getValue() ? done.getKey() : done.getKey().stop()).destroy();
        idle();
    }

    /** A copy of the intent as the system hands it to a screen (a start, a new intent or a result): its extras cross in a parcel. */
    private static Intent parcelled(Intent intent) {
        if (intent == null) return null;
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private ActivityController<? extends Activity> shown() {
        for (int i = stack.size() - 1; i >= 0; i--) if (!stack.get(i).get().isFinishing()) return stack.get(i);
        return null;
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
            if (intent.getExtras() != null) System.out.println("-- service " + name + " started with " + intent.getExtras());
            controller.withIntent(intent).startCommand(0, ++startId);
            ran = true;
        }
        return ran;
    }

    private Intent nextStarted() {
        starter = null;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent intent = shadowOf(stack.get(i).get()).getNextStartedActivity();
            if (intent == null) continue;
            for (org.robolectric.shadows.ShadowActivity.IntentForResult asked; (asked = shadowOf(stack.get(i).get()).getNextStartedActivityForResult()) != null; ) {
                if (asked.intent.filterEquals(intent) && asked.requestCode >= 0) {
                    starter = new Object[]{top() != null ? top() : stack.get(i).get(), asked.requestCode};  // the screen in front asked (the queue is the app's, not a screen's)
                    break;
                }
            }
            return intent;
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
        Activity activity = top();
        // a popup window (a drop-down menu) shown over the screen is in front of it
        if (popup(activity) != null) return popup(activity).getContentView().getRootView();
        return behindPopup(activity);
    }

    /** The window under a popup: the dialog in front, else the screen. */
    private static View behindPopup(Activity activity) {
        // the dialog shown last that still shows (one closed since, e.g. a passing prompt, shows the one below it again);
        // a dialog left showing on a screen below (e.g. a chooser that started the top one) is not in front
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        dialogs.add(ShadowDialog.getLatestDialog());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null
                    && (ownerOf(dialog.getContext()) == null || ownerOf(dialog.getContext()) == activity)) return dialog.getWindow().getDecorView();
        }
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** The popup window shown last, while it shows over {@code activity} (or over no screen), else null. */
    private static android.widget.PopupWindow popup(Activity activity) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing() || popup.getContentView() == null) return null;
        Activity owner = ownerOf(popup.getContentView().getContext());
        return owner == null || owner == activity ? popup : null;
    }

    private void show() throws Exception {
        Activity activity = top();
        View root = window();
        // a popup shows over its screen; the PNG draws both, the texts are the popup's
        View screen = activity != null && popup(activity) != null ? activity.getWindow().getDecorView() : root;
        System.out.println("== Screen: " + (activity == null ? "(none)" : activity.getClass().getName())
                + (screen != root ? " + popup" : root != null && activity != null && root != activity.getWindow().getDecorView() ? " + dialog" : ""));
        if (root == null) return;
        List<String> texts = new ArrayList<>();
        // the app shows its messages on one reused Toast (ToastHelper): each show counts
        if (ShadowToast.getLatestToast() != null && ShadowToast.shownToastCount() != toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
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
        // the sounds started since (Sound), by asset name
        synchronized (Sound.started) {
            for (String sound : Sound.started) texts.add("sound: " + sound);
            Sound.started.clear();
        }
        collectTexts(root, texts);
        for (String text : texts) System.out.println("   " + text);
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            screen.draw(canvas);
            if (screen != root) {
                // where the window manager puts the popup's window: its gravity and offsets, kept on the display (moved in)
                android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                android.graphics.Rect display = new android.graphics.Rect(0, 0, screen.getWidth(), screen.getHeight()), frame = new android.graphics.Rect();
                android.view.Gravity.apply(at.gravity, root.getWidth(), root.getHeight(), display, at.x, at.y, frame, root.getLayoutDirection());
                android.view.Gravity.applyDisplay(at.gravity, display, frame, root.getLayoutDirection());
                canvas.translate(frame.left, frame.top);
                root.draw(canvas);
            }
            File dir = new File(System.getProperty("launch.screens", "target/screens"));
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
        // an id the code gives (a popup menu's rows) is no resource and has no name
        if (view.getId() == View.NO_ID || view.getId() >>> 24 == 0) return null;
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
                // an item of a list or grid (share chooser ...): the tap is the list's item click
                View item = view;
                while (!view.isClickable() && item.getParent() instanceof View && !(item.getParent() instanceof android.widget.AdapterView)) item = (View) item.getParent();
                if (!view.isClickable() && item.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
                    list.performItemClick(item, list.getPositionForView(item), list.getItemIdAtPosition(list.getPositionForView(item)));
                } else view.performClick();
                break;
            }
            case "longtap": {
                View view = find(window(), arg);
                if (view == null) throw new IllegalArgumentException("nothing to long-press: " + arg);
                // the finger holds the row the text sits in (a list row takes the long press, not its label)
                View held = view;
                while (!view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                if (!view.isLongClickable() || !view.performLongClick()) {
                    // no row takes the long click: the finger stays a second on the text (a home card times the press itself)
                    int[] at = new int[2];
                    held.getLocationInWindow(at);
                    float x = at[0] + held.getWidth() / 2f, y = at[1] + held.getHeight() / 2f;
                    long t = SystemClock.uptimeMillis();
                    held.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                    held.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                }
                break;
            }
            case "touch": {
                // a finger's tap at the view's centre, for views that read touches rather than clicks
                View view = find(window(), arg);
                if (view == null) throw new IllegalArgumentException("nothing to touch: " + arg);
                // the finger lands on the text itself, not the middle of the clickable parent holding it
                ArrayList<View> texts = new ArrayList<>();
                view.findViewsWithText(texts, arg, View.FIND_VIEWS_WITH_TEXT);
                for (View text : texts) if (text.isShown() && text instanceof TextView && arg.contentEquals(((TextView) text).getText())) { view = text; break; }
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                // a finger reaches only what the window shows (a short screen: -Dlaunch.qualifiers=h1400dp)
                if (x >= view.getRootView().getWidth() || y >= view.getRootView().getHeight()) throw new IllegalArgumentException("off the screen: " + arg);
                long t = SystemClock.uptimeMillis();
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                // a field touched takes the focus, and the screen knows it (Robolectric reports an activity's focus only as told)
                if (view.isFocusableInTouchMode() && view.requestFocus() && top() != null) shadowOf(top()).setCurrentFocus(view);
                break;
            }
            case "type": {
                int eq = arg.indexOf('=');
                String key = arg.substring(0, eq);
                // LIST#N/PART: the view PART of the N-th shown child of the list LIST (rows with one field id each)
                View view = key.contains("#") ? find(((ViewGroup) find(window(), key.substring(0, key.indexOf('#')))).getChildAt(
                        Integer.parseInt(key.substring(key.indexOf('#') + 1, key.indexOf('/')))), key.substring(key.indexOf('/') + 1)) : find(window(), key);
                if (!(view instanceof TextView)) throw new IllegalArgumentException("nothing to type into: " + arg);
                String text = arg.substring(eq + 1);
                Matcher code = Pattern.compile("\\{code:([^}]*)}").matcher(text);
                ((TextView) view).setText(code.find() ? code.replaceAll(TestServer.get().verificationCode(code.group(1))) : text);
                break;
            }
            case "back": {
                // the device's back key, down then up, through the window in front as the system's input sends it: a focusable
                // popup (it closes), else the dialog in front or the screen, whose own key handlers (dispatchKeyEvent, onKeyDown,
                // onKeyUp) run first; the default onKeyUp's back ends in onBackPressed (DeviceBack)
                Activity activity = top();
                android.widget.PopupWindow popup = popup(activity);
                View target = popup != null && popup.isFocusable() ? window() : behindPopup(activity);
                if (target == null) throw new IllegalArgumentException("no window for back");
                long t = SystemClock.uptimeMillis();
                DeviceBack.movedToBack = false;
                android.view.KeyEvent down = new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0);
                if (!target.dispatchKeyEventPreIme(down)) target.dispatchKeyEvent(down);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // a screen that moved its task to the back on the down lost the focus: its up comes canceled, as the system
                // cancels the keys held when the focus leaves a window
                android.view.KeyEvent up = new android.view.KeyEvent(t, SystemClock.uptimeMillis(), android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0,
                        0, android.view.KeyCharacterMap.VIRTUAL_KEYBOARD, 0, DeviceBack.movedToBack ? android.view.KeyEvent.FLAG_CANCELED : 0);
                if (!target.dispatchKeyEventPreIme(up)) target.dispatchKeyEvent(up);
                if (DeviceBack.movedToBack && activity != null) {
                    // the app goes to the background, as with home: (until a screen of it starts)
                    System.out.println("   the app moves to the background (moveTaskToBack)");
                    for (ActivityController<? extends Activity> c : stack) if (c.get() == activity && !stopped.contains(c)) {
                        foreground(false);
                        stopped.add(c.pause().stop());
                    }
                }
                break;
            }
            case "open":
                // an app route opens as the app's own links do; a class name as a widget or notification starts it
                if (arg.startsWith("nt://")) Routers.open(RuntimeEnvironment.getApplication(), arg);
                else follow(intentFor(RuntimeEnvironment.getApplication(), arg));
                break;
            case "nav":
                // a link followed as the app's op resources, pages and notifications follow theirs (UrlNavigator, from the top screen or the app)
                System.out.println("   navigate -> " + new com.selravo.wjz.op.base.UrlNavigator(top() != null ? top() : RuntimeEnvironment.getApplication()).navigate(false, arg, null));
                break;
            case "publish": {
                // the operator publishes a campaign resource on the server stand-in, shown from a day ago to a day on: publish:TYPE=NAV_URL;
                // publish:notice=LINK publishes an official notice of that link, titled with its page name
                long now = System.currentTimeMillis();
                String link = arg.substring(arg.indexOf('=') + 1);
                if (arg.startsWith("notice=")) TestServer.get().addNotice(link.replaceAll(".*/|\\.html?$", ""), link, link);
                // publish:cardN=LINK publishes an operation card of the home, card template N (1-6), whose pictures open LINK
                else if (arg.startsWith("card")) TestServer.get().addOperationCard(Integer.parseInt(arg.substring(4, arg.indexOf('='))), link);
                else TestServer.get().addOpResource(arg.substring(0, arg.indexOf('=')), 1, now - 86_400_000L, now + 86_400_000L, link);
                break;
            }
            case "page": {
                // the browser engine finishes each page the top screen's web view loads (Robolectric's renders none); a page
                // that hands on to the next URL (the bridge page first) is followed for up to 5 s
                android.webkit.WebView web = webView(window());
                String done = null;
                for (int i = 0; i < 50; i++, Thread.sleep(100), idle()) {
                    String url = shadowOf(web).getLastLoadedUrl();
                    if (url == null || url.equals(done)) continue;
                    System.out.println("   page loaded: " + url);
                    shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                    if (shadowOf(web).getWebChromeClient() != null) shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
                    done = url;
                }
                break;
            }
            case "js": {
                // the page's script calls the app's bridge (web.send with a JSON call and a callback id); the answer is printed
                android.webkit.WebView web = webView(window());
                String message = new org.json.JSONObject().put("method", "send").put("types", new org.json.JSONArray().put("string").put("function"))
                        .put("args", new org.json.JSONArray().put(arg).put(++startId)).toString();
                String before = shadowOf(web).getLastEvaluatedJavascript();
                shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), message, "", new android.webkit.JsPromptResult(r -> { }));
                idle();
                String answer = shadowOf(web).getLastEvaluatedJavascript();
                System.out.println("   bridge answer: " + (answer == null || answer.equals(before) ? "(no script back)" : answer));
                break;
            }
            case "file": {
                // a developer reads a file the app wrote in its files folder (e.g. the analytics sink)
                File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), arg);
                for (int i = 0; i < 50 && !file.exists(); i++) Thread.sleep(100);
                System.out.println("   file " + arg + ":");
                if (file.exists()) for (String line : java.nio.file.Files.readAllLines(file.toPath())) System.out.println("   | " + line);
                break;
            }
            case "hold":
                // hold:CLASS,CLASS replaces the screens held from now on (hold: holds none)
                System.setProperty("launch.hold", arg);
                break;
            case "draw": {
                // a finger drawn over a 3x3 pattern pad through cells row*3+column, e.g. draw:lock_pattern=0,1,2,4,6
                View pad = find(window(), arg.substring(0, arg.indexOf('=')));
                String[] cells = arg.substring(arg.indexOf('=') + 1).split(",");
                float size = Math.min(pad.getWidth(), pad.getHeight()) / 3f, left = (pad.getWidth() - 3 * size) / 2, top = (pad.getHeight() - 3 * size) / 2;
                long t = SystemClock.uptimeMillis();
                for (int i = 0; i <= cells.length; i++) {
                    int c = Integer.parseInt(cells[Math.min(i, cells.length - 1)].trim());
                    int what = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, what, left + size * (c % 3 + 0.5f), top + size * (c / 3 + 0.5f), 0));
                }
                break;
            }
            case "home": {
                // Home pressed: the app stays in the background ARG ms of wall time, then the person comes back to it;
                // home: with no time leaves it there (a push finds it in the background) until a screen of it starts
                ActivityController<? extends Activity> shown = null;
                for (ActivityController<? extends Activity> c : stack) if (c.get() == top()) shown = c;
                foreground(false);
                shown.pause().stop();
                if (arg.isEmpty() && stopped.add(shown)) break;
                Thread.sleep(Long.parseLong(arg));
                foreground(true);
                shown.restart().start().resume();
                break;
            }
            case "alarm": {
                // the clock reaches the next alarm the app set: the system fires it
                org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE));
                org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
                if (next == null) throw new IllegalArgumentException("no alarm set");
                System.out.println("   alarm fires, set for " + new java.util.Date(next.getTriggerAtMs()));
                alarms.fireAlarm(next);
                break;
            }
            case "notification": {
                // the person pulls down the shade: the app's notifications, and a tap on the latest
                List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
                for (android.app.Notification n : posted) System.out.println("   notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
                if (posted.isEmpty()) throw new IllegalArgumentException("no notification");
                android.app.Notification newest = posted.get(0);
                for (android.app.Notification n : posted) if (n.when >= newest.when) newest = n;
                newest.contentIntent.send();
                break;
            }
            case "push": {
                // a Getui transmit message (its JSON payload) handed to the app's intent service, as the push service does;
                // {invite:ACCOUNT} is the last book invite the server stand-in pushed to ACCOUNT
                Matcher invite = Pattern.compile("\\{invite:([^}]*)}").matcher(arg);
                String payload = invite.matches() ? TestServer.get().invitePush(invite.group(1)) : arg;
                if (payload == null) throw new IllegalArgumentException("no invite for " + invite.group(1));
                Robolectric.buildService(com.selravo.wjz.getui.GetuiIntentService.class).create().get().onReceiveMessageData(RuntimeEnvironment.getApplication(),
                        new com.igexin.sdk.message.GTTransmitMessage("launcher", "msg-" + (++startId), payload.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                break;
            }
            case "widget": {
                // the home screen's widget, placed once: widget = an update as the home screen asks, widget:ID = a tap on its view ID
                Application app = RuntimeEnvironment.getApplication();
                org.robolectric.shadows.ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
                if (widgetId == 0) widgetId = widgets.createWidget(com.selravo.wjz.widget.WjzAppWidgetProvider.class, R.layout.appwidget_layout);
                if (arg.isEmpty()) app.sendBroadcast(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, com.selravo.wjz.widget.WjzAppWidgetProvider.class)
                        .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
                else find(widgets.getViewFor(widgetId), arg).performClick();
                idle();
                List<String> texts = new ArrayList<>();
                collectTexts(widgets.getViewFor(widgetId), texts);
                System.out.println("   widget: " + texts);
                break;
            }
            case "key": {
                android.inputmethodservice.KeyboardView keys = keyboard(window());
                if (keys == null) throw new IllegalArgumentException("no keyboard shown for key " + arg);
                for (android.inputmethodservice.Keyboard.Key key : keys.getKeyboard().getKeys()) {
                    if (!arg.equals(String.valueOf(key.label))) continue;
                    float x = key.x + key.width / 2f + keys.getPaddingLeft(), y = key.y + key.height / 2f + keys.getPaddingTop();
                    long t = SystemClock.uptimeMillis();
                    keys.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    keys.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                }
                break;
            }
            case "photo": {
                // a picture the camera took (external storage DCIM/Camera/ARG), listed in the device's media store
                File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
                dir.mkdirs();
                File file = new File(dir, arg);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
                    picture.eraseColor(Color.rgb(40, 120, 200));
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                android.content.ContentValues row = new android.content.ContentValues();
                row.put(android.provider.MediaStore.Images.Media._ID, MediaStoreProvider.rows.size() + 1);
                row.put(android.provider.MediaStore.Images.Media.DATA, file.getPath());
                row.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                MediaStoreProvider.rows.add(0, row);
                org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new MediaStoreProvider());
                break;
            }
            case "gallery": {
                // the person picks, in the gallery the top screen opened, the picture photo:ARG took (its media-store uri, as a
                // gallery returns it); gallery: with no name leaves the gallery without a pick
                if (picking == null) throw new IllegalArgumentException("no gallery open");
                Intent picked = null;
                for (android.content.ContentValues row : MediaStoreProvider.rows)
                    if (!arg.isEmpty() && row.getAsString(android.provider.MediaStore.Images.Media.DATA).endsWith("/" + arg))
                        picked = new Intent().setData(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getAsLong(android.provider.MediaStore.Images.Media._ID)));
                if (!arg.isEmpty() && picked == null) throw new IllegalArgumentException("no picture " + arg + " (photo:" + arg + " takes it)");
                shadowOf((Activity) picking[0]).callOnActivityResult((Integer) picking[1], picked != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, parcelled(picked));
                picking = null;
                break;
            }
            case "location": {
                // the device's position: location:LAT,LNG becomes the GPS provider's last known location
                String[] at = arg.split(",");
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(at[0].trim()));
                fix.setLongitude(Double.parseDouble(at[1].trim()));
                fix.setTime(System.currentTimeMillis());
                shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                        .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
                break;
            }
            case "enter": {
                // the keyboard's action key (enter, search) in the field: enter:ID
                TextView field = (TextView) find(window(), arg);
                if (field == null) throw new IllegalArgumentException("no field: " + arg);
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "allow": {
                // the system's permission dialog: the person allows what the top screen asked for last
                Activity shown = top();
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                break;
            }
            case "item": {
                // item:ID=N[/PART] taps the N-th shown child (from 0) of the list or grid ID, or its view PART (e.g. a check box)
                ViewGroup list = (ViewGroup) find(window(), arg.substring(0, arg.indexOf('=')));
                String[] at = arg.substring(arg.indexOf('=') + 1).split("/");
                View item = list.getChildAt(Integer.parseInt(at[0]));
                // a PART that is a number is the child of that place (a grid the code builds in a row, e.g. a home card's pictures)
                (at.length > 1 ? at[1].matches("\\d+") ? ((ViewGroup) item).getChildAt(Integer.parseInt(at[1])) : find(item, at[1]) : item).performClick();
                break;
            }
            case "start":
                // a screen as the app's plain start opens it (IntentHelper.startActivity: string extras, none), e.g. a page's add button
                follow(com.selravo.wjz.utils.IntentHelper.buildIntentFromStrings((String) null, null).setClassName(RuntimeEnvironment.getApplication(), arg));
                break;
            case "pick": {
                // a finger on a day (YYYY-MM-DD) of the shown date picker
                for (android.app.Fragment f : top().getFragmentManager().getFragments()) {
                    String[] v = arg.split("-");
                    if (f instanceof com.wdullaer.materialdatetimepicker.date.DatePickerDialog)
                        ((com.wdullaer.materialdatetimepicker.date.DatePickerDialog) f).onDayOfMonthSelected(Integer.parseInt(v[0]), Integer.parseInt(v[1]) - 1, Integer.parseInt(v[2]));
                }
                break;
            }
            case "wait":
                // the app's own threads (e.g. image decoding for a picture) run in real time, as on a
                // device: a person's pause gives them a little of it
                for (long left = Long.parseLong(arg); left > 0; left -= 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
                    Thread.sleep(20);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
        idle();
    }

    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static android.inputmethodservice.KeyboardView keyboard(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.inputmethodservice.KeyboardView) return (android.inputmethodservice.KeyboardView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.inputmethodservice.KeyboardView found = keyboard(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A view by its id name, else the first visible view whose text is {@code key}. */
    private static View find(View root, String key) {
        if (root == null) return null;
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        if (id == 0) id = root.getResources().getIdentifier(key, "id", "android"); // e.g. a dialog's android:id/input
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

    private static boolean background;

    /** The app's process as the system reports it: in the foreground or not (the lock timer and pushes read it). */
    private static void foreground(boolean on) {
        background = !on;
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = on ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
    }

    /** The device's media store as the picture picker reads it: the pictures taken (photo:), newest first. */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        static final List<android.content.ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (android.content.ContentValues row : rows) {
                // a picture's own uri (a gallery's pick) reads its row alone
                String id = uri.getLastPathSegment();
                if (id != null && id.matches("\\d+") && !id.equals(row.getAsString(android.provider.MediaStore.Images.Media._ID))) continue;
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
                cursor.addRow(values);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * An activity's default back as a device ends it on SDK 35: the framework fragments' back stack pops, else the system has the
     * screen finish itself (finishAfterTransition, then its own finish(), which may set a result). Robolectric's only marks it
     * finished. It is reached as on a device: back's key events go through the window, the screen's own key handlers first, and
     * the default onKeyUp calls onBackPressed; screens that handle back themselves (onBackPressed overrides, support fragments)
     * still do before they reach it. moveTaskToBack is noted: the launcher's back then sends the app to the background.
     */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class DeviceBack extends org.robolectric.shadows.ShadowActivity {
        /** A screen moved its task to the back (the launcher's back: the app goes to the background). */
        static boolean movedToBack;

        @org.robolectric.annotation.Implementation
        protected boolean moveTaskToBack(boolean nonRoot) {
            movedToBack = true;
            return super.moveTaskToBack(nonRoot);
        }

        @org.robolectric.annotation.Implementation
        protected void onBackPressed() {
            android.app.FragmentManager fragments = realActivity.getFragmentManager();
            if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) return;
            new android.os.Handler(Looper.getMainLooper()).post(realActivity::finishAfterTransition);
        }
    }

    /**
     * A service the app starts runs as on a device: the system's start reaches the main thread behind the work the app posted
     * before it and ahead of what it posts after it (a broadcast, e.g. the widget's refresh after a saved bill). Robolectric's
     * only notes the start; once the launcher's first screen starts, each start posts the run of the services started so far.
     */
    @org.robolectric.annotation.Implements(className = "android.app.ContextImpl")
    public static class ServiceStart extends org.robolectric.shadows.ShadowContextImpl {
        static AppLauncher launcher;

        @org.robolectric.annotation.Implementation
        protected android.content.ComponentName startService(Intent service) {
            android.content.ComponentName started = super.startService(service);
            AppLauncher running = launcher;
            if (running != null) new android.os.Handler(Looper.getMainLooper()).post(() -> {
                try { running.runServices(); } catch (Exception e) { throw new RuntimeException(e); }
            });
            return started;
        }
    }

    /** A popup window shows as on a device: the window manager adds its window over the screen (Robolectric's only notes it). */
    @org.robolectric.annotation.Implements(android.widget.PopupWindow.class)
    public static class ShownPopup extends org.robolectric.shadows.ShadowPopupWindow {
        @org.robolectric.annotation.RealObject private android.widget.PopupWindow real;

        @org.robolectric.annotation.Implementation
        protected void invokePopup(android.view.WindowManager.LayoutParams params) {
            super.invokePopup(params);
            org.robolectric.util.reflector.Reflector.reflector(Popup.class, real).invokePopup(params);
        }
    }

    @org.robolectric.util.reflector.ForType(android.widget.PopupWindow.class)
    interface Popup {
        @org.robolectric.util.reflector.Direct
        void invokePopup(android.view.WindowManager.LayoutParams params);
    }

    /**
     * A sound plays as on a device: a player set to a part of the app's package (AssetManager.openFd: an asset stored
     * uncompressed) plays it for 300 ms, and each start is printed with the screen by its asset name, as a toast is.
     */
    @org.robolectric.annotation.Implements(android.media.MediaPlayer.class)
    public static class Sound extends org.robolectric.shadows.ShadowMediaPlayer {
        static final List<String> started = new ArrayList<>();
        /** The app's assets that open as a file descriptor, by their place in the package ("offset:length"). */
        private static Map<String, String> assets;
        private String asset;

        @org.robolectric.annotation.Implementation
        protected void setDataSource(java.io.FileDescriptor fd, long offset, long length) throws java.io.IOException {
            addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(fd, offset, length), new MediaInfo(300, 0));
            super.setDataSource(fd, offset, length);
            asset = assetAt(offset, length);
        }

        @org.robolectric.annotation.Implementation
        protected void start() {
            super.start();
            synchronized (started) { started.add(asset != null ? asset : "(not an asset)"); }
        }

        private static synchronized String assetAt(long offset, long length) {
            if (assets == null) {
                assets = new HashMap<>();
                listAssets(RuntimeEnvironment.getApplication().getAssets(), "");
            }
            return assets.get(offset + ":" + length);
        }

        private static void listAssets(android.content.res.AssetManager manager, String dir) {
            String[] names;
            try { names = manager.list(dir); } catch (java.io.IOException e) { return; }
            for (String name : names) {
                String path = dir.isEmpty() ? name : dir + "/" + name;
                try (android.content.res.AssetFileDescriptor fd = manager.openFd(path)) {
                    assets.put(fd.getStartOffset() + ":" + fd.getLength(), path);
                } catch (java.io.IOException e) {
                    listAssets(manager, path);  // a folder, or a compressed file (no descriptor)
                }
            }
        }
    }

    private static Activity ownerOf(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) context = ((android.content.ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The work due now runs, then each frame a shown screen waits for (a layout or redraw asked for: its sync barrier heads
     * the main queue) is drawn at its vsync, as a device draws them while the screen works; no other time passes (a person's
     * pause is wait:). A screen that animates for good gets at most about 500 ms.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 34 && ShadowChoreographer.getNextVsyncTimeNanos() != 0 && redrawAsked(); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis())));
    }

    private static boolean redrawAsked() {
        android.os.Message head = org.robolectric.util.ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        return head != null && head.getTarget() == null;
    }
}

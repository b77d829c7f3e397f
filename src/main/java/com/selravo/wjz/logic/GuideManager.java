/*
 * Decides whether a one-time guide bubble is due, queues it and draws it. showGuide() returns
 * early once the guide's seen state is stored. Otherwise it records the anchor view's screen
 * position and size in a GuideTask and enqueues it, refusing a task whose getData() is already
 * queued. showTask() builds a white TextView, places it in a full-screen RelativeLayout by one of
 * the GRAVIATE_ placement modes and, for tasks that are not dismissible, bounces it in a loop. A
 * tap anywhere on that layout calls hide(), which removes the bubble, tells the hide listener and
 * calls onFinish() on the head task; removeCurrentAndStartNext() pops the head and starts the
 * next.
 */
package com.selravo.wjz.logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.ScreenUtils;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one guide bubble over the activity's decor view. Tasks wait in a static queue shared by
 * all instances, and only the head task runs. Which guides have been seen is kept as bits in the
 * "guide_value" preference; a guide of more than one bit (0x40000022 ...) shares its bits with
 * others, so it is kept as a flag of its own, "guide_value_" and its hex value.
 */
public class GuideManager implements View.OnClickListener, ViewEvent {

    /**
     * Placement modes for showTask(), read from a task's flags. Each mode sets the bubble's
     * alignment and margins from the anchor's screen position and size.
     */
    public static final int GRAVIATE_LEFT_VIEW_BOTTOM = 0x01;
    public static final int GRAVIATE_BOTTOM_CENTER_HORIZONTAL_VIEW_TOP = 0x02;
    public static final int GRAVIATE_BOTTOM_RIGHT_VIEW_TOP = 0x03;
    public static final int GRAVIATE_RIGHT_VIEW_BOTTOM = 0x04;
    public static final int GRAVIATE_BOTTOM_LEFT_VIEW_TOP = 0x05;
    public static final int GRAVIATE_CENTER_VIEW_BOTTOM = 0x06;
    public static final int GRAVIATE_BOTTOM_RIGHT_VIEW_TOP_INSIDE = 0x07;

    //居中居上
    public static final int GRAVIATE_CENTER_VIEW_TOP = 0x08;
    public static final int GRAVIATE_VIEW_LEFT_MARGIN_BOTTOM = 0x09;//距离item的左边marginleft的距离,在控件下
    public static final int GRAVIATE_VIEW_RIGHT_MARGIN_BOTTOM = 0x0a;

    public static final int GRAVIATE_VIEW_RIGHT_MARGIN_TOP = 0x0b;

    public static final int GRAVIATE_VIEW_LEFT_MARGIN_TOP = 0x0C;
    public static final int GRAGIATE_VIEW_CENTER_TOP = 0x0D;


    /**
     * Guide ids are passed as guideType. Each one-bit id owns one bit of the stored int, so these
     * ids must stay distinct powers of two.
     */
    public static final int GUIDE_VOICE_RECORD = 0x01;
    public static final int GUIDE_TEXT_RECORD = 0x02;
    public static final int GUIDE_HANDWORK_RECORD = 0x04;
    public static final int GUIDE_LABEL_CHOOSE = 0x08;
    public static final int GUIDE_SELECT_REIMBURSING = 0x10;

    public static final int GUIDE_A_CATEGROY = 0x40;
    public static final int GUIDE_CREATE_A_TRAVEL = 0x20;
    public static final int GUIDE_TEXT_RECORD2_TEN_HAND = 0x2000000;
    public static final int GUIDE_TEXT_RECORD2_TEN_HAND2 = 0x4000000;
    public static final int GUIDE_TEXT_RECORD2_TEN_HAND_TO_VOICE = 0x8000000;
    public static final int GUIDE_YAO_YI_YAO = 0x1000000;

    public static final int GUIDE_BILL_DETAIL = 0x80;
    public static final int GUIDE_CAN_NOT_EDIT = 0x100;
    public static final int GUIDE_CHECK_UNITE_REPORT = 0x200;
    public static final int GUIDE_EXPAND_MENU = 0x800;
    public static final int GUIDE_CLICK_TO_QUERY_BILLS = 0x1000;
    public static final int GUIDE_CHANGE_CATEGORY = 0x2000;
    public static final int GUIDE_CHANGE_CURRENCY = 0x4000;
    public static final int GUIDE_LONG_CLICK_TO_EDIT_SHEET = 0x8000;
    public static final int GUIDE_LONG_CLICK_TO_EDIT_SHEET_AGAIN = 0x10000;
    public static final int GUIDE_POI_SET_GONE = 0x80000;
    public static final int GUIDE_CREATE_A_INVESTMENT = 0x100000;
    public static final int GUIDE_LONG_CLICK_TO_DELETE_INVESTMENT = 0x200000;
    public static final int GUIDE_IS_OTHER_INCOME_COST = 0x400000;
    public static final int GUIDE_CREATE_A_LEND_MONEY = 0x800000;
    public static final int GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_A_LEND_MONEY = 0x20000000;
    public static final int GUIDE_LONG_CLICK_TO_DELETE_BILL = 0x10000000;
    public static final int GUIDE_DISCERN_CATEGORY_WHEN_SMART_RECORD_AND_CONTAIN = 0x20000;
    public static final int GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_TRAVEL = 0x40000;
    /**
     * This id has three bits set (0x40000000, 0x20 and 0x02), so it is tracked under its own key
     * "guide_value_40000022" rather than in the bit field. Marking it never sets
     * GUIDE_CREATE_A_TRAVEL or GUIDE_TEXT_RECORD.
     */
    public static final int GUIDE_CHANGE_BILL_WAY = 0x40000022;//修改了支付方式
    public static final int GUIDE_FINISH_THIS_LEND_MONEY = 0x40000000;


    /**
     * These ids are multi-bit too, so each is checked and marked only through its own
     * "guide_value_" key. Integer.toHexString gives lowercase digits; for example,
     * GUIDE_SHEET_CAHNGE is stored as "guide_value_4000000a".
     */
    public static final int GUIDE_STATS_MIGRATE = 0x40000002;//统计迁移
    public static final int GUIDE_SORT_CATELOGS = 0x40000004;
    public static final int GUIDE_SHOPLIT_STATUS = 0x40000006;
    public static final int GUIDE_SHEET_CAHNGE = 0x4000000A;
    public static final int GUIDE_NETWORK_BROKEN_WHEN_BILL = 0x40000102;

    public static final int GUIDE_START_BILL = 0x40000012;//点击记账
    public static final int GUIDE_VOICE_INPUT_HERE = 0x40000082; //语音录入处
    public static final int GUIDE_TEXT_INPUT_HERE = 0x40000042;//文字录入

    /**
     * Created lazily by initPrefs() from the first context passed in, then shared by every static
     * check and mark.
     */
    private static PreferenceHelper preferenceHelper;
    private FrameLayout decorView;
    private RelativeLayout guideContainer;
    private TextView guideView;
    /**
     * A snapshot of "guide_value" taken in the constructor and handed to the hide listener; later
     * marks do not refresh it.
     */
    private int guideFlags;
    private Context context;
    private ViewHideListener hideListener;
    /**
     * A static FIFO queue shared by all instances. Index 0 is the task being shown or about to
     * start.
     */
    private static List<IFutureTask> pendingTasks = new ArrayList<>();

    /**
     * Loops the bounce: each time the set ends, it restarts after 300 ms, until hide() sets
     * dismissed.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!dismissed) {
                animation.setStartDelay(300L);
                animation.start();
            }
        }
    };

    private boolean dismissed;

    /**
     * context must be an Activity, because its window's decor view is cast below.
     */
    public GuideManager(Context context) {
        this.context = context;
        PreferenceHelper helper = new PreferenceHelper(context);
        guideFlags = helper.getValue("guide_value", 0);
        boolean showGuide = helper.getValue("show_guide", true);
        // When "show_guide" is false, bits 0x01 and 0x02 are set in guideFlags and written back
        // to "guide_value". The key is then removed, so later instances skip this
        // branch.
        if (!showGuide) {
            guideFlags |= GRAVIATE_LEFT_VIEW_BOTTOM;
            guideFlags |= GUIDE_TEXT_RECORD;
            helper.putValue("guide_value", guideFlags);
            helper.removeValue("show_guide");
        }
        decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        guideContainer = new RelativeLayout(context);
        guideContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container fills the window, so a tap anywhere dismisses the guide, not only a tap on
        // the bubble.
        guideContainer.setOnClickListener(this);
    }

    private static void initPrefs(Context context) {
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceHelper(context);
        }
    }

    public static boolean isGuideShown(Context context, int flag) {
        initPrefs(context);
        int value = preferenceHelper.getValue("guide_value", 0);
        // A multi-bit guide counts as shown only by its own flag, or when every bit is marked (-1).
        if (Integer.bitCount(flag) > 1) {
            return value == -1 || preferenceHelper.getValue("guide_value_" + Integer.toHexString(flag), false);
        }
        // Example for a one-bit flag: stored value 0x0B and flag 0x08 give 0x0B & 0x08 = 0x08, so
        // the guide counts as shown; flag 0x04 gives 0, so it does not.
        return (value & flag) == flag;
    }


    public static void markGuideShown(Context context, int guide) {
        initPrefs(context);
        // A multi-bit guide is marked by its own flag; -1, every guide, sets all bits below.
        if (Integer.bitCount(guide) > 1 && guide != -1) {
            // For example, GUIDE_STATS_MIGRATE writes true under "guide_value_40000002".
            preferenceHelper.putValue("guide_value_" + Integer.toHexString(guide), true);
            return;
        }
        int value = preferenceHelper.getValue("guide_value", 0);
        // OR keeps the bits already stored. With guide -1 the stored value becomes -1, which
        // isGuideShown() accepts for every flag.
        value |= guide;
        preferenceHelper.putValue("guide_value", value);
    }

    public void showTask(GuideTask task) {
        if (task == null) {
            return;
        }
        // The anchor is the anchor view's top-left corner on screen, and offsetX and offsetY carry
        // its width and height, as showGuide() fills them.
        int margin = task.getMargin();
        int x = task.getAnchor().x;
        int y = task.getAnchor().y;
        int offsetY = task.getOffsetY();
        int offsetX = task.getOffsetX();
        int measurement = RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(measurement, measurement);
        guideView = new TextView(context);
        // Text gravity comes from the task's direction, which is Gravity.CENTER unless a caller
        // passes another value.
        guideView.setGravity(task.getDirection());
        guideView.setTextColor(Color.WHITE);
        guideView.setTextSize(14);
        guideView.setText(task.getText());
        guideView.setBackgroundResource(task.getDrawableRes());
        // A flag value with no matching case adds no rules or margins, leaving the bubble at the
        // container's top-left.
        switch (task.getFlags()) {
            case GRAVIATE_LEFT_VIEW_BOTTOM:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // A top margin of y + offsetY puts the bubble's top on the anchor's bottom edge;
                // for example, y 200 with an anchor 100 high gives 300.
                layoutParams.setMargins(margin, y + offsetY, 0, 0);
                break;
            case GRAVIATE_BOTTOM_CENTER_HORIZONTAL_VIEW_TOP:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // A bottom margin of decor height minus anchor top puts the bubble's bottom edge
                // on the anchor's top edge; for example, height 1920 and y 1500 give 420. The
                // other cases using decorView.getHeight() - y work the same way.
                layoutParams.setMargins(0, 0, 0, decorView.getHeight() - y);
                break;
            case GRAVIATE_BOTTOM_RIGHT_VIEW_TOP:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins(0, 0, margin, decorView.getHeight() - y);
                break;
            case GRAVIATE_RIGHT_VIEW_BOTTOM:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, y + offsetY, margin, 0);
                break;
            case GRAVIATE_BOTTOM_LEFT_VIEW_TOP:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins(margin, 0, 0, decorView.getHeight() - y);
                break;
            case GRAVIATE_CENTER_VIEW_BOTTOM:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.setMargins(margin, y + offsetY, 0, 0);
                break;
            case GRAVIATE_BOTTOM_RIGHT_VIEW_TOP_INSIDE:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//实现右边，高为屏幕中心点
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // The top margin is half of decor height minus anchor height, for example (1920 -
                // 200) / 2 = 860, and does not depend on the anchor's position.
                layoutParams.setMargins(0, (decorView.getHeight() - offsetY) / 2, 0, 0);
                break;
            case GRAVIATE_CENTER_VIEW_TOP:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.setMargins(margin, 0, 0, decorView.getHeight() - y);
                break;
            case GRAVIATE_VIEW_LEFT_MARGIN_BOTTOM:
                // The left edge sits a quarter of the anchor's width in from the anchor's left
                // edge, using integer division; for example, x 100 and width 200 give 150.
                layoutParams.setMargins(x + offsetX / 4, y + offsetY, 0, 0);
                break;

            case GRAVIATE_VIEW_RIGHT_MARGIN_BOTTOM:
                int screenWidth = ScreenUtils.getScreenWidth(context);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The right margin leaves the bubble's right edge three quarters of the way across
                // the anchor; for example, screen 1080, x 600 and width 200 give 1080 - 750 = 330.
                layoutParams.setMargins(0, y + offsetY, screenWidth - (int) (x + offsetX * 0.75), 0);
                break;

            case GRAVIATE_VIEW_RIGHT_MARGIN_TOP:
                // Aligns the bubble's right edge with the anchor's right edge, while the top
                // margin starts one anchor height above the anchor's top.
                int rightMargin = ScreenUtils.getScreenWidth(context) - (x + offsetX);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, y - offsetY, rightMargin, 0);
                break;
            case GRAVIATE_VIEW_LEFT_MARGIN_TOP:

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // The bubble is measured before it is attached so its height can be subtracted,
                // which places its bottom on the anchor's top. The left edge sits 20% of the
                // anchor's width left of the anchor.
                layoutParams.setMargins(x - (int) (offsetX * 0.2f), y - measureViewHeight(guideView), 0, 0);
                break;

            case GRAGIATE_VIEW_CENTER_TOP:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The left edge sits margin pixels left of the anchor's left edge, and the bottom
                // sits on the anchor's top.
                layoutParams.setMargins(x - margin, 0, 0, decorView.getHeight() - y);
                break;
        }

        guideView.setLayoutParams(layoutParams);
        guideContainer.addView(guideView);
        // The container is attached to the decor view only here, and hide() removes it.
        decorView.addView(guideContainer);

        if (!task.isDismissible()) {
            int dy = context.getResources().getDimensionPixelSize(R.dimen.eight_dp);
            // Translation runs from getBottom() to getBottom() plus the eight_dp dimension and
            // back. Each leg takes 300 ms, because the set's duration applies to both children,
            // and the first run waits 100 ms.
            Animator up = ObjectAnimator.ofFloat(guideView, "translationY", guideView.getBottom(), guideView.getBottom() + dy);
            up.setInterpolator(new AccelerateInterpolator());
            Animator down = ObjectAnimator.ofFloat(guideView, "translationY", guideView.getBottom() + dy, guideView.getBottom());
            down.setInterpolator(new DecelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);
            set.play(down).after(up);
            set.addListener(animatorListener);
            set.setStartDelay(100);
            set.start();
        }
    }

    private int measureViewHeight(View view) {
        // UNSPECIFIED gives the text's natural size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    public void show() {

    }

    public void setHideListener(ViewHideListener listener) {
        this.hideListener = listener;
    }

    @Override
    public void onClick(View v) {
        hide();
    }


    @Override
    public void hide() {
        // dismissed is set first so the animation listener stops restarting the bounce.
        dismissed = true;
        guideContainer.removeAllViews();
        decorView.removeView(guideContainer);
        if (hideListener != null) {
            // The listener receives the container after it has been detached, the flags read at
            // construction and a zero delay.
            hideListener.hide(guideContainer, guideFlags, 0L);
        }
        // Drops this manager's reference to the activity.
        context = null;
        // Calls onFinish() on the head task but leaves it in the queue;
        // removeCurrentAndStartNext() is what removes it and starts the next one.
        finishCurrentTask();
    }

    public static boolean showGuide(Context context, View anchorView, int flags, int drawRes, int guideType, int margin, String text) {
        // Same as the full form, with no hide listener and centered text.
        return showGuide(context, anchorView, flags, drawRes, guideType, margin, text, null);
    }

    public static boolean showGuide(Context context, View anchorView, int flags, int drawRes, int guideType, int margin, String text, ViewHideListener listener) {
        return showGuide(context, anchorView, flags, Gravity.CENTER, drawRes, guideType, margin, text, listener);
    }

    public static boolean showGuide(Context context, View anchorView, int flags, int textGrivary, int drawRes, int guideType, int margin, String text, ViewHideListener listener) {

        // Returns true without queuing when the guide is already marked. So true means "already
        // seen or now queued", and false means only "same task already queued".
        if (isGuideShown(context, guideType)) {
            return true;
        }
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        LoggerManager.withTag("GuideManager").i("==> view loc[0]:" + loc[0] + ", loc[1]:" + loc[1]);
        // getLocationOnScreen fills loc with the view's left and top positions in screen pixels.
        Point anchor = new Point(loc[0], loc[1]);
        int offsetX = anchorView.getWidth();
        int offsetY = anchorView.getHeight();
        return enqueueTask(new GuideTask.Builder()
                .withGuideType(guideType)
                .withListener(listener)
                .withText(text)
                .withFlags(flags)
                .withDirection(textGrivary)
                .withMargin(margin)
                .withDrawableRes(drawRes)
                .withContext(context)
                .withOffset(offsetX, offsetY)
                .withAnchor(anchor).build());
    }

    private static boolean containsTask(IFutureTask task) {
        if (pendingTasks.size() == 0) {
            return false;
        }
        for (IFutureTask t : pendingTasks) {
            // Duplicates are found by reference equality (==) on getData(), not by equals().
            if (t.getData() == task.getData()) {
                return true;
            }
        }
        return false;
    }

    private static boolean enqueueTask(IFutureTask task) {
        if (!containsTask(task)) {
            pendingTasks.add(task);
            // Only the head is started, so a task added behind another waits until the head is
            // removed.
            startCurrentTask();
            return true;
        }
        return false;
    }

    private static IFutureTask peekTask() {
        if (pendingTasks.size() == 0) {
            return null;
        }
        return pendingTasks.get(0);
    }

    public static void removeCurrentAndStartNext() {
        removeCurrentTask();
        startCurrentTask();
    }

    private static void removeCurrentTask() {
        if (pendingTasks.size() > 0) {
            pendingTasks.remove(0);
        }
    }

    private static void startCurrentTask() {
        IFutureTask task = peekTask();
        if (task == null) {
            return;
        }
        // Prevents a second start() on a head that is already running when more tasks are
        // enqueued.
        if (task.isExecuting()) {
            return;
        }
        task.start();
    }

    private static void finishCurrentTask() {
        IFutureTask task = peekTask();
        if (task != null) {
            task.onFinish();
        }
    }

    public static void clearTasks() {
        // The head is taken before clearing so that its onFinish() still runs. The other queued
        // tasks are dropped without onFinish().
        IFutureTask task = peekTask();
        pendingTasks.clear();
        if (task != null) {
            task.onFinish();
        }
    }

    public interface ViewHideListener {
        void hide(View parent, int flag, long delay);
    }

}

/*
 * Holds everything needed to show one guide tip: anchor point, offsets, arrow drawable, text,
 * margin, flags, guide id, context and hide listener. It runs that tip as an IFutureTask. A task
 * is assembled with the nested Builder; start then checks a per-id display condition. If the
 * condition passes, start creates a GuideManager that shows the task, marks the id as shown and
 * sets the executing state. onFinish sets the finished state, drops the context and asks
 * GuideManager to remove the current task and start the next, so start has to run before onFinish.
 */
package com.selravo.wjz.logic;

import android.content.Context;
import android.graphics.Point;

import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;

public class GuideTask implements IFutureTask {
    private Point anchor;
    private int offsetX;
    private int offsetY;
    private int direction;
    private int flags;
    /**
     * 引导的提示类型
     */
    private int guideType;

    /**
     * Cleared to null in onFinish, so getContext returns null once the task has finished.
     */
    private Context context;

    private int margin;

    private String text;
    private int drawableRes;

    private boolean dismissible;
    /**
     * 未执行前为0
     * 正在执行 为 1
     * 已经执行完成 为 2
     */
    private int state = 0;

    /**
     * Given to the GuideManager created in start through setHideListener. It is null if the
     * Builder's withListener was never called.
     */
    private GuideManager.ViewHideListener listener;

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setAnchor(Point anchor) {
        this.anchor = anchor;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public void setListener(GuideManager.ViewHideListener listener) {
        this.listener = listener;
    }

    public Point getAnchor() {
        return anchor;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getDirection() {
        return direction;
    }

    public Context getContext() {
        return context;
    }

    public int getMargin() {
        return margin;
    }

    public String getText() {
        return text;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public int getFlags() {
        return flags;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    @Override
    public Object getData() {
        // Returns the same boxed guide id as getGuideTypeInteger, so code that sees only
        // IFutureTask can tell which tip this task shows.
        return getGuideTypeInteger();
    }

    @Override
    public boolean isExecuting() {
        // True only between a successful start and onFinish. A task whose start returned false
        // stays at 0 and reports false here.
        return state == 1;
    }

    @Override
    public void onFinish() {
        state = 2;

        // Once the tip is done, the finished task no longer holds a reference to the Context it
        // was built with.
        context = null;

        // Runs after state and context are updated, so anything it triggers already sees this task
        // as not executing.
        GuideManager.removeCurrentAndStartNext();
    }

    @Override
    public boolean start() {
        // If the display condition fails, nothing is shown or marked, state stays 0, and the
        // caller receives false.
        if(isGuideAvailable(guideType)) {
            GuideManager guideManager = new GuideManager(context);
            guideManager.setHideListener(listener);
            guideManager.showTask(this);

            // Marks the id as shown right after showTask and before the user dismisses the tip,
            // using the context the task still holds at this point.
            GuideManager.markGuideShown(context , guideType);

            state = 1;

            return true;
        }
        return false;
    }

    /**
     * 引导的显示条件，可以在这里配置
     * @return  true 代表需要显示
     */
    private boolean isGuideAvailable(int i){
        // Only the two ids listed have a condition; any other id always passes.
        switch (i){
            // change sheet guide
            case GuideManager.GUIDE_SHEET_CAHNGE:
                // Passes when TabNavigationManager has no tab listener, or when
                // isNewCardHomeSelected reports true.
                return TabNavigationManager.getInstance().getTabListener() == null
                        || TabNavigationManager.getInstance().isNewCardHomeSelected();
            // shown only while the voice accounting way is not active
            case GuideManager.GUIDE_START_BILL:
                return !AccountingWayManager.getInstance().isVoiceWay();
        }

        return true;
    }

    public Integer getGuideTypeInteger() {
        return guideType;
    }

    /**
     * Collects the same fields as GuideTask; every with-method returns the builder so calls can be
     * chained. Fields that are never set keep Java defaults: null for anchor, context, text and
     * listener, and 0 for the int fields.
     */
    public static class Builder{
        private Point anchor;
        private int offsetX;
        private int offsetY;
        private int direction;
        private int flags;
        /**
         * 引导的提示类型
         */
        private int guideType;

        private Context context;

        private int margin;

        private String text;
        private int drawableRes;

        private boolean dismissible;
        private GuideManager.ViewHideListener listener;

        public Builder withAnchor(Point anchor) {
            this.anchor = anchor;

            return this;
        }

        public Builder withOffset(int x , int y) {
            this.offsetX = x;
            this.offsetY = y;

            return this;

        }

        public Builder withDirection(int direction) {
            this.direction = direction;

            return this;
        }

        public Builder withFlags(int flags) {
            this.flags = flags;

            return this;
        }

        public Builder withGuideType(int guideType) {
            this.guideType = guideType;

            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;

            return this;
        }

        public Builder withMargin(int margin) {
            this.margin = margin;

            return this;
        }

        public Builder withText(String text) {
            this.text = text;

            return this;
        }

        public Builder withDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;

            return this;
        }

        public Builder withListener(GuideManager.ViewHideListener listener) {
            this.listener = listener;

            return this;
        }

        /**
         * Each call creates a new task in state 0, so one builder can produce several tasks. Those
         * tasks share the builder's anchor Point object rather than copies of it.
         */
        public GuideTask build(){
            GuideTask task = new GuideTask();
            task.setAnchor(anchor);
            task.setOffsetY(offsetY);
            task.setOffsetX(offsetX);
            task.setDirection(direction);
            task.setFlags(flags);
            task.setContext(context);
            task.setListener(listener);
            task.setMargin(margin);
            task.setGuideType(guideType);
            task.setDrawableRes(drawableRes);
            task.setText(text);
            task.setDismissible(dismissible);

            return task;
        }
    }

}

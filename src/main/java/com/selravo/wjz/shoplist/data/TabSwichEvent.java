/*
 * Event carrying a selected tab position and a notify flag, assembled through the nested Builder,
 * which copies both values into a new event on each build.
 */
package com.selravo.wjz.shoplist.data;

public class TabSwichEvent {
    /**
     * Positions 0 and 1 are named here; selectPosition itself is never checked against them.
     */
    public static final int TAB_SWICH_WISH = 0;
    public static final int TAB_SWICH_BUDGET = 1;
    private int selectPosition;
    private boolean notify;

    public int getSelectPosition() {
        return selectPosition;
    }

    public boolean isNotify() {
        return notify;
    }

    public static class Builder{
        private int selectPosition;
        private boolean notify;

        public Builder setSelectPosition(int selectPosition){
            this.selectPosition=selectPosition;
            return this;
        }

        public Builder setNotify(boolean notify){
            this.notify=notify;
            return this;
        }

        /**
         * Unset builder values default to 0 and false, so build() with nothing set selects
         * position 0 without notification.
         */
        public TabSwichEvent build(){
            TabSwichEvent event=new TabSwichEvent();
            event.selectPosition=selectPosition;
            event.notify=notify;
            return event;
        }


    }
}

/*
 * Describes an operational resource with its links, a display time window, tab placement and read
 * count, and can be passed between components as a Parcelable. It answers three display questions:
 * whether the current time falls in its window, whether its type matches a popup type, and whether
 * the currently selected tab allows it. It can also compare two resources field by field.
 */
package com.selravo.wjz.op.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.op.base.PopupType;
import com.selravo.wjz.shoplist.activity.WishListTabFragment;
import com.selravo.wjz.utils.AppUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

public class OpResourceEntity implements Parcelable {

    private static final String TAG=OpResourceEntity.class.getSimpleName();

    public long id;                         //主键ID
    public String type;                     //类型

    public String resource_url;             //资源路径
    public String nav_url;                  //跳转路径
    public long begin_time;                 //开始展示时间
    public long end_time;                   //结束展示时间
    public int delay_seconds;               //延迟展示秒数

    public int tab;                         //Tab 页ID
    public int sub_tab;                     //二级 Tab ID

    public int read_count;                  //已阅读次数

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every following value.
     */
    protected OpResourceEntity(Parcel in) {
        id = in.readLong();
        type = in.readString();
        resource_url = in.readString();
        nav_url = in.readString();
        begin_time = in.readLong();
        end_time = in.readLong();
        delay_seconds = in.readInt();
        tab = in.readInt();
        sub_tab = in.readInt();
        read_count = in.readInt();
    }

    public static final Creator<OpResourceEntity> CREATOR = new Creator<OpResourceEntity>() {
        @Override
        public OpResourceEntity createFromParcel(Parcel in) {
            return new OpResourceEntity(in);
        }

        @Override
        public OpResourceEntity[] newArray(int size) {
            return new OpResourceEntity[size];
        }
    };

    /**
     * 是否在生效期
     */
    public boolean isActive() {
        // Both bounds are compared with System.currentTimeMillis(), so they are epoch milliseconds
        // and inclusive. A resource whose end_time is before its begin_time is never active.
        long now = System.currentTimeMillis();

        if (now < begin_time) {
            return false;
        }
        if (now > end_time) {
            return false;
        }
        return true;

    }

    /**
     * 是否与指定 popupType 类型匹配
     */
    public boolean matchesType(PopupType popupType) {
        if (popupType == null) {
            return false;
        }
        // TextUtils.equals is null-safe, so a null type matches only a popup type whose getType()
        // is also null.
        return TextUtils.equals(type, popupType.getType());

    }

    /**
     * 是否在当前TAB下可见
     * @return true 可见、false 不可见
     */
    public boolean isVisibleOnTab() {
        if (tab == 99) { //全局有效
            LoggerManager.withTag(TAG).i("全局有效");
            return true;
        }
        // Tab filtering applies only when AppUtil.isTemplateGroupB() is true and the resource is
        // not global.
        if (AppUtil.isTemplateGroupB()) {

            LoggerManager.withTag(TAG).i("Tab有效: "+" tab--> "+tab +" 子Tab--> "+sub_tab);

            // Each clause pairs a selected tab with the tab id it needs; for example, tab 3 is
            // visible only while the money-plan tab is selected. The wish-list clause also checks
            // the sub tab, and because && short-circuits, that check runs only when the wish-list
            // tab is selected and tab is 2.
            return (TabNavigationManager.getInstance().isNewCardHomeSelected() && tab == 1) || //记账
                    (TabNavigationManager.getInstance().isWishListTabSelected() && tab == 2 && isWishListSubTabVisible()) || //心愿单
                    (TabNavigationManager.getInstance().isMoneyPlanSelected() && tab == 3) || //存钱计划
                    (TabNavigationManager.getInstance().isBuyAdviceSelected() && tab == 4);   //上车建议
        }

        LoggerManager.withTag(TAG).i("非Tab首页有效");

        return true; //对非TAB首页有效
    }

    /**
     * 心愿单二级 TAB 下是否可见
     *
     * @return true 可见、false 不可见
     */
    private boolean isWishListSubTabVisible() {
        //支持 WishListTabFragment 下 sub_tab == 1 或 2
        WishListTabFragment fragment = (WishListTabFragment) TabNavigationManager.getInstance().getCurrentTabFragment();
        // The cast above assumes the current fragment is a WishListTabFragment, which holds on the
        // single call path from isVisibleOnTab. Because && binds tighter than ||, sub_tab 2 needs
        // scheduleMainViewEnter() and sub_tab 1 needs postRedPointBubble().
        if(fragment!=null){
            return fragment.scheduleMainViewEnter() && sub_tab == 2 || fragment.postRedPointBubble() && sub_tab == 1;
        }
        return false;
    }

    /**
     * 比较内容是否相同
     */
    public boolean equalsContent(OpResourceEntity resource) {
        // This compares every field, including read_count, so the same resource read once more no
        // longer matches.
        return resource != null && id == resource.id
                && TextUtils.equals(type, resource.type)
                && TextUtils.equals(resource_url, resource.resource_url)
                && TextUtils.equals(nav_url, resource.nav_url)
                && begin_time == resource.begin_time
                && end_time == resource.end_time
                && delay_seconds == resource.delay_seconds
                && tab == resource.tab
                && sub_tab == resource.sub_tab
                && read_count == resource.read_count
                ;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type);
        dest.writeString(resource_url);
        dest.writeString(nav_url);
        dest.writeLong(begin_time);
        dest.writeLong(end_time);
        dest.writeInt(delay_seconds);
        dest.writeInt(tab);
        dest.writeInt(sub_tab);
        dest.writeInt(read_count);
    }
}

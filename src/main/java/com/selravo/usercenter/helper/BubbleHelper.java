/*
 * Keeps an in-memory set of unread bubble keys, each built by buildKey from type, a hyphen and
 * feature, and pushes the set's size to the UserCenterService found through WJZRouter after every
 * add, remove or clear. Whether a bubble was read is stored through SPEventHelper, and
 * updateBubble and dismissBubble combine that stored flag with the set. All public methods
 * synchronize on the one shared instance from getInstance. They may call each other while holding
 * that lock because Java monitors are reentrant.
 */
package com.selravo.usercenter.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selravo.wjz.componentservice.router.WJZRouter;
import com.selravo.wjz.componentservice.usercenter.UserCenterService;
import com.lanrovan.wjz.common.logger.LogUtil;

import java.util.HashSet;

public class BubbleHelper {


    private static volatile BubbleHelper instance;

    public static BubbleHelper getInstance() {

        if (instance == null) {
            synchronized (BubbleHelper.class) {
                if (instance == null) {
                    instance = new BubbleHelper();
                }
            }
        }

        return instance;
    }


    private static final String TAG = BubbleHelper.class.getSimpleName();

    /**
     * Each key is held once, so adding a bubble that is already present leaves the count
     * unchanged.
     */
    private HashSet<String> bubbleKeys;

    public BubbleHelper() {
        bubbleKeys = new HashSet<>();
    }

    public synchronized void addBubble(String key) {

        // Null or empty keys are skipped, but the count is still logged and notified.
        if (!TextUtils.isEmpty(key)) {
            bubbleKeys.add(key);
        }
        LogUtil.withTag(TAG).i("\u6c14\u6ce1\u6570\u91cfadd--\u300b" + getBubbleCount());

        notifyBubbleVisible();

    }

    public synchronized void removeBubble(String key) {
        if (!TextUtils.isEmpty(key) && bubbleKeys.contains(key)) {
            bubbleKeys.remove(key);
        }
        LogUtil.withTag(TAG).i("\u6c14\u6ce1\u6570\u91cfremove--\u300b" + getBubbleCount());

        notifyBubbleVisible();
    }

    public synchronized int getBubbleCount() {
        return bubbleKeys.size();
    }

    public synchronized void clear() {
        bubbleKeys.clear();

        notifyBubbleVisible();
    }

    /**
     * 气泡消失
     * @param type    模块类型
     * @param feature 气泡唯一标识
     */
    public synchronized void dismissBubble(Context context, String type, String feature) {
        String key = buildKey(type, feature);
        boolean readed = SPEventHelper.setReaded(context, key);
        // The bubble leaves the set only when SPEventHelper.setReaded returns true; otherwise the
        // count stays as it was.
        if (readed) {
            removeBubble(key);
        }
    }

    /**
     * 标记气泡已经被阅读
     *
     * @param type    模块类型
     * @param feature 气泡唯一标识
     */
    public synchronized void markBubbleReaded(Context context, String type, String feature) {
        String key = buildKey(type, feature);
        SPEventHelper.setReaded(context, key);
    }

    public synchronized boolean isBubbleReaded(Context context, String type, String feature) {
        String key = buildKey(type, feature);
        boolean readed = false;
        // With no context the stored flag cannot be read, so the bubble counts as unread.
        if (context != null) {
            readed = SPEventHelper.isReaded(context, key);
        }

        return readed;
    }

    /**
     * 根据配置更新气泡状态
     *
     * @param context       上下文
     * @param type          模块类型
     * @param feature       气泡 唯一标识
     * @param configStatus  配置状态  1.显示气泡(如果未被读取过)  其他值不显示气泡
     * @return 气泡是否已被阅读过
     */
    public synchronized boolean updateBubble(Context context, String type, String feature, int configStatus) {
        boolean visible = false;
        // The feature goes through Utils.formatFeature before the key is built, while the
        // emptiness test below uses the raw feature.
        String key = buildKey(type, Utils.formatFeature(feature));

        if (context != null) {
            boolean readed = SPEventHelper.isReaded(context, key);
            visible = readed;
        }

        // Example: an unread bubble with configStatus 1 and feature "vip" is added; configStatus
        // 0, an empty feature or a stored read flag removes it instead.
        if (!visible && configStatus == 1 && !TextUtils.isEmpty(feature)) {
            addBubble(key);
        } else {
            removeBubble(key);
        }

        // Despite its name, visible holds the stored read flag, so true means the bubble was
        // already read and is not added.
        return visible;
    }

    private void notifyBubbleVisible() {
        // 将当前气泡数量通知给用户中心服务
        if (WJZRouter.getInstance().getService(UserCenterService.class.getSimpleName()) != null) {
            UserCenterService userCenterService = (UserCenterService) WJZRouter.getInstance().getService(UserCenterService.class.getSimpleName());
            userCenterService.bubbleVisible(getBubbleCount());
        }
    }

    @NonNull
    public String buildKey(String type, String feature) {
        // This is plain concatenation, so buildKey("mine", "vip") gives "mine-vip", and a null
        // part appears as the text null.
        return type + "-" + feature;
    }

}

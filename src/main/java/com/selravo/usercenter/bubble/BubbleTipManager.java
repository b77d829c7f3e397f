/*
 * Keeps an in-memory set of bubble keys and, after each change, sends its size to the
 * UserCenterService when one is registered. Keys join url and fullUrl with a hyphen. BubbleStorage
 * holds flags that survive restarts. checkAndUpdateBubble adds a key only when no stored flag
 * exists for it, and dismissBubble stores the flag before dropping the key, so a later check of
 * that key removes it instead of adding it.
 */
package com.selravo.usercenter.bubble;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selravo.wjz.componentservice.router.ComponentRouter;
import com.selravo.wjz.componentservice.usercenter.UserCenterService;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.HashSet;

public class BubbleTipManager {

    private static final String TAG = "a";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile BubbleTipManager sInstance;
    private HashSet<String> bubbleKeys = new HashSet<>();

    public static BubbleTipManager getInstance(){
        if(sInstance == null){
            synchronized (BubbleTipManager.class){
                if (sInstance == null) {
                    sInstance = new BubbleTipManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The HashSet ignores duplicates, so the count rises once per distinct key; the count is sent
     * even when url is empty.
     */
    public synchronized void addBubble(String url) {
        if (!TextUtils.isEmpty(url)) {
            bubbleKeys.add(url);
        }
        LoggerManager.withTag(TAG).i("气泡数量add--》" + getBubbleCount());

        notifyBubbleCount();
    }

    public synchronized void removeBubble(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (bubbleKeys.contains(url)) {
                bubbleKeys.remove(url);
            }
        }
        LoggerManager.withTag(TAG).i("气泡数量remove--》"+ getBubbleCount());
        notifyBubbleCount();
    }

    public synchronized int getBubbleCount() {
        return bubbleKeys.size();
    }

    public synchronized void clear() {
        bubbleKeys.clear();
        notifyBubbleCount();
    }

    public synchronized void dismissBubble(Context context, String url, String fullUrl) {
        // fullUrl is used as given here, not passed through toFullUrl as in checkAndUpdateBubble.
        String key = buildBubbleKey(url, fullUrl);
        boolean isSuccess = BubbleStorage.saveBubbleFlag(context, key);
        if (isSuccess) {
            removeBubble(key);
        }
    }

    public synchronized void persistBubble(Context context, String url, String fullUrl) {
        String key = buildBubbleKey(url, fullUrl);
        BubbleStorage.saveBubbleFlag(context, key);
    }

    public synchronized boolean hasBubble(Context context, String url, String fullUrl) {
        String key = buildBubbleKey(url, fullUrl);
        return context != null && BubbleStorage.isBubbleFlagSet(context, key);
    }

    public synchronized boolean checkAndUpdateBubble(Context context, String url, String fullUrl, int currentMode) {
        boolean shouldBubbleVisible;
        // Example: url "home" and fullUrl "icon.png" give "home-" followed by ApiUrls.photoUrl and
        // "icon.png".
        String key = buildBubbleKey(url, BubbleUrlUtils.toFullUrl(fullUrl));
        shouldBubbleVisible = context != null && BubbleStorage.isBubbleFlagSet(context, key);
        // A mode other than 1 or an empty fullUrl removes the key, as a stored flag does.
        if (!shouldBubbleVisible && currentMode == 1 && !TextUtils.isEmpty(fullUrl)) {
            addBubble(key);
        } else {
            removeBubble(key);
        }
        return shouldBubbleVisible;
    }

    @NonNull
    public String buildBubbleKey(String url, String fullUrl) {
        // Null parts become "null" under string concatenation.
        return url + "-" + fullUrl;
    }

    private void notifyBubbleCount() {
        // The service is looked up by its simple class name; when none is registered, the count is
        // not sent.
        if (ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName()) != null) {
            ((UserCenterService) ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName())).bubbleVisible(getBubbleCount());
        }
    }
}

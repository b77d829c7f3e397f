/*
 * Builds and refreshes the row list of the user-center mine screen kept in MineListHolder.
 * loadNewmine shows the book's cached response if there is one, then fetches from MineApi. Both
 * sources go through applyNewMineData, which clears the shared list and rebuilds it section by
 * section, falling back per section to the cached response and then to a bundled asset. After each
 * rebuild, a delayed call asks the attached window listener to reload user info and, when the
 * finance row is shown, finance data; these then patch rows in place. Bubble, tip, deposit,
 * punch-in and navigation calls forward to BubbleTipManager, MineApi or the routed
 * UserCenterService.
 */
package com.selravo.usercenter.mvp.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selravo.usercenter.R;
import com.selravo.usercenter.cache.UserCenterCache;
import com.selravo.usercenter.common.AppExecutors;
import com.selravo.usercenter.common.MineApi;
import com.selravo.usercenter.common.MineListHolder;
import com.selravo.usercenter.data.response.NewMineResponse;
import com.selravo.usercenter.data.viewmodel.BaseItemVM;
import com.selravo.usercenter.data.viewmodel.DecorationVM;
import com.selravo.usercenter.data.viewmodel.MineFinancialAdditionInfoVM;
import com.selravo.usercenter.data.viewmodel.MineFinancialOverViewVM;
import com.selravo.usercenter.data.viewmodel.MineHorizontalAdVM;
import com.selravo.usercenter.data.viewmodel.MineHorizontalAdsVM;
import com.selravo.usercenter.data.viewmodel.MinePersonalInfoVM;
import com.selravo.usercenter.data.viewmodel.MineSystemChildVM;
import com.selravo.usercenter.data.viewmodel.MineSystemVM;
import com.selravo.usercenter.data.viewmodel.MineVerticalAdsChildVM;
import com.selravo.usercenter.data.viewmodel.MineVerticalAdsVM;
import com.selravo.usercenter.bubble.BubbleTipManager;
import com.selravo.usercenter.bubble.BubbleUrlUtils;
import com.selravo.usercenter.binding.ImageOptions;
import com.selravo.usercenter.mvp.Contract;
import com.selravo.usercenter.mvp.iface.IWindowListener;
import com.selravo.wjz.basicres.view.ToastHelper;
import com.selravo.wjz.basiclib.api.holder.UserInfoHolder;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.basiclib.api.util.RetryableTask;
import com.selravo.wjz.componentservice.router.ComponentRouter;
import com.selravo.wjz.componentservice.usercenter.UserCenterService;
import com.selravo.wjz.componentservice.usercenter.model.FinanceInfo;
import com.selravo.wjz.componentservice.usercenter.model.UserInfo;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.tool.AmountFormatUtil;
import com.lanrovan.wjz.tool.AssetReader;
import com.lanrovan.wjz.tool.GsonUtil;
import com.selravo.wjz.utils.NetworkUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps no row list of its own. Every method reads and writes the one list in MineListHolder, so a
 * cache rebuild and a network rebuild for the same screen fill the same list object.
 */
public class MineModel implements Contract.IModel {

    private static final String TAG = "a";

    /**
     * May be null. Most entry points test it before use, and readDefaultNewMine returns null
     * without it.
     */
    private final Context context;
    /**
     * Handed to each row view model when the row is created and used by refreshWindow. Rows built
     * before attachWindowListener runs keep whatever value this field had at that moment.
     */
    private IWindowListener windowListener;
    /**
     * Written by applyNewMineData from the first finance overview section it finds, looking at the
     * new response, then the cache, then the default asset. If none of them has one, the previous
     * value stays.
     */
    private boolean financeShown = false;// 我的-财务概况是否展示

    public MineModel(Context context) {
        this.context = context;
    }

    @Override
    public void loadNewmine(long bookId, Contract.OnNewMineFetchedListener newMineFetchedListener) {
        // The whole fetch, including the cache read, the asset read and the list rebuild, runs on
        // the network executor and not on the caller's thread.
        AppExecutors.getInstance().getNetworkIO().execute(() -> fetchNewMine(bookId, newMineFetchedListener));
    }

    /**
     * 本地数据的展示和网络数据的更新
     */
    private void fetchNewMine(long bookId, Contract.OnNewMineFetchedListener newMineFetchedListener) {
        // The cached copy is applied before the request starts, so the screen fills from the last
        // saved response for this book. With no cache entry, nothing is shown until the network
        // result arrives.
        if (context != null) {
            NewMineResponse newMineResponse = readLocalNewMine(bookId);
            if (newMineResponse != null) {
                LoggerManager.withTag(TAG).i("读取本地账本" + bookId + "的网络缓存");
                // If the holder's list is null, applyNewMineData rebuilds nothing, but the
                // listener is still notified.
                applyNewMineData(bookId, MineListHolder.getInstance().getMineList().getValue(), newMineResponse);
                notifyNewMineFetched(newMineFetchedListener);
            }
        }
        // finish receives an untyped response that is cast to BaseResponse<NewMineResponse>.
        // Handling then moves back onto the network executor before the list is rebuilt.
        MineApi.getMineInfo(bookId, new RetryableTask() {
            @Override
            public void finish(Object response) {
                BaseResponse<NewMineResponse> baseResponse = (BaseResponse) response;
                postNetworkResponse(baseResponse);
            }

            public void postNetworkResponse(BaseResponse<NewMineResponse> response) {
                AppExecutors.getInstance().getNetworkIO().execute(() -> applyNetworkResponse(response, bookId, newMineFetchedListener));
            }

            private void applyNetworkResponse(BaseResponse response, long bookId, Contract.OnNewMineFetchedListener newMineFetchedListener) {
                // A response counts as usable only when it is non-null, marked successful and
                // carries data. Only then is it saved to the cache, and only after it has been
                // applied to the list.
                if (response != null && response.success() && response.getData() != null) {
                    LoggerManager.withTag(TAG).i("读取网络接口数据");
                    applyNewMineData(bookId, MineListHolder.getInstance().getMineList().getValue(), (NewMineResponse) response.getData());
                    notifyNewMineFetched(newMineFetchedListener);
                    if (context != null) {
                        LoggerManager.withTag(TAG).i("缓存账本" + bookId + "数据");
                        // Stored under the book id as text, the same key readLocalNewMine reads.
                        // The next loadNewmine for this book therefore shows this response first.
                        UserCenterCache.getInstance(context).putValue(String.valueOf(bookId), GsonUtil.toJson(response.getData(), NewMineResponse.class));
                    }
                } else {
                    LoggerManager.withTag(TAG).i("接口失败，读取本地永久缓存");
                    // An empty NewMineResponse has every section null, so applyNewMineData takes
                    // the cache-then-default branch for each section. Sections without a default
                    // fallback appear only if the cache has them.
                    applyNewMineData(bookId, MineListHolder.getInstance().getMineList().getValue(), new NewMineResponse());
                    notifyNewMineFetched(newMineFetchedListener);
                }
            }
        }, hashCode());
    }

    private void notifyNewMineFetched(Contract.OnNewMineFetchedListener newMineFetchedListener) {
        if (newMineFetchedListener != null)
            newMineFetchedListener.onNewMineFetched();
    }

    @Override
    public void loadUserInfo() {
        // When no UserCenterService is registered in the router, nothing happens and no callback
        // runs.
        if (getUserCenterService() != null) {
            getUserCenterService().getUserInfo(
                    MineModel::applyUserInfo
            );
        }
    }

    /**
     * 个人信息位于列表首项
     */
    private static void applyUserInfo(UserInfo userInfo) {
        CopyOnWriteArrayList<BaseItemVM> baseItemVMs = MineListHolder.getInstance().getMineList().getValue();
        if (baseItemVMs == null) return;
        if (baseItemVMs.isEmpty()) return;
        // Only the first row is examined. This relies on applyNewMineData always adding the
        // personal info row first. If that row is some other type, nothing changes, but the list
        // is still republished.
        Iterator<BaseItemVM> iterator = baseItemVMs.iterator();
        if (iterator.hasNext()) {
            BaseItemVM itemVM = iterator.next();
            if (itemVM != null && itemVM instanceof MinePersonalInfoVM) {
                boolean isLoggedIn = UserInfoHolder.getInstance().isLoggedIn();
                MinePersonalInfoVM minePersonalInfoVM = (MinePersonalInfoVM) itemVM;
                // The nickname is shown only when the user is logged in and userInfo is non-null.
                // A null userInfo also gives an empty avatar path to BubbleUrlUtils.toFullUrl.
                minePersonalInfoVM.userNickName.set(isLoggedIn && userInfo != null
                        ? userInfo.getNickname()
                        : "未登录");
                minePersonalInfoVM.roundImageInfo.set(new ImageOptions.Builder()
                        .setUrl(BubbleUrlUtils.toFullUrl(userInfo == null
                                ? ""
                                : userInfo.getAvatarUrl()))
                        .setCornerRadius(R.drawable.usercenter_icon_default_avator)
                        .setCircle(true)
                        .build());
            }
            // Publishes the same list object again so observers pick up the changed nickname and
            // avatar fields.
            MineListHolder.getInstance().getMineList().setValue(baseItemVMs);
        }
    }


    @Override
    public void loadFinance() {
        // The service call needs a context, so a null context skips the request entirely.
        if (context == null) return;
        UserCenterService userCenterService = getUserCenterService();
        if (userCenterService != null) {
            userCenterService.getFinancePerMonth(context,
                    financePerMonth -> onFinancePerMonth(userCenterService, financePerMonth)
            );
        }
    }

    /**
     * The monthly finance callback and the cash statistics callback both end in
     * updateFinanceOverview. The cost and income texts therefore show whichever result was applied
     * last.
     */
    private void onFinancePerMonth(UserCenterService userCenterService, FinanceInfo financePerMonth) {
        updateFinanceOverview(userCenterService, financePerMonth);
    }

    @Override
    public void startSheetCashStatis() {
        if (context == null) return;
        UserCenterService userCenterService = getUserCenterService();
        if (userCenterService != null) {
            userCenterService.startSheetCashStatis(context,
                    costStatis -> onSheetCashStatis(userCenterService, costStatis)
            );
        }
    }

    private void onSheetCashStatis(UserCenterService userCenterService, FinanceInfo costStatis) {
        updateFinanceOverview(userCenterService, costStatis);
    }

    /**
     * 财务概况数据
     */
    private void updateFinanceOverview(UserCenterService userCenterService, FinanceInfo financeInfo) {
        // A null result, or an unset or empty list, means no update. Only the first
        // MineFinancialOverViewVM is touched: the loop breaks on it even when context is null.
        if (financeInfo == null) return;
        CopyOnWriteArrayList<BaseItemVM> baseItemVMs = MineListHolder.getInstance().getMineList().getValue();
        if (baseItemVMs == null) return;
        if (baseItemVMs.isEmpty()) return;
        for (BaseItemVM itemVM : baseItemVMs) {
            if (itemVM == null) continue;
            if (itemVM instanceof MineFinancialOverViewVM) {
                if (context != null) {
                    MineFinancialOverViewVM mineFinancialOverViewVM = (MineFinancialOverViewVM) itemVM;
                    String depositText = mineFinancialOverViewVM.depositText.get();
                    // A one-element array lets the deposit callbacks, which run later, write the
                    // amount they compute from inside the lambdas.
                    double[] balance = {0};
                    // The current label picks the query. 我的结余 calls getDeposit with 0 and shows
                    // the returned amount as is. 我的存款 passes the last change time and adds the
                    // returned amount to the stored deposit. Any other label leaves the deposit
                    // text untouched.
                    if (depositText.equals("我的结余")) {// 余额类型存款
                        LoggerManager.withTag(TAG).i("查询我的结余");
                        userCenterService.getDeposit(0L, amount -> applyDepositBalance(balance, itemVM, depositText, baseItemVMs, amount));
                    } else if (depositText.equals("我的存款")) {// 非余额类型存款
                        LoggerManager.withTag(TAG).i("查询我的存款");
                        // Read before the request so the callback adds to this snapshot. For
                        // example, a stored deposit of 1000.0 and a returned 250.5 give 1250.5.
                        double depositUI = mineFinancialOverViewVM.deposit.get();// 存款余额
                        long lastCountTime = mineFinancialOverViewVM.depositLastChangeTime.get();
                        userCenterService.getDeposit(lastCountTime, amount ->
                                applyDepositSaving(balance, depositUI, itemVM, depositText, baseItemVMs, amount));
                    }
                    // The cost total always comes from the service result. Each amount is
                    // short-formatted, has its currency suffix stripped and gets a ￥ prefix.
                    // Income uses the service balance only when isEnabled; otherwise it uses the
                    // locally held income value.
                    mineFinancialOverViewVM.costNumText.set("￥" + AmountFormatUtil.stripCurrencySuffix(AmountFormatUtil.formatMoneyShort(financeInfo.getTotal())));
                    if (financeInfo.isEnabled()) {
                        mineFinancialOverViewVM.incomeNumText.set("￥" + AmountFormatUtil.stripCurrencySuffix(AmountFormatUtil.formatMoneyShort(financeInfo.getBalance())));
                    } else {
                        double income = mineFinancialOverViewVM.income.get();//结余本地值
                        mineFinancialOverViewVM.incomeNumText.set("￥" + AmountFormatUtil.stripCurrencySuffix(AmountFormatUtil.formatMoneyShort(income)));
                    }

                    // Republishes now for the cost and income texts. Each deposit callback
                    // republishes again when its amount arrives.
                    MineListHolder.getInstance().getMineList().setValue(baseItemVMs);
                }
                break;
            }
        }
    }

    /**
     * 应用余额类型实时存款数据
     */
    private static void applyDepositBalance(double[] balance, BaseItemVM itemVM, String depositText, CopyOnWriteArrayList<BaseItemVM> baseItemVMs, double amount) {
        // Shows the amount exactly as returned. For example, 88.0 becomes ￥ followed by the short
        // form of 88. The label captured earlier is written back unchanged.
        balance[0] = amount;
        String realTimeCount = AmountFormatUtil.stripCurrencySuffix(AmountFormatUtil.formatMoneyShort(balance[0]));
        MineFinancialOverViewVM financialOverViewVM = (MineFinancialOverViewVM) itemVM;
        financialOverViewVM.depositNumText.set("￥" + realTimeCount);
        financialOverViewVM.depositText.set(depositText);
        MineListHolder.getInstance().getMineList().setValue(baseItemVMs);
    }

    /**
     * 应用非余额类型实时存款数据
     */
    private static void applyDepositSaving(double[] balance, double depositUI, BaseItemVM itemVM, String depositText, CopyOnWriteArrayList<BaseItemVM> baseItemVMs, double amount) {
        // Adds the returned amount to the snapshot taken before the request. With depositUI 1000.0
        // and amount 250.5, depositUI becomes 1250.5 and the text shows ￥ with the short form of
        // 1250.5.
        balance[0] = depositUI + amount;
        MineFinancialOverViewVM mineFinancialOverViewVM = ((MineFinancialOverViewVM) itemVM);
        mineFinancialOverViewVM.depositUI.set(balance[0]);
        String realTimeCount = AmountFormatUtil.stripCurrencySuffix(AmountFormatUtil.formatMoneyShort(balance[0]));
        mineFinancialOverViewVM.depositNumText.set("￥" + realTimeCount);
        mineFinancialOverViewVM.depositText.set(depositText);
        MineListHolder.getInstance().getMineList().setValue(baseItemVMs);
    }

    @Override
    public synchronized void setBubbleAndTipsReaded(MineVerticalAdsChildVM item) {
        if (item == null || context == null)
            return;

        // A bubbleStatus of 1 with a non-empty picture url means a bubble is showing. It is set to
        // 0 and hidden at once, the list is republished, and the dismissal is stored on the disk
        // executor.
        if (item.bubbleStatus.get() == 1 &&
                !TextUtils.isEmpty(item.bubblePicUrl.get())) {
            LoggerManager.withTag(TAG).i("设置" + item.clientName.get() + "-" + item.bubblePicUrl.get() + " 已读");
            item.bubbleStatus.set(0);// 设置气泡手动关闭状态
            item.bubbleVisible.set(false);
            MineListHolder.getInstance().getMineList().setValue(MineListHolder.getInstance().getMineList().getValue());
            AppExecutors.getInstance().getDiskIO().execute(() -> markBubbleRead(item));
        }
        // 文字类型且正在展示的提示
        if (item.tipsType.get() == 0 &&
                item.tipsVisible.get() &&
                !TextUtils.isEmpty(item.tips.get())) {
            // Only visible, non-empty text tips (type 0) are marked. A single call can clear both
            // the bubble and the tip of the same item.
            LoggerManager.withTag(TAG).i("设置" + item.clientName.get() + "-" + item.tips.get() + " 已读");
            item.tipsVisible.set(false);  // 显示已读
            MineListHolder.getInstance().getMineList().setValue(MineListHolder.getInstance().getMineList().getValue());
            AppExecutors.getInstance().getDiskIO().execute(() -> markTipsRead(item));
        }
    }

    /**
     * 持久气泡
     */
    private void markBubbleRead(MineVerticalAdsChildVM item) {
        // Runs on the disk executor and passes the client name and picture url of the closed
        // bubble.
        BubbleTipManager.getInstance().dismissBubble(context, item.clientName.get(), item.bubblePicUrl.get());
    }

    /**
     * 持久提示
     */
    private void markTipsRead(MineVerticalAdsChildVM item) {
        // The tip is stored through persistBubble with the tip text in the place the bubble path
        // uses for the picture url, under the same client name.
        BubbleTipManager.getInstance().persistBubble(context, item.clientName.get(), item.tips.get());
    }

    @Override
    public synchronized void setSystemBubbleAndTipsReaded(MineSystemChildVM item) {
        if (item == null || context == null)
            return;

        if (item.bubbleStatus.get() == 1 &&
                !TextUtils.isEmpty(item.bubblePicUrl.get())) {
            LoggerManager.withTag(TAG).i("设置" + item.clientName.get() + "-" + item.bubblePicUrl.get() + " 已读");
            item.bubbleStatus.set(0);// 设置气泡手动关闭状态
            item.bubbleVisible.set(false);
            MineListHolder.getInstance().getMineList().setValue(MineListHolder.getInstance().getMineList().getValue());
            AppExecutors.getInstance().getDiskIO().execute(() -> markSystemBubbleRead(item));
        }
        // 文字类型且正在展示的提示
        if (item.tipsType.get() == 0 &&
                item.tipsVisible.get() &&
                !TextUtils.isEmpty(item.tips.get())) {
            LoggerManager.withTag(TAG).i("设置" + item.clientName.get() + "-" + item.tips.get() + " 已读");
            item.tipsVisible.set(false);  // 显示已读
            MineListHolder.getInstance().getMineList().setValue(MineListHolder.getInstance().getMineList().getValue());
            AppExecutors.getInstance().getDiskIO().execute(() -> markSystemTipsRead(item));
        }
    }

    /**
     * 持久气泡
     */
    private void markSystemBubbleRead(MineSystemChildVM item) {
        BubbleTipManager.getInstance().dismissBubble(context, item.clientName.get(), item.bubblePicUrl.get());
    }

    /**
     * 持久提示
     */
    private void markSystemTipsRead(MineSystemChildVM item) {
        BubbleTipManager.getInstance().persistBubble(context, item.clientName.get(), item.tips.get());
    }

    /**
     * Works on status and visibility fields passed in instead of on an item, so any row with a
     * bubble can use it. The content must be non-empty and is stored together with the client
     * name.
     */
    @Override
    public void setBubbleRead(String clientName, String content, ObservableField<Integer> bubbleStatus,
                              ObservableBoolean bubbleVisible) {
        if (bubbleStatus.get() == 1 &&
                !TextUtils.isEmpty(content)) {
            LoggerManager.withTag(TAG).i("设置" + clientName + "-" + content + " 已读");
            bubbleStatus.set(0);// 设置气泡手动关闭状态
            bubbleVisible.set(false);
            MineListHolder.getInstance().getMineList().setValue(MineListHolder.getInstance().getMineList().getValue());
            AppExecutors.getInstance().getDiskIO().execute(() -> saveBubbleRead(clientName, content));
        }
    }

    /**
     * 持久气泡
     */
    private void saveBubbleRead(String clientName, String content) {
        BubbleTipManager.getInstance().dismissBubble(context, clientName, content);
    }

    @Override
    public void attachWindowListener(IWindowListener windowListener) {
        // Only rows created after this call receive the new listener; existing rows keep the one
        // they were built with.
        this.windowListener = windowListener;
    }

    @Override
    public boolean financeVisible() {
        // Reflects the most recent rebuild, or false if no rebuild has yet found a finance
        // overview section.
        return financeShown;
    }

    @Override
    public void updateDeposit(long userId, Contract.OnDepositChangedListener onDepositChangedListener) {
        // A successful response only notifies the listener. Any failure, a null response included,
        // shows the no-network toast, which reads a string through the context.
        MineApi.updateDeposit(userId, new RetryableTask() {
            @Override
            public void finish(Object response) {
                BaseResponse baseResponse = (BaseResponse) response;
                postDepositResponse(baseResponse);
            }

            public void postDepositResponse(BaseResponse response) {
                if (response != null && response.success()) {
                    if (onDepositChangedListener != null)
                        onDepositChangedListener.onDepositChanged();
                } else {
                    ToastHelper.getInstance().showCenter(context.getResources().getString(R.string.have_no_network));
                }
            }
        }, hashCode());
    }

    @Override
    @SuppressLint("CheckResult")
    public void punchIn(Contract.OnPunchInListener punchInListener) {
        // With no network, the listener gets the no-network toast and no request is made.
        // Otherwise loading is shown before the request starts.
        if (context == null) return;
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (punchInListener != null)
                punchInListener.showLoading();
            // Built on the io scheduler and delivered on the main thread. The Single emits only
            // when the response carries a non-empty url. On failure, requestPunchIn shows the
            // toast itself and the subscriber is never called.
            Single.<String>create(emitter -> requestPunchIn(punchInListener, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((url, throwable) ->
                            onPunchInResult(punchInListener, url, throwable));
        } else {
            if (punchInListener != null)
                punchInListener.showToast(context.getResources().getString(R.string.have_no_network));
        }
    }

    /**
     * 请求获取打卡图片
     */
    private void requestPunchIn(Contract.OnPunchInListener punchInListener, SingleEmitter emitter) throws Exception {
        MineApi.punchIn(new RetryableTask() {
            @Override
            public void finish(Object response) {
                BaseResponse<String> baseResponse = (BaseResponse) response;
                onPunchInResponse(baseResponse);
            }

            /**
             * 获取打卡图片响应结果
             */
            public void onPunchInResponse(BaseResponse<String> response) {
                // Loading is hidden before the result is checked, so it closes on both the success
                // and the failure path.
                if (punchInListener != null)
                    punchInListener.hideLoading();
                if (response == null || TextUtils.isEmpty(response.getData())) {
                    if (punchInListener != null)
                        punchInListener.showToast(context.getResources().getString(R.string.basicres_toast_system_abnormal));
                } else {
                    emitter.onSuccess(response.getData());
                }
            }
        }, hashCode());
    }

    /**
     * The throwable is not inspected. A null listener or an empty url ends here; otherwise the url
     * is handed to getPunchImageUrl.
     */
    private static void onPunchInResult(Contract.OnPunchInListener punchInListener, String punchInUrl, Throwable throwable)
            throws Exception {
        if (punchInListener == null || TextUtils.isEmpty(punchInUrl))
            return;
        punchInListener.getPunchImageUrl(punchInUrl);
    }

    @Override
    public void banklist() {
        // banklist checks the context first, while login and requestActiveNotice below pass it as
        // is.
        if (context == null) return;
        if (getUserCenterService() != null) {
            getUserCenterService().banklist(context);
        }
    }

    @Override
    public void login() {
        if (getUserCenterService() != null) {
            getUserCenterService().login(context);
        }
    }

    @Override
    public void requestActiveNotice() {
        if (getUserCenterService() != null) {
            getUserCenterService().requestActiveNotice(context);
        }
    }

    /**
     * Looks the service up by its simple class name in ComponentRouter and returns null when none
     * is registered. Callers test for null before use.
     */
    private UserCenterService getUserCenterService() {
        UserCenterService userCenterService = null;
        if (ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName()) != null) {
            userCenterService = (UserCenterService) ComponentRouter.getInstance().getService(UserCenterService.class.getSimpleName());
        }
        return userCenterService;
    }

    /**
     * 应用数据
     */
    private void applyNewMineData(long bookId, CopyOnWriteArrayList<BaseItemVM> baseItemVMs, @NonNull NewMineResponse newMineResponse) {
        // The bubble manager's state is cleared before any row is rebuilt.
        BubbleTipManager.getInstance().clear();
        if (baseItemVMs != null) {
            // The list is cleared in place, not replaced, and refilled in a fixed order: personal
            // info, finance overview, finance addition info, horizontal ads, vertical ads, system
            // items. The cache is read again here because it serves as the per-section fallback.
            baseItemVMs.clear();
            // 读取本地数据缓存
            NewMineResponse cachedNewMineResponse = readLocalNewMine(bookId);
            // 读取默认数据缓存
            NewMineResponse defaultNewMineResponse = readDefaultNewMine();

            // A personal info row is always added: from the new response, else from the cache,
            // else from the default asset.
            if (newMineResponse.getMinePersonalInfo() != null) {
                addPersonalInfo(baseItemVMs, newMineResponse);
            } else {
                LoggerManager.withTag(TAG).i("用户信息本地获取");
                if (cachedNewMineResponse != null && cachedNewMineResponse.getMinePersonalInfo() != null) {
                    addPersonalInfo(baseItemVMs, cachedNewMineResponse);
                } else {
                    addPersonalInfo(baseItemVMs, defaultNewMineResponse);
                }
            }

            // Example: an overview with isVisible false adds no row and sets financeShown to
            // false, so refreshWindow skips loadFinance. A null overview tries the cache, then the
            // default asset.
            if (newMineResponse.getMineFinancialOverview() != null) {
                if (newMineResponse.getMineFinancialOverview().isVisible())
                    addFinancialOverview(context, baseItemVMs, newMineResponse);
                financeShown = newMineResponse.getMineFinancialOverview().isVisible();
            } else {
                LoggerManager.withTag(TAG).i("财务概况本地获取");
                if (cachedNewMineResponse != null && cachedNewMineResponse.getMineFinancialOverview() != null) {
                    if (cachedNewMineResponse.getMineFinancialOverview().isVisible())
                        addFinancialOverview(context, baseItemVMs, cachedNewMineResponse);
                    financeShown = cachedNewMineResponse.getMineFinancialOverview().isVisible();
                } else {
                    if (defaultNewMineResponse.getMineFinancialOverview() != null) {
                        if (defaultNewMineResponse.getMineFinancialOverview().isVisible())
                            addFinancialOverview(context, baseItemVMs, defaultNewMineResponse);
                        financeShown = defaultNewMineResponse.getMineFinancialOverview().isVisible();
                    }
                }
            }

            // Finance addition info has no fallback. When the response lacks it, no row is added.
            if (newMineResponse.getMineFinancialAdditionalInfo() != null) {
                addFinancialAdditionInfo(context, baseItemVMs, newMineResponse);
            }

            // Horizontal ads form a row only with exactly 1 entry (single ad) or 3 entries
            // (three-ad row). A non-null list of any other size adds nothing and does not consult
            // the cache. These ads never fall back to the default asset.
            if (newMineResponse.getMineHorizontalAdsList() != null) {
                if (newMineResponse.getMineHorizontalAdsList().size() == 1) {
                    addHorizontalAd(baseItemVMs, newMineResponse);
                } else if (newMineResponse.getMineHorizontalAdsList().size() == 3) {
                    addHorizontalAds(context, baseItemVMs, newMineResponse);
                }
            } else {
                LoggerManager.withTag(TAG).i("横版运营列表本地获取");
                if (cachedNewMineResponse != null && cachedNewMineResponse.getMineHorizontalAdsList() != null) {
                    if (cachedNewMineResponse.getMineHorizontalAdsList().size() == 1) {
                        addHorizontalAd(baseItemVMs, cachedNewMineResponse);
                    } else if (cachedNewMineResponse.getMineHorizontalAdsList().size() == 3) {
                        addHorizontalAds(context, baseItemVMs, cachedNewMineResponse);
                    }
                }
            }

            // Vertical ads fall back to the cache when the list is null or empty, but never to the
            // default asset.
            if (newMineResponse.getMineVerticalAdsLists() != null && !newMineResponse.getMineVerticalAdsLists().isEmpty()) {
                addVerticalAds(context, baseItemVMs, newMineResponse);
            } else {
                LoggerManager.withTag(TAG).i("竖版运营列表本地获取");
                if (cachedNewMineResponse != null &&
                        cachedNewMineResponse.getMineVerticalAdsLists() != null &&
                        !cachedNewMineResponse.getMineVerticalAdsLists().isEmpty()) {
                    addVerticalAds(context, baseItemVMs, cachedNewMineResponse);
                }
            }

            // System items use all three levels in turn: the new response, then the cache, then
            // the default asset.
            if (newMineResponse.getMineSystemItemList() != null && !newMineResponse.getMineSystemItemList().isEmpty()) {
                addSystemItems(context, baseItemVMs, newMineResponse);
            } else {
                LoggerManager.withTag(TAG).i("系统功能列表本地获取");
                if (cachedNewMineResponse != null &&
                        cachedNewMineResponse.getMineSystemItemList() != null &&
                        !cachedNewMineResponse.getMineSystemItemList().isEmpty()) {
                    addSystemItems(context, baseItemVMs, cachedNewMineResponse);
                } else {
                    addSystemItems(context, baseItemVMs, defaultNewMineResponse);
                }
            }

            // postValue hands the rebuilt list to observers from this worker thread. The refresh
            // that follows runs on the main looper 200 ms later.
            MineListHolder.getInstance().getMineList().postValue(baseItemVMs);
            // 延迟刷新用户信息与财务数据
            new Handler(Looper.getMainLooper()).postDelayed(this::refreshWindow, 200);
        }
    }

    /**
     * With no listener attached, nothing reloads. Finance reloads only when the last rebuild set
     * financeShown to true.
     */
    private void refreshWindow() {
        if (windowListener != null) {
            windowListener.loadUserInfo();
            if (financeVisible())
                windowListener.loadFinance();
        }
    }

    /**
     * 读取本地永久缓存数据
     */
    private NewMineResponse readLocalNewMine(long bookId) {
        // Returns null when no entry, or an empty one, is stored under this book id.
        String localNewMine = UserCenterCache.getInstance(context).getValue(String.valueOf(bookId));
        return TextUtils.isEmpty(localNewMine) ? null : (NewMineResponse) GsonUtil.fromJson(localNewMine, NewMineResponse.class);
    }

    /**
     * 读取默认数据
     */
    private NewMineResponse readDefaultNewMine() {
        NewMineResponse defaultNewMineResponse = null;
        if (context != null) {
            // The bundled asset is parsed again on every call. The method returns null when
            // context is null.
            String localVersionList = AssetReader.getInstance().readAssetFile(context, "usercenter_local_list.json");
            defaultNewMineResponse = (NewMineResponse) GsonUtil.fromJson(localVersionList, NewMineResponse.class);
        }
        return defaultNewMineResponse;
    }

    /**
     * Each section helper creates a row view model, gives it the window listener, fills it from
     * its part of the response and appends it. Most helpers then append a DecorationVM row.
     */
    private void addVerticalAds(Context context, List<BaseItemVM> baseItemVMs, NewMineResponse newMineResponse) {
        MineVerticalAdsVM verticalAdsVM = new MineVerticalAdsVM(context);
        verticalAdsVM.attatchWindowListener(windowListener);
        verticalAdsVM.applyModel(newMineResponse.getMineVerticalAdsLists());
        baseItemVMs.add(verticalAdsVM);
        baseItemVMs.add(new DecorationVM());
    }

    /**
     * Used for the three-entry horizontal list. The single-entry case below uses
     * MineHorizontalAdVM, which takes no context.
     */
    private void addHorizontalAds(Context context, List<BaseItemVM> baseItemVMs, NewMineResponse newMineResponse) {
        MineHorizontalAdsVM horizontalAds3VM = new MineHorizontalAdsVM(context);
        horizontalAds3VM.attatchWindowListener(windowListener);
        horizontalAds3VM.applyModel(newMineResponse.getMineHorizontalAdsList());
        baseItemVMs.add(horizontalAds3VM);
        baseItemVMs.add(new DecorationVM());
    }

    private void addHorizontalAd(List<BaseItemVM> baseItemVMs, NewMineResponse newMineResponse) {
        MineHorizontalAdVM horizontalAd1VM = new MineHorizontalAdVM();
        horizontalAd1VM.attatchWindowListener(windowListener);
        horizontalAd1VM.applyModel(newMineResponse.getMineHorizontalAdsList());
        baseItemVMs.add(horizontalAd1VM);
        baseItemVMs.add(new DecorationVM());
    }

    /**
     * System items are the last row and are not followed by a DecorationVM.
     */
    private void addSystemItems(Context context, @NonNull List<BaseItemVM> baseItemVMs, @NonNull NewMineResponse newMineResponse) {
        MineSystemVM mineSystemVM = new MineSystemVM(context);
        mineSystemVM.attatchWindowListener(windowListener);
        mineSystemVM.applyModel(newMineResponse.getMineSystemItemList());
        baseItemVMs.add(mineSystemVM);
    }

    private void addFinancialOverview(@NonNull Context context, @NonNull List<BaseItemVM> baseItemVMs, @NonNull NewMineResponse newMineResponse) {
        MineFinancialOverViewVM mineFinancialOverView = new MineFinancialOverViewVM(context);
        mineFinancialOverView.attatchWindowListener(windowListener);
        mineFinancialOverView.applyModel(newMineResponse.getMineFinancialOverview());
        baseItemVMs.add(mineFinancialOverView);
        baseItemVMs.add(new DecorationVM());
    }

    private void addFinancialAdditionInfo(@NonNull Context context, @NonNull List<BaseItemVM> baseItemVMs, @NonNull NewMineResponse newMineResponse) {
        MineFinancialAdditionInfoVM mineFinancialAdditionInfo = new MineFinancialAdditionInfoVM(context);
        mineFinancialAdditionInfo.attatchWindowListener(windowListener);
        mineFinancialAdditionInfo.applyModel(newMineResponse.getMineFinancialAdditionalInfo());
        baseItemVMs.add(mineFinancialAdditionInfo);
        baseItemVMs.add(new DecorationVM());
    }

    /**
     * The null check covers a default response that could not be read. In that case the row is
     * filled from null.
     */
    private void addPersonalInfo(@NonNull List<BaseItemVM> baseItemVMs, @NonNull NewMineResponse newMineResponse) {
        MinePersonalInfoVM minePersonalInfo = new MinePersonalInfoVM();
        minePersonalInfo.attatchWindowListener(windowListener);
        minePersonalInfo.applyModel(newMineResponse == null ? null : newMineResponse.getMinePersonalInfo());
        baseItemVMs.add(minePersonalInfo);
    }

}

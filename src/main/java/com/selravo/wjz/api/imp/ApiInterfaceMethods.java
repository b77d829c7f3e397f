/*
 * Turns each server call into a parameter map, a Gson target type and a task: map and toParams
 * build the fields, type builds parameterized types such as RespTBase<HpUser>, and request wraps
 * the listener in a ParsingCallback and starts a StringApiTask for BaseResponse answers or an
 * ApiTask for the rest. The Single methods skip those tasks, add the client fields in single and
 * emit the raw answer text. ApiUrls.apiHost is read on each call, and clearCache resets the shared
 * ApiTask.loginTriggered flag.
 */
package com.selravo.wjz.api.imp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.api.model.AppVersion;
import com.selravo.wjz.api.model.GfNoticeClass;
import com.selravo.wjz.api.model.ReqText2Bill;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.api.model.RespBillShareInvite;
import com.selravo.wjz.api.model.RespBootPic;
import com.selravo.wjz.api.model.RespHeadBack;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.api.model.RespText2Bill;
import com.selravo.wjz.api.model.RespUserSetting;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.api.model.UserAlertClassReq;
import com.selravo.wjz.api.model.WeixinResponseToken;
import com.selravo.wjz.api.model.WeixinUserInfoResponse;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.api.util.ApiCookieUtil;
import com.selravo.wjz.api.util.ApiMethodHelper;
import com.selravo.wjz.api.util.HttpListener;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.gobill.guessbill.entity.GuessBillResponse;
import com.selravo.wjz.home.entity.data.CardJsonObj;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.http.base.StringApiTask;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayResponse;
import com.selravo.wjz.maintab.helper.tab.data.HomeTabInfoResponse;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.BankCard;
import com.selravo.wjz.model.api.Feedback;
import com.selravo.wjz.model.api.HpBankCards;
import com.selravo.wjz.model.api.LabelList;
import com.selravo.wjz.model.api.LabelSetAlways;
import com.selravo.wjz.model.api.LabelsBill;
import com.selravo.wjz.model.api.LanrovanAuthInfo;
import com.selravo.wjz.model.api.request.ReqLogin;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.model.api.response.RespAccountBind;
import com.selravo.wjz.model.api.response.RespBudgetAdviceList;
import com.selravo.wjz.model.api.response.RespCardToBank;
import com.selravo.wjz.model.api.response.RespConstList;
import com.selravo.wjz.model.api.response.RespInvite;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.module_component.data.usercenter.NewMineResponse;
import com.selravo.wjz.op.entity.OpResourceEntity;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.data.response.ShopListNetData;
import com.selravo.wjz.shoplist.data.response.ShopListRecommendData;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's server requests. Each one posts its parameters (ApiTask adds the client fields) to a
 * path under ApiUrls.apiHost with the passport cookies, and hands the JSON answer, parsed into the
 * response class its callers expect, to the listener on the main thread. hashCode ties the request
 * to its screen: EventPayload(36, hashCode) drops the listener.
 */
public class ApiInterfaceMethods {
    /**
     * GET is whatever ApiTask uses by default; only the two WeChat requests pass it.
     */
    private static final int POST = 0;
    private static final int GET = ApiTask.DEFAULT_REQUEST_TYPE;

    /**
     * WeChat's OAuth API as the app's server offers it: the server holds the app secret and
     * exchanges the code with WeChat, so the app sends none. It is a setting like the API host:
     * system property wjz.weixin.host, else the API host, so nothing leaves the configured server.
     */
    static String weixinHost() {
        // Read on each call, so a later change of ApiUrls.apiHost is picked up.
        return System.getProperty("wjz.weixin.host", ApiUrls.apiHost);
    }
    private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";

    // ---- account ----

    public static ApiTask login(ReqLogin req, HttpListener<?> listener, int hashCode) {
        // The request object's fields become the form fields through toParams; the answer is
        // parsed as RespTBase<HpUser>.
        return post("/user/login", toParams(req), hpUser(), listener, hashCode);
    }

    public static ApiTask register(ReqReg req, HttpListener<?> listener, int hashCode) {
        return post("/user/oauth_reg", toParams(req), hpUser(), listener, hashCode);
    }

    public static ApiTask logout(HttpListener<?> listener, int hashCode) {
        // An empty map still goes out, carrying only the fields ApiTask adds.
        return post("/user/logout", new HashMap<String, Object>(), RespBase.class, listener, hashCode);
    }

    public static ApiTask checkAccount(String account, HttpListener<?> listener, int hashCode) {
        return post("/user/check_account", map("account", account), RespBase.class, listener, hashCode);
    }

    public static ApiTask sendVerifyCode(String account, HttpListener<?> listener, int hashCode) {
        return post("/user/send_code", map("account", account), RespBase.class, listener, hashCode);
    }

    /** Binds a phone or e-mail account (with its verify code and password) to the current user. */
    public static ApiTask bindAccount(String account, String code, String passwd, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("account", account);
        params.put("code", code);
        params.put("passwd", passwd);
        return post("/user/bind_account", params, RespAccountBind.class, listener, hashCode);
    }

    public static ApiTask bindAccount(String type, String openId, String unionId, String nick, HttpListener<?> listener, int hashCode) {
        // Same request as bindOauth; the overload only keeps the older name.
        return bindOauth(type, openId, unionId, nick, listener, hashCode);
    }

    /** Binds a third-party (type "weixin"/"qq") account to the current user. */
    public static ApiTask bindOauth(String type, String openId, String unionId, String nick, HttpListener<?> listener, int hashCode) {
        // Values are put as given, null included; the map accepts null values.
        HashMap<String, Object> params = map("type", type);
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("nick", nick);
        return post("/user/oauth_bind", params, RespBase.class, listener, hashCode);
    }

    public static ApiTask unbindOauth(String type, String openId, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("type", type);
        params.put("openid", openId);
        return post("/user/oauth_unbind", params, RespBase.class, listener, hashCode);
    }

    /**
     * codeType "passwd" changes the password with the old one; otherwise the verify code of that
     * kind resets it.
     */
    public static ApiTask changePassword(String account, String code, String passwd, String oldPasswd, String codeType, HttpListener<?> listener, int hashCode) {
        // All five fields are always put, including the ones the chosen codeType does not use.
        HashMap<String, Object> params = map("account", account);
        params.put("code", code);
        params.put("passwd", passwd);
        params.put("old_passwd", oldPasswd);
        params.put("code_type", codeType);
        return post("/user/change_passwd", params, RespBase.class, listener, hashCode);
    }

    public static ApiTask editUserInfo(String field, String value, HttpListener<?> listener, int hashCode) {
        // The field name is the parameter key, so editUserInfo("nick", "Ann") posts nick=Ann.
        return post("/user/edit_info", map(field, value), RespBase.class, listener, hashCode);
    }

    /** Uploads the picture file at path as the user's head. */
    public static ApiTask uploadHead(String path, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = new HashMap<>();
        // The map holds a File object rather than text; new File(path) does not check that the
        // file exists.
        params.put("head", new File(path));
        return post("/user/upload_head", params, RespHeadBack.class, listener, hashCode);
    }

    public static ApiTask getUserSettings(HttpListener<?> listener, int hashCode) {
        return post("/user/setting_list", new HashMap<String, Object>(), RespUserSetting.class, listener, hashCode);
    }

    public static ApiTask setSetting(String type, String value, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("type", type);
        params.put("value", value);
        return post("/user/setting_save", params, RespBase.class, listener, hashCode);
    }

    public static ApiTask updateSwitch(String type, String value, HttpListener<?> listener, int hashCode) {
        return setSetting(type, value, listener, hashCode);
    }

    /** The daily bill reminder: on/off and the time of day, as day_bill_tips "on,<time>" (UserSettingRequestEvent reads it back). */
    public static ApiTask setDayBillTips(boolean enabled, int time, HttpListener<?> listener, int hashCode) {
        // For example enabled true with time 1230 sends "on,1230", and enabled false with time 900
        // sends "off,900".
        return setSetting("day_bill_tips", (enabled ? "on," : "off,") + time, listener, hashCode);
    }

    public static ApiTask getLanrovanAuthInfo(Object req, HttpListener<?> listener, int hashCode) {
        // The raw type is RespTBase, so this goes through ApiTask, not StringApiTask.
        return post("/user/finance_auth", toParams(req), type(RespTBase.class, LanrovanAuthInfo.class), listener, hashCode);
    }

    public static ApiTask getUserSwitches(int type, HttpListener<?> listener, int hashCode) {
        // The raw type is BaseResponse, so request starts a StringApiTask for this call.
        return post("/h5/user/getUserSwitches", map("type", type), type(BaseResponse.class, Boolean.class), listener, hashCode);
    }

    public static ApiTask updateUserSwitches(int type, boolean status, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("type", type);
        // The boolean is sent as 1 or 0.
        params.put("status", status ? 1 : 0);
        return post("/h5/user/updateUserSwitches", params, type(BaseResponse.class, Boolean.class), listener, hashCode);
    }

    // ---- WeChat sign-in ----

    public static ApiTask requestWeixinToken(String code, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("appid", WEIXIN_APP_ID);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        // A full URL is passed instead of a path, and the request goes out as GET.
        return request(weixinHost() + "/sns/oauth2/access_token", params, GET, WeixinResponseToken.class, listener, hashCode);
    }

    public static ApiTask requestWeixinAccessToken(String code, HttpListener<?> listener, int hashCode) {
        return requestWeixinToken(code, listener, hashCode);
    }

    public static ApiTask requestWeixinUserInfo(String accessToken, HttpListener<?> listener, int hashCode) {
        // Takes the access token from the answer of requestWeixinToken.
        return request(weixinHost() + "/sns/userinfo", map("access_token", accessToken), GET, WeixinUserInfoResponse.class, listener, hashCode);
    }

    // ---- app start ----

    public static ApiTask getConstList(HttpListener<?> listener, int hashCode) {
        return post("/base/const_list", new HashMap<String, Object>(), RespConstList.class, listener, hashCode);
    }

    public static ApiTask getBootPic(HttpListener<?> listener, int hashCode) {
        return post("/base/boot_pic", new HashMap<String, Object>(), RespBootPic.class, listener, hashCode);
    }

    public static ApiTask update(HttpListener<?> listener, int hashCode) {
        return post("/base/update", new HashMap<String, Object>(), type(RespTBase.class, AppVersion.class), listener, hashCode);
    }

    public static ApiTask getActiveNotices(HttpListener<?> listener, int hashCode) {
        // Types nest: type(List.class, GfNoticeClass.class) is the argument of RespTBase, giving
        // RespTBase<List<GfNoticeClass>>.
        return post("/base/notice_list", new HashMap<String, Object>(), type(RespTBase.class, type(List.class, GfNoticeClass.class)), listener, hashCode);
    }

    /** Tells the server the app was started, with the device fields; the answer is not read. */
    public static ApiTask postAppActive(int hashCode) {
        // A null listener makes request build no callback, so the answer is not parsed or
        // delivered.
        return request("/base/app_active", new HashMap<String, Object>(ApiMethodHelper.getCommonParams()), POST, RespBase.class, null, hashCode);
    }

    /** First activation of this install; emits the answer text. */
    public static Single<String> reportAppActive() {
        // The common params are copied into a new map because single puts the client fields into
        // the map it gets.
        return single("/base/activate", new HashMap<String, Object>(ApiMethodHelper.getCommonParams()));
    }

    public static Single<String> activateUser() {
        return reportAppActive();
    }

    /** Emits the answer text, {"data": {"version": n}} (AgreementVersionResponse). */
    public static Single<String> getAgreementVersion() {
        // Parsing the text into AgreementVersionResponse is left to the subscriber.
        return single("/api/agreement/version", new HashMap<String, Object>());
    }

    /** Emits the answer text, {"data": {"agreements": [...]}} (AgreementsResponse). */
    public static Single<String> getAgreementUrls() {
        return single("/api/agreement/list", new HashMap<String, Object>());
    }

    /** Bill guesses of a sheet for the record screen. */
    public static ApiTask getGuessBill(long sheetId, HttpListener<?> listener, int hashCode) {
        // The sheet id is boxed into the map as a Long.
        return post("/api/userSheet/getBillCategory", map("userSheetId", sheetId), type(BaseResponse.class, GuessBillResponse.class), listener, hashCode);
    }

    public static ApiTask getAccountingWays(HttpListener<?> listener, int hashCode) {
        return post("/api/misc/getAccountingWay", new HashMap<String, Object>(), type(BaseResponse.class, AccountingWayResponse.class), listener, hashCode);
    }

    public static ApiTask requestAccountingWay(HttpListener<?> listener, int hashCode) {
        return getAccountingWays(listener, hashCode);
    }

    public static ApiTask getHomeTabInfos(long lastUpdateTime, HttpListener<?> listener, int hashCode) {
        // lastUpdateTime is sent as given; the caller keeps it between calls.
        return post("/api/misc/getHomeTabInfos", map("lastUpdateTime", lastUpdateTime), type(BaseResponse.class, HomeTabInfoResponse.class), listener, hashCode);
    }

    public static ApiTask getNewMineInfo(long sheetId, HttpListener<?> listener, int hashCode) {
        return post("/api/newmine/info", map("userSheetId", sheetId), type(BaseResponse.class, NewMineResponse.class), listener, hashCode);
    }

    public static ApiTask getNewMineData(long sheetId, HttpListener<?> listener, int hashCode) {
        return getNewMineInfo(sheetId, listener, hashCode);
    }

    public static ApiTask getOpResources(Object req, HttpListener<?> listener, int hashCode) {
        // RespTBase answer, so ApiTask; the sibling card list below has a BaseResponse answer and
        // goes through StringApiTask.
        return post("/api/campaign/resources", toParams(req), type(RespTBase.class, type(List.class, OpResourceEntity.class)), listener, hashCode);
    }

    public static ApiTask getCardList(Object req, HttpListener<?> listener, int hashCode) {
        return post("/api/card/list", toParams(req), type(BaseResponse.class, type(List.class, CardJsonObj.class)), listener, hashCode);
    }

    public static ApiTask punchIn(HttpListener<?> listener, int hashCode) {
        // With String as the data type Gson reads data as text inside BaseResponse.
        return post("/api/share/punchIn", new HashMap<String, Object>(), type(BaseResponse.class, String.class), listener, hashCode);
    }

    public static ApiTask getAlertWayList(HttpListener<?> listener, int hashCode) {
        return post("/api/alertWay/list", new HashMap<String, Object>(), type(BaseResponse.class, String.class), listener, hashCode);
    }

    public static ApiTask saveAlertWay(Object req, HttpListener<?> listener, int hashCode) {
        return post("/api/alertWay/save", toParams(req), type(BaseResponse.class, String.class), listener, hashCode);
    }

    // ---- bills, sheets, sync ----

    /** Sends the local changes (user_bill_list, ... as SyncTaskEvent builds them) and gets the server's. */
    public static ApiTask syncAll(HashMap<String, Object> params, HttpListener<?> listener, int hashCode) {
        // The caller's map is passed on as is, not copied.
        return post("/sync/sync_all", params, type(RespTBase.class, RespSyncData.class), listener, hashCode);
    }

    /** Reads a bill out of spoken or typed text. */
    public static ApiTask text2Bill(ReqText2Bill req, HttpListener<?> listener, int hashCode) {
        return post("/bill/text2bill", toParams(req), RespText2Bill.class, listener, hashCode);
    }

    /** Mails the bills of a sheet (0: all sheets) to email. */
    public static ApiTask exportBill(String email, long sheetId, HttpListener<?> listener, int hashCode) {
        // A sheetId of 0 stands for all sheets, as the method comment says.
        HashMap<String, Object> params = map("email", email);
        params.put("user_sheet_id", sheetId);
        return post("/bill/export", params, RespBase.class, listener, hashCode);
    }

    /** Answer data: the rate, e.g. {"rate": 6.9}, read as a map. */
    public static ApiTask changeCurrency(String fromCurrency, String toCurrency, long sheetId, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("from_currency", fromCurrency);
        params.put("to_currency", toCurrency);
        params.put("user_sheet_id", sheetId);
        // The raw RespTBase has no type argument, so Gson fills data with its own generic objects;
        // for a JSON object that is a map.
        return post("/sheet/change_currency", params, RespTBase.class, listener, hashCode);
    }

    public static ApiTask joinBillShare(long sheetId, HttpListener<?> listener, int hashCode) {
        return post("/sheet/share_join", map("user_sheet_id", sheetId), RespBase.class, listener, hashCode);
    }

    public static ApiTask exitBillShare(long sheetId, HttpListener<?> listener, int hashCode) {
        return post("/sheet/share_exit", map("user_sheet_id", sheetId), RespBase.class, listener, hashCode);
    }

    public static ApiTask kickOutBillShare(long sheetId, long uid, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("user_sheet_id", sheetId);
        params.put("uid", uid);
        return post("/sheet/share_kick", params, RespBase.class, listener, hashCode);
    }

    public static ApiTask inviteBillShare(String account, long sheetId, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("account", account);
        params.put("user_sheet_id", sheetId);
        return post("/sheet/share_invite", params, RespBillShareInvite.class, listener, hashCode);
    }

    public static ApiTask getUserSheetShare(long sheetId, HttpListener<?> listener, int hashCode) {
        // Uses camelCase userSheetId where the sheet requests above use user_sheet_id, as each
        // server path expects.
        return post("/h5/userSheet/getUserSheetShare", map("userSheetId", sheetId), type(BaseResponse.class, RespInvite.class), listener, hashCode);
    }

    public static ApiTask share(String transaction, HttpListener<?> listener, int hashCode) {
        return post("/user/share", map("type", transaction), RespBase.class, listener, hashCode);
    }

    // ---- reminders ----

    public static ApiTask saveAlert(UserAlertClassReq req, HttpListener<?> listener, int hashCode) {
        // toParams copies the non-null fields of the request, so unset object fields are left out
        // while primitive ones are sent.
        return post("/user/alert_save", toParams(req), type(RespTBase.class, UserAlertClass.class), listener, hashCode);
    }

    public static ApiTask deleteAlert(long id, HttpListener<?> listener, int hashCode) {
        return post("/user/alert_delete", map("id", id), RespBase.class, listener, hashCode);
    }

    // ---- labels ----

    public static ApiTask getBillLabels(String uid, HttpListener<?> listener, int hashCode) {
        // LabelsBill.Data is the data type, so the answer parses as RespTBase<LabelsBill.Data>.
        return post("/label/list", map("uid", uid), type(RespTBase.class, LabelsBill.Data.class), listener, hashCode);
    }

    public static ApiTask saveUserLabel(long groupId, String name, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("group_id", groupId);
        params.put("name", name);
        return post("/label/save", params, type(RespTBase.class, LabelList.class), listener, hashCode);
    }

    public static ApiTask updateUserLabel(long groupId, long id, String name, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("group_id", groupId);
        params.put("id", id);
        params.put("name", name);
        return post("/label/update", params, type(RespTBase.class, LabelList.class), listener, hashCode);
    }

    public static ApiTask deleteUserLabel(long id, HttpListener<?> listener, int hashCode) {
        return post("/label/delete", map("id", id), RespBase.class, listener, hashCode);
    }

    public static ApiTask addUserLabelLike(String name, HttpListener<?> listener, int hashCode) {
        return post("/label/like_add", map("name", name), type(RespTBase.class, LabelSetAlways.LabelAddAlways.class), listener, hashCode);
    }

    public static ApiTask deleteUserLabelLike(long id, HttpListener<?> listener, int hashCode) {
        return post("/label/like_delete", map("id", id), RespBase.class, listener, hashCode);
    }

    // ---- bank cards ----

    public static ApiTask getBankCards(HttpListener<?> listener, int hashCode) {
        return post("/card/list", new HashMap<String, Object>(), type(RespTBase.class, HpBankCards.class), listener, hashCode);
    }

    public static ApiTask addBankCard(BankCard card, HttpListener<?> listener, int hashCode) {
        // The whole card object is flattened into form fields by toParams.
        return post("/card/save", toParams(card), type(RespTBase.class, BankCard.class), listener, hashCode);
    }

    public static ApiTask deleteBankCard(long id, HttpListener<?> listener, int hashCode) {
        return post("/card/delete", map("id", id), RespBase.class, listener, hashCode);
    }

    public static ApiTask cardNumberToCard(String cardNo, HttpListener<?> listener, int hashCode) {
        // The card number goes out under the key card_no.
        return post("/card/card_to_bank", map("card_no", cardNo), type(RespTBase.class, RespCardToBank.class), listener, hashCode);
    }

    // ---- feedback, misc ----

    public static ApiTask submitFeedback(Object req, HttpListener<?> listener, int hashCode) {
        return post("/feedback/add", toParams(req), type(RespTBase.class, RespMonthStatClass.class), listener, hashCode);
    }

    public static ApiTask getFeedbackHistory(long maxId, HttpListener<?> listener, int hashCode) {
        // max_id is sent as given and the server's list comes back as RespTBase<List<Feedback>>.
        return post("/feedback/list", map("max_id", maxId), type(RespTBase.class, type(List.class, Feedback.class)), listener, hashCode);
    }

    public static ApiTask likeApp(String batch, String status, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("batch", batch);
        params.put("status", status);
        return post("/base/comment_like", params, RespBase.class, listener, hashCode);
    }

    /** Logs a loan page the user opened. */
    public static ApiTask requestLoan(String url, String source, HttpListener<?> listener, int hashCode) {
        HashMap<String, Object> params = map("url", url);
        params.put("source", source);
        return post("/base/loan_log", params, RespBase.class, listener, hashCode);
    }

    public static ApiTask getBudgetAdvice(long uid, String lastSyncTime, HttpListener<?> listener, int hashCode) {
        // The keys uid and last_syntime are the server's names.
        HashMap<String, Object> params = map("uid", uid);
        params.put("last_syntime", lastSyncTime);
        return post("/campaign/budget_advice", params, RespBudgetAdviceList.class, listener, hashCode);
    }

    // ---- wish list ----

    public static ApiTask getWishList(Object req, HttpListener<?> listener, int hashCode) {
        // The wish-list calls take arbitrary request objects and all use BaseResponse answers, so
        // each goes through StringApiTask.
        return post("/api/wishlist/list", toParams(req), type(BaseResponse.class, ShopListNetData.class), listener, hashCode);
    }

    public static ApiTask getWishDetail(Object req, HttpListener<?> listener, int hashCode) {
        return post("/api/wishlist/detail", toParams(req), type(BaseResponse.class, ShopListItem.class), listener, hashCode);
    }

    public static ApiTask saveWish(Object req, HttpListener<?> listener, int hashCode) {
        return post("/api/wishlist/save", toParams(req), type(BaseResponse.class, ShopListItem.class), listener, hashCode);
    }

    public static ApiTask deleteWish(Object req, HttpListener<?> listener, int hashCode) {
        // Plain BaseResponse.class still has raw type BaseResponse, so request also starts a
        // StringApiTask here.
        return post("/api/wishlist/delete", toParams(req), BaseResponse.class, listener, hashCode);
    }

    public static ApiTask checkWishHave(Object req, HttpListener<?> listener, int hashCode) {
        return post("/api/wishlist/have", toParams(req), type(BaseResponse.class, ShopListItem.class), listener, hashCode);
    }

    public static ApiTask recordWish(Object req, HttpListener<?> listener, int hashCode) {
        return post("/api/wishlist/record", toParams(req), type(BaseResponse.class, ShopListItem.class), listener, hashCode);
    }

    public static ApiTask getWishRecommend(Object req, HttpListener<?> listener, int hashCode) {
        return post("/h5/wishlist/buyadvice/get", toParams(req), type(BaseResponse.class, ShopListRecommendData.class), listener, hashCode);
    }

    // ---- plumbing ----

    /**
     * Called when the user changes: the next "0097" (passport expired) answer may start a login
     * again.
     */
    public static void clearCache() {
        // Resets the static flag ApiTask keeps across all requests.
        ApiTask.loginTriggered = false;
    }

    /**
     * The non-static, non-null fields of a request object (with those of its superclasses) as
     * request parameters under their field names.
     */
    public static HashMap<String, Object> toParamMap(Object obj) throws IllegalAccessException {
        HashMap<String, Object> params = new HashMap<>();
        // The walk starts at the object's own class and climbs, so when a subclass and a
        // superclass both declare "id" the containsKey check keeps the subclass's value.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are constants, not request data; synthetic fields such as an inner
                // class's outer reference are skipped as well.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || params.containsKey(field.getName())) {
                    continue;
                }
                // Lets private fields be read.
                field.setAccessible(true);
                Object value = field.get(obj);
                // Null fields are left out, but primitive fields are boxed and always sent, so an
                // int left at 0 goes out as 0.
                if (value != null) {
                    params.put(field.getName(), value);
                }
            }
        }
        return params;
    }

    private static HashMap<String, Object> toParams(Object req) {
        // A null request gives an empty map, so the call still goes out with only the client
        // fields.
        if (req == null) {
            return new HashMap<>();
        }
        try {
            return toParamMap(req);
        } catch (IllegalAccessException e) {
            // Wrapped in an unchecked exception so the request methods need not declare it.
            throw new IllegalStateException(e);
        }
    }

    private static HashMap<String, Object> map(String key, Object value) {
        // The map is mutable, so callers add further fields after the first.
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    private static Type hpUser() {
        return type(RespTBase.class, HpUser.class);
    }

    private static Type type(Type raw, Type arg) {
        // For example type(RespTBase.class, HpUser.class) gives RespTBase<HpUser>, which Gson uses
        // to fill the data field with an HpUser.
        return TypeToken.getParameterized(raw, arg).getType();
    }

    private static ApiTask post(String path, HashMap<String, Object> params, Type type, HttpListener<?> listener, int hashCode) {
        return request(path, params, POST, type, listener, hashCode);
    }

    /**
     * Answers of the {"code": ...} kind (BaseResponse) go through StringApiTask, which knows that
     * format; the {"status": ...} ones through ApiTask.
     */
    private static ApiTask request(String path, HashMap<String, Object> params, int requestType, Type type, HttpListener<?> listener, int hashCode) {
        // With no listener there is nothing to parse for, so no callback is made.
        ApiCallback<String> callback = listener == null ? null : new ParsingCallback(type, listener);
        // A plain Class stays itself; a parameterized type yields its outer class, e.g.
        // BaseResponse for BaseResponse<Boolean>.
        Class<?> raw = TypeToken.get(type).getRawType();
        // The test is ==, so only BaseResponse itself chooses StringApiTask; a subclass of it
        // passed as the type would go through ApiTask.
        ApiTask task = raw == BaseResponse.class
                ? new StringApiTask(path, params, callback, requestType, false, hashCode)
                : new ApiTask(path, params, callback, requestType, false, hashCode);
        return task.run();
    }

    /**
     * Posts params with ApiTask's client fields on an io thread; the answer text arrives on the
     * main thread.
     */
    private static Single<String> single(final String path, final HashMap<String, Object> params) {
        // fromCallable does nothing until subscribed, and each subscription posts again, putting
        // the same keys into the same map again.
        return Single.fromCallable(() -> {
            params.put("version", com.selravo.wjz.utils.ScreenUtils.getVersionName());
            params.put("timezone", com.selravo.wjz.utils.DateHelper.getTimeZoneOffsetString());
            params.put("bundleID", "com.selravo.wjz");
            params.put("client", "android");
            // A fixed value sent unchanged with every request made here.
            params.put("platform", "141");
            params.put("channel", com.lanrovan.lib.common.sdk.SdkManager.getInstance().getChannel());
            // An exception from the post reaches the subscriber as onError; success emits the
            // answer text.
            return ApiCookieUtil.post(ApiUrls.apiHost + path, params, null);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses ApiTask's answer text into the response type and hands it on. The send limit is the
     * listener's own when it is an ApiCallback.
     */
    private static class ParsingCallback extends ApiCallback<String> {
        private final Type type;
        private final HttpListener<Object> listener;

        @SuppressWarnings("unchecked")
        ParsingCallback(Type type, HttpListener<?> listener) {
            this.type = type;
            // The unchecked cast lets finish pass either the raw String or the parsed object to
            // the same listener.
            this.listener = (HttpListener<Object>) listener;
        }

        @Override
        public void finish(String json) {
            // Only a listener that is an ApiCallback with recording on gets its answer text
            // logged.
            if (isRecord()) {
                LiveLog.logWithTag("ApiInterfaceMethods", json);
            }
            // With a String type the text is handed on unparsed; otherwise a new Gson parses it
            // into the type, and malformed JSON throws JsonSyntaxException from here.
            listener.finish(type == String.class ? json : new Gson().fromJson(json, type));
        }

        @Override
        public int getCount() {
            // Send counts come from the wrapped listener when it is an ApiCallback, so its own
            // limit applies; otherwise the defaults of this callback apply.
            return listener instanceof ApiCallback ? ((ApiCallback) listener).getCount() : super.getCount();
        }

        @Override
        public int getExecuteCount() {
            return listener instanceof ApiCallback ? ((ApiCallback) listener).getExecuteCount() : super.getExecuteCount();
        }

        @Override
        public void setExecuteCount(int executeCount) {
            // Stores the count where getExecuteCount reads it, so both stay in the same object.
            if (listener instanceof ApiCallback) {
                ((ApiCallback) listener).setExecuteCount(executeCount);
            } else {
                super.setExecuteCount(executeCount);
            }
        }

        @Override
        public boolean isRecord() {
            // A plain HttpListener never turns recording on.
            return listener instanceof ApiCallback && ((ApiCallback) listener).isRecord();
        }
    }
}

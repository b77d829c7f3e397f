// Stand-in for the API server's accounts: users with their md5 passwords, verification codes,
// the login passport cookie, third-party bindings, profile, settings and reminders (/user/*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.ApiServer.Call;
import stubserver.ApiServer.Fail;
import stubserver.ApiServer.Upload;

class Accounts {
    static final String PASSPORT = "wjz_passport";

    static class User {
        long uid;
        String account;
        String passwd;
        String nick;
        String head;
        int sex;
        String countryCode;
        long created;
        final List<String[]> oauths = new ArrayList<>(); // oauth, openid, unionid, nickName
        final Map<String, String> settings = new LinkedHashMap<>();
        final Map<Long, JsonObject> alerts = new LinkedHashMap<>();
    }

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private long nextUid = 10001;
    private long nextAlertId = 1;

    Accounts(ApiServer server) {
        this.server = server;
    }

    User userOf(String passport) {
        return passport == null ? null : sessions.get(passport);
    }

    String code(String account) {
        return codes.get(account);
    }

    synchronized User byAccount(String account) {
        for (User u : users.values()) {
            if (account != null && account.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    User byUid(long uid) {
        return users.get(uid);
    }

    private User byOauth(String oauth, String openid) {
        for (User u : users.values()) {
            for (String[] o : u.oauths) {
                if (o[0].equals(oauth) && o[1].equals(openid)) {
                    return u;
                }
            }
        }
        return null;
    }

    synchronized JsonObject answer(Call c) {
        switch (c.path) {
            case "/user/send_code": {
                String account = required(c, "account", "请输入手机号或邮箱");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(account, code);
                // Unlike a real sender, the code only goes to standard output, so a tester reads
                // it from the server log; it stays valid until checkCode consumes it or a later
                // send_code for the same account replaces it.
                System.out.println("[stubserver] verification code for " + account + ": " + code);
                return ApiServer.ok();
            }
            case "/user/check_account": {
                // As the app reads it: 0098 the account is free (register, bind), 0000 it is taken
                // (password recovery).
                if (byAccount(required(c, "account", "请输入手机号或邮箱")) == null) {
                    throw new Fail("0098", "该账号未注册");
                }
                JsonObject taken = new JsonObject();
                taken.addProperty("message", "该账号已注册");
                return taken;
            }
            case "/user/oauth_reg":
                return register(c);
            case "/user/login":
                return login(c);
            case "/user/logout":
                sessions.remove(c.cookies.get(PASSPORT));
                return ApiServer.ok();
            case "/user/change_passwd":
                return changePassword(c);
            case "/user/bind_account": {
                User u = c.user();
                String account = required(c, "account", "请输入手机号或邮箱");
                User other = byAccount(account);
                if (other != null && other != u) {
                    throw new Fail("0098", "该账号已注册");
                }
                checkCode(account, c.text("code"));
                u.account = account;
                if (!c.text("passwd").isEmpty()) {
                    u.passwd = c.text("passwd");
                }
                JsonObject d = new JsonObject();
                d.addProperty("registerLanrovan", false);
                return ApiServer.data(d);
            }
            case "/user/oauth_bind": {
                User u = c.user();
                String type = required(c, "type", "缺少绑定类型");
                String openid = required(c, "openid", "缺少openid");
                User other = byOauth(type, openid);
                if (other != null && other != u) {
                    throw new Fail("0001", "该账号已绑定其他用户");
                }
                if (other == null) {
                    u.oauths.add(new String[]{type, openid, c.text("unionid"), c.text("nick")});
                }
                return ApiServer.ok();
            }
            case "/user/oauth_unbind": {
                User u = c.user();
                String type = c.text("type");
                if (u.account == null && u.oauths.size() <= 1) {
                    throw new Fail("0001", "请先绑定手机号或邮箱");
                }
                u.oauths.removeIf(o -> o[0].equals(type) && (c.text("openid").isEmpty() || o[1].equals(c.text("openid"))));
                setPassport(c, u, c.cookies.get(PASSPORT));
                return ApiServer.ok();
            }
            case "/user/edit_info": {
                User u = c.user();
                for (Map.Entry<String, String> e : c.params.entrySet()) {
                    switch (e.getKey()) {
                        case "nick":
                            u.nick = e.getValue();
                            break;
                        case "sex":
                            u.sex = (int) ApiServer.toLong(e.getValue());
                            break;
                        case "country_code":
                            u.countryCode = e.getValue();
                            break;
                        default:
                    }
                }
                return ApiServer.ok();
            }
            case "/user/upload_head": {
                User u = c.user();
                Upload head = c.files.get("head");
                if (head == null) {
                    throw new Fail("0001", "请选择头像");
                }
                // a path on the image host, which the callers put in front of it (as the user info and members' user_head give it)
                u.head = server.userData.saveFile("head/" + u.uid, head);
                JsonObject o = new JsonObject();
                o.addProperty("head", u.head);
                return o;
            }
            case "/user/setting_list": {
                User u = c.user();
                // with no saved choice the daily bill reminder is on at 20 (the app's own default)
                u.settings.putIfAbsent("day_bill_tips", "on,20");
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> e : u.settings.entrySet()) {
                    JsonObject s = new JsonObject();
                    s.addProperty("thekey", e.getKey());
                    s.addProperty("thevalue", e.getValue());
                    list.add(s);
                }
                JsonArray alerts = new JsonArray();
                for (JsonObject a : u.alerts.values()) {
                    a.addProperty("tips", alertTips(a));
                    alerts.add(a);
                }
                JsonObject o = ApiServer.data(list);
                o.add("alert_list", alerts);
                return o;
            }
            case "/user/setting_save": {
                User u = c.user();
                String type = required(c, "type", "缺少设置项");
                u.settings.put(type, c.text("value"));
                if (c.get("time") != null) {
                    u.settings.put(type + "_time", c.text("time"));
                }
                return ApiServer.ok();
            }
            case "/user/alert_save":
                return saveAlert(c);
            case "/user/alert_delete":
                if (c.user().alerts.remove(c.num("id")) == null) {
                    throw new Fail("0001", "提醒不存在");
                }
                return ApiServer.ok();
            case "/user/finance_auth": {
                User u = c.user();
                JsonObject d = new JsonObject();
                d.addProperty("openId", "fin" + u.uid);
                d.addProperty("accessToken", token());
                return ApiServer.data(d);
            }
            case "/user/share":
                c.user().settings.merge("share_count", "1", (a, b) -> String.valueOf(ApiServer.toLong(a) + 1));
                return ApiServer.ok();
            // WeChat's real endpoint checks appid, secret and code with its servers and gives
            // errcode only on failure; here any non-empty code succeeds, the same code always
            // yields the same openid, and no expires_in, refresh_token or unionid comes back.
            case "/sns/oauth2/access_token": {
                // WeChat's OAuth stand-in: the authorization code names the WeChat account.
                String code = required(c, "code", "invalid code");
                JsonObject o = new JsonObject();
                o.addProperty("errcode", 0);
                o.addProperty("access_token", "wxat_" + code);
                o.addProperty("openid", "wx_" + code);
                return o;
            }
            case "/sns/userinfo": {
                String accessToken = required(c, "access_token", "invalid access_token");
                // WeChat's userinfo also takes the openid and returns it with location fields;
                // this one derives the whole profile from the token alone, so even a made-up token
                // gets one, always with sex 0 and an empty headimgurl.
                String id = accessToken.startsWith("wxat_") ? accessToken.substring(5) : accessToken;
                JsonObject o = new JsonObject();
                o.addProperty("errcode", 0);
                o.addProperty("nickname", "微信用户" + id);
                o.addProperty("sex", 0);
                o.addProperty("headimgurl", "");
                o.addProperty("unionid", "wxu_" + id);
                return o;
            }
            default:
                return null;
        }
    }

    private JsonObject register(Call c) {
        String oauth = c.text("oauth");
        String openid = c.text("openid");
        String account = c.text("account");
        User u;
        if (!oauth.isEmpty() && !openid.isEmpty()) {
            u = byOauth(oauth, openid);
            if (u == null) {
                if (!account.isEmpty()) {
                    checkNewAccount(account, c.text("code"));
                }
                u = newUser(c, account.isEmpty() ? null : account);
                u.oauths.add(new String[]{oauth, openid, c.text("unionid"), c.text("nick")});
            }
        } else {
            if (account.isEmpty()) {
                throw new Fail("0001", "请输入手机号或邮箱");
            }
            if (c.text("passwd").isEmpty()) {
                throw new Fail("0001", "请输入密码");
            }
            checkNewAccount(account, c.text("code"));
            u = newUser(c, account);
        }
        setPassport(c, u, null);
        return ApiServer.data(hpUser(u));
    }

    private void checkNewAccount(String account, String code) {
        if (byAccount(account) != null) {
            throw new Fail("0098", "该账号已注册");
        }
        checkCode(account, code);
    }

    private User newUser(Call c, String account) {
        User u = new User();
        u.uid = nextUid++;
        u.account = account;
        u.passwd = c.text("passwd").isEmpty() ? null : c.text("passwd");
        u.nick = !c.text("nick").isEmpty() ? c.text("nick") : account != null ? account : "用户" + u.uid;
        u.head = c.get("headfile");
        u.sex = (int) c.num("sex");
        u.countryCode = c.get("country_code");
        u.created = System.currentTimeMillis();
        users.put(u.uid, u);
        return u;
    }

    private JsonObject login(Call c) {
        String oauth = c.text("oauth");
        User u;
        if (!oauth.isEmpty()) {
            u = byOauth(oauth, c.text("openid"));
            if (u == null) {
                throw new Fail("0001", "该账号未注册");
            }
        } else {
            String account = required(c, "account", "请输入手机号或邮箱");
            u = byAccount(account);
            if (u == null) {
                throw new Fail("0001", "账号不存在");
            }
            if (u.passwd == null || !u.passwd.equalsIgnoreCase(c.text("passwd"))) {
                throw new Fail("0001", "密码错误");
            }
        }
        setPassport(c, u, null);
        return ApiServer.data(hpUser(u));
    }

    private JsonObject changePassword(Call c) {
        String passwd = required(c, "passwd", "请输入新密码");
        if ("passwd".equals(c.text("code_type"))) {
            User u = c.user();
            if (u.passwd == null || !u.passwd.equalsIgnoreCase(c.text("old_passwd"))) {
                throw new Fail("0001", "原密码错误");
            }
            u.passwd = passwd;
        } else {
            String account = required(c, "account", "请输入手机号或邮箱");
            User u = byAccount(account);
            if (u == null) {
                throw new Fail("0001", "账号不存在");
            }
            checkCode(account, c.text("code"));
            u.passwd = passwd;
        }
        return ApiServer.ok();
    }

    private JsonObject saveAlert(Call c) {
        User u = c.user();
        long id = c.num("id");
        if (id <= 0 || !u.alerts.containsKey(id)) {
            id = nextAlertId++;
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("name", c.text("name"));
        a.addProperty("begin_time", seconds(c.text("begin_time")));
        a.addProperty("end_time", seconds(c.text("end_time")));
        a.addProperty("circle", c.text("circle"));
        a.addProperty("tips", alertTips(a));
        u.alerts.put(id, a);
        return ApiServer.data(a);
    }

    /**
     * A reminder's state as the list shows it: 已到期 once it rings no more (its end, or a one-time reminder's
     * time, has passed), else its next time, from begin_time by its circle (an empty one is 每月, as the form's default).
     */
    private static String alertTips(JsonObject a) {
        long now = System.currentTimeMillis();
        long end = a.get("end_time").getAsLong() * 1000;
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(a.get("begin_time").getAsLong() * 1000);
        int field;
        switch (a.get("circle").getAsString()) {
            case "one": field = -1; break;
            case "day": field = Calendar.DAY_OF_MONTH; break;
            case "week": field = Calendar.WEEK_OF_YEAR; break;
            case "year": field = Calendar.YEAR; break;
            default: field = Calendar.MONTH;
        }
        Calendar next = begin;
        for (int n = 1; field >= 0 && next.getTimeInMillis() <= now; n++) {
            next = (Calendar) begin.clone();
            next.add(field, n);
        }
        if (next.getTimeInMillis() <= now || end > 0 && next.getTimeInMillis() > end) {
            return "已到期";
        }
        return new SimpleDateFormat("yyyy年M月d日 HH:mm").format(next.getTime());
    }

    /** yyyyMMddHHmm as the app sends it, in seconds. */
    private static long seconds(String time) {
        if (time.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyyMMddHHmm").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new Fail("0001", "时间格式错误");
        }
    }

    private void checkCode(String account, String code) {
        String sent = codes.get(account);
        if (sent == null || !sent.equals(code)) {
            throw new Fail("0001", "验证码错误");
        }
        codes.remove(account);
    }

    private static String required(Call c, String name, String message) {
        String v = c.text(name);
        if (v.isEmpty()) {
            throw new Fail("0001", message);
        }
        return v;
    }

    /** The passport (a new one unless given) and the login type: 0 phone, 1 e-mail, 2 WeChat, 3 QQ. */
    private void setPassport(Call c, User u, String passport) {
        if (passport == null || sessions.get(passport) != u) {
            passport = token();
            sessions.put(passport, u);
        }
        c.user = u;
        int lt;
        if (u.account != null) {
            lt = u.account.contains("@") ? 1 : 0;
        } else if (!u.oauths.isEmpty()) {
            lt = "qq".equals(u.oauths.get(0)[0]) ? 3 : 2;
        } else {
            lt = 0;
        }
        c.setCookies.put(PASSPORT, passport);
        c.setCookies.put("lt", String.valueOf(lt));
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static JsonObject hpUser(User u) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", u.uid);
        user.addProperty("account", u.account);
        user.addProperty("nick", u.nick);
        user.addProperty("head", u.head);
        user.addProperty("password", u.passwd);
        user.addProperty("country_code", u.countryCode);
        user.addProperty("created", u.created);
        JsonObject passport = new JsonObject();
        if (u.account != null) {
            passport.addProperty(u.account.contains("@") ? "email" : "phone", u.account);
        }
        passport.addProperty("passwd", u.passwd);
        JsonArray oauths = new JsonArray();
        for (String[] o : u.oauths) {
            JsonObject j = new JsonObject();
            j.addProperty("oauth", o[0]);
            j.addProperty("openid", o[1]);
            j.addProperty("unionid", o[2]);
            j.addProperty("nickName", o[3]);
            oauths.add(j);
        }
        JsonObject hp = new JsonObject();
        hp.add("user", user);
        hp.add("userPassport", passport);
        hp.add("userOauth", oauths);
        return hp;
    }
}

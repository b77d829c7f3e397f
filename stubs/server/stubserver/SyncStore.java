// Stand-in for the API server's account-book data: /sync/sync_all (sheets, bills, categories,
// members, sub-sheets, budgets, pay channels and the base tables), sheet sharing, currency,
// text-to-bill, bill guesses, budget advice and bill export.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer.Call;
import stubserver.ApiServer.Fail;
import stubserver.ApiServer.Upload;

class SyncStore {
    private static final String SHEETS = "user_sheet_list";
    private static final String BILLS = "user_bill_list";
    private static final String SHARES = "user_sheet_share_list";
    private static final String PAY_CHANNELS = "user_pay_channel_list";
    /** The user's tables in the order they are taken in; sheets first so the others can refer to them. */
    private static final String[] USER_TABLES = {SHEETS, PAY_CHANNELS, "user_sheet_catalog_list", "user_member_list",
            "user_sheet_child_list", "wjz_user_budget_list", BILLS};
    /** Tables of one sheet and the *_max_updated field the app sends for each. */
    private static final String[][] SHEET_TABLES = {{BILLS, "user_bill_max_updated"},
            {"user_member_list", "user_member_max_updated"}, {"user_sheet_catalog_list", "user_sheet_catalog_max_updated"},
            {"user_sheet_child_list", "user_sheet_child_max_updated"}, {"wjz_user_budget_list", "wjz_user_budget_max_updated"},
            {SHARES, "user_sheet_share_max_updated"}};
    private static final String[][] BASE_TABLES = {{"catelog_list", "catelog_max_updated"},
            {"sheet_templete_list", "sheet_templete_max_updated"}, {"sheet_catalog_list", "sheet_catalog_max_updated"},
            {"theme_list", "theme_max_updated"}, {"country_exchange_list", "country_exchange_max_updated"},
            {"exchange_rate_list", "exchange_rate_max_updated"}};

    /** Base categories: id, code (the app's icon code), name, income, words text-to-bill files under it. */
    private static final Object[][] CATALOGS = {
            {1L, "001001", "餐饮", 0, "饭,餐,吃,喝,咖啡,奶茶,外卖,早点,零食,水果,菜"},
            {2L, "002007", "交通", 0, "打车,出租,地铁,公交,车费,加油,机票,火车,停车,高铁"},
            {3L, "001009", "购物", 0, "买,衣服,鞋,超市,日用,淘宝,网购"},
            {4L, "001005", "娱乐", 0, "电影,游戏,唱歌,旅游,门票,演出"},
            {5L, "001004", "住房", 0, "房租,水电,物业,燃气,电费,水费"},
            {6L, "003012", "医疗", 0, "药,医院,看病,挂号,体检"},
            {7L, "001011", "通讯", 0, "话费,流量,宽带,充值"},
            {8L, "001012", "其他", 0, ""},
            {101L, "006001", "工资", 1, "工资,薪水,薪资"},
            {102L, "006002", "奖金", 1, "奖金,红包,年终奖"},
            {103L, "009001", "理财", 1, "利息,理财,收益,分红"},
            {104L, "006003", "其他收入", 1, "收入,收到,报销"}};
    /** Currencies: code, name, English name, country code, currency name, symbol, units per CNY. */
    private static final Object[][] CURRENCIES = {
            {"CNY", "中国", "China", "CN", "人民币", "¥", 1.0},
            {"USD", "美国", "United States", "US", "美元", "$", 0.1372},
            {"EUR", "欧盟", "European Union", "EU", "欧元", "€", 0.1265},
            {"JPY", "日本", "Japan", "JP", "日元", "¥", 21.43},
            {"HKD", "中国香港", "Hong Kong", "HK", "港币", "HK$", 1.0705}};

    private final ApiServer server;
    private final Map<String, Map<Long, JsonObject>> tables = new LinkedHashMap<>();
    private long clock;
    private long nextId = 1;
    /** The last invite push each account was sent, by account. */
    private final Map<String, String> invites = new LinkedHashMap<>();

    SyncStore(ApiServer server) {
        this.server = server;
        loadBaseData();
    }

    /** Server time in ms, strictly rising so every change has its own updated value. */
    private long tick() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    private Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    synchronized JsonObject answer(Call c) {
        switch (c.path) {
            case "/sync/sync_all":
                return ApiServer.data(sync(c));
            case "/bill/text2bill":
                return text2Bill(c);
            case "/bill/export":
                return export(c);
            case "/sheet/change_currency": {
                JsonObject d = new JsonObject();
                d.addProperty("exchange_rate", rate(c.text("from_currency"), c.text("to_currency")));
                return ApiServer.data(d);
            }
            case "/sheet/share_invite": {
                Accounts.User u = c.user();
                JsonObject sheet = ownSheet(u, c.num("user_sheet_id"));
                Accounts.User invited = server.accounts.byAccount(c.text("account"));
                if (!c.text("account").isEmpty() && invited == null) {
                    throw new Fail("0001", "账号不存在");
                }
                // The invite the real server pushes to the invited account, printed; kept as the push message the app reads
                // (GetuiIntentService, MessageNotifier: model, from, to, sendtime, content {"data": SheetShare}).
                System.out.println("[stubserver] invite for " + c.text("account") + ": " + inviteUrl(sheet));
                if (invited != null) {
                    JsonObject share = new JsonObject();
                    share.addProperty("user_name", u.nick);
                    share.addProperty("user_sheet_id", num(sheet, "id"));
                    share.addProperty("user_sheet_name", str(sheet, "name"));
                    JsonObject content = new JsonObject();
                    content.add("data", share);
                    JsonObject push = new JsonObject();
                    push.addProperty("model", "bill_sheet_share_invite");
                    push.addProperty("from", String.valueOf(u.uid));
                    push.addProperty("to", String.valueOf(invited.uid));
                    push.addProperty("sendtime", tick());
                    push.addProperty("content", content.toString());
                    invites.put(invited.account, push.toString());
                }
                JsonObject o = new JsonObject();
                o.addProperty("message", "邀请已发送");
                o.addProperty("url", inviteUrl(sheet));
                return o;
            }
            case "/h5/userSheet/getUserSheetShare": {
                Accounts.User u = c.user();
                JsonObject sheet = ownSheet(u, c.num("userSheetId"));
                JsonObject d = new JsonObject();
                d.addProperty("title", u.nick + "邀请你一起记账");
                d.addProperty("description", "加入账本「" + str(sheet, "name") + "」");
                d.addProperty("shareUrl", inviteUrl(sheet));
                return ApiServer.data(d);
            }
            case "/sheet/share_join":
                return join(c);
            case "/sheet/share_exit":
                leave(c.num("user_sheet_id"), c.user().uid);
                return ApiServer.ok();
            case "/sheet/share_kick": {
                ownSheet(c.user(), c.num("user_sheet_id"));
                leave(c.num("user_sheet_id"), c.num("uid"));
                return ApiServer.ok();
            }
            case "/api/userSheet/getBillCategory":
                return guessBills(c);
            case "/campaign/budget_advice":
                return budgetAdvice(c);
            default:
                return null;
        }
    }

    // ---- sync ----

    private JsonObject sync(Call c) {
        boolean guest = "1".equals(c.text("guest"));
        Accounts.User u = guest ? null : c.user();
        JsonObject out = new JsonObject();
        for (String[] t : BASE_TABLES) {
            if (c.get(t[1]) != null) {
                out.add(t[0], since(table(t[0]).values(), c.num(t[1]), null));
            }
        }
        if (u == null) {
            return out;
        }
        Map<String, List<JsonObject>> uploaded = new LinkedHashMap<>();
        for (String t : USER_TABLES) {
            uploaded.put(t, upload(c, u, t));
        }
        long sheetId = c.num("user_sheet_id");
        if (c.get("user_sheet_max_updated") != null || !uploaded.get(SHEETS).isEmpty()) {
            List<JsonObject> sheets = new ArrayList<>();
            for (JsonObject s : table(SHEETS).values()) {
                if (canAccess(u, num(s, "id"))) {
                    sheets.add(s);
                }
            }
            // A sheet the user has left or was removed from goes to them as deleted.
            for (JsonObject share : table(SHARES).values()) {
                JsonObject s = sheet(num(share, "user_sheet_id"));
                if (num(share, "uid") == u.uid && num(share, "status") == -1 && s != null && !canAccess(u, num(s, "id"))) {
                    JsonObject gone = s.deepCopy();
                    gone.addProperty("status", -1);
                    gone.addProperty("updated", num(share, "updated"));
                    sheets.add(gone);
                }
            }
            out.add(SHEETS, merge(since(sheets, c.get("user_sheet_max_updated") == null ? Long.MAX_VALUE
                    : c.num("user_sheet_max_updated"), null), uploaded.get(SHEETS)));
        }
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject p : table(PAY_CHANNELS).values()) {
            if (num(p, "uid") == u.uid) {
                channels.add(p);
            }
        }
        out.add(PAY_CHANNELS, merge(since(channels, c.get("user_pay_channel_max_updated") == null ? Long.MAX_VALUE
                : c.num("user_pay_channel_max_updated"), null), uploaded.get(PAY_CHANNELS)));
        for (String[] t : SHEET_TABLES) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : table(t[0]).values()) {
                boolean own = t[0].equals(SHARES) && num(r, "uid") == u.uid;
                if ((sheetId == 0 || num(r, "user_sheet_id") == sheetId) && (visible(u, r) || own)) {
                    rows.add(r);
                }
            }
            long max = c.get(t[1]) == null ? Long.MAX_VALUE : c.num(t[1]);
            out.add(t[0], merge(since(rows, max, null), uploaded.get(t[0])));
        }
        return out;
    }

    /** Takes the rows the app sent as list[i].field (with their files) into the table. */
    private List<JsonObject> upload(Call c, Accounts.User u, String name) {
        TreeMap<Integer, JsonObject> rows = new TreeMap<>();
        Pattern p = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)\\]\\.(\\w+)");
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            Matcher m = p.matcher(e.getKey());
            if (m.matches()) {
                rows.computeIfAbsent(Integer.parseInt(m.group(1)), k -> new JsonObject()).add(m.group(2), value(e.getValue()));
            }
        }
        List<JsonObject> taken = new ArrayList<>();
        Map<Long, JsonObject> table = table(name);
        for (Map.Entry<Integer, JsonObject> e : rows.entrySet()) {
            JsonObject row = e.getValue();
            long id = num(row, "id");
            if (num(row, "uid") == 0) {
                row.addProperty("uid", u.uid);
            }
            JsonObject old = table.get(id);
            if (name.equals(BILLS)) {
                long cid = num(row, "cid");
                if (old != null && !visible(u, old)) {
                    old = null;
                    id = newId(table);
                }
                if (old == null && cid > 0) {
                    for (JsonObject b : table.values()) {
                        if (num(b, "cid") == cid && visible(u, b)) {
                            old = b;
                            id = num(b, "id");
                        }
                    }
                }
                row.addProperty("cid", cid > 0 ? cid : num(row, "id"));
                row.addProperty("id", id);
                if (!canWrite(u, num(row, "user_sheet_id"))) {
                    continue;
                }
                takeFiles(c, u, name + "[" + e.getKey() + "]", row);
            } else if (name.equals(SHEETS) || name.equals(PAY_CHANNELS)) {
                if (old != null && num(old, "uid") != u.uid) {
                    continue;
                }
            } else if ((old != null && !visible(u, old)) || !canWrite(u, num(row, "user_sheet_id"))) {
                continue;
            }
            Upload background = c.files.get(name + "[" + e.getKey() + "].bg_imagefile");
            if (background != null) {
                row.addProperty("bg_image", server.userData.saveFile("sheet/" + u.uid, background));
            }
            row.addProperty("syncstatus", 9);
            row.addProperty("updated", tick());
            if (num(row, "created") == 0) {
                row.addProperty("created", clock);
            }
            table.put(id, row);
            taken.add(row);
        }
        return taken;
    }

    /** Stores a bill's sound and pictures and puts their server paths in place of the local ones. */
    private void takeFiles(Call c, Accounts.User u, String prefix, JsonObject row) {
        Upload sound = c.files.get(prefix + ".soundfile");
        if (sound != null) {
            row.addProperty("sound", server.userData.saveFile("sound/" + u.uid, sound));
        }
        String pic = str(row, "pic");
        if (pic == null || pic.isEmpty()) {
            return;
        }
        String[] paths = pic.split(",");
        for (int i = 0; i < paths.length; i++) {
            Upload file = c.files.get(prefix + ".picfile[" + i + "]");
            if (file != null) {
                paths[i] = server.userData.saveFile("pic/" + u.uid, file);
            }
        }
        row.addProperty("pic", String.join(",", paths));
    }

    private long newId(Map<Long, JsonObject> table) {
        while (table.containsKey(nextId)) {
            nextId++;
        }
        return nextId++;
    }

    /** Numbers as numbers (so the app's long/double fields read them), other text as text. */
    private static JsonElement value(String s) {
        if (s.matches("-?(0|[1-9]\\d{0,18})(\\.\\d+)?(E-?\\d+)?")) {
            return new JsonPrimitive(new BigDecimal(s));
        }
        return new JsonPrimitive(s);
    }

    private static JsonArray since(Iterable<JsonObject> rows, long max, JsonArray into) {
        JsonArray out = into == null ? new JsonArray() : into;
        for (JsonObject r : rows) {
            if (num(r, "updated") > max) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonArray merge(JsonArray changed, List<JsonObject> uploaded) {
        if (uploaded == null) {
            return changed;
        }
        for (JsonObject r : uploaded) {
            if (!changed.contains(r)) {
                changed.add(r);
            }
        }
        return changed;
    }

    private JsonObject sheet(long id) {
        return table(SHEETS).get(id);
    }

    private boolean canAccess(Accounts.User u, long sheetId) {
        JsonObject s = sheet(sheetId);
        if (s == null) {
            return false;
        }
        if (num(s, "uid") == u.uid) {
            return true;
        }
        for (JsonObject share : table(SHARES).values()) {
            if (num(share, "user_sheet_id") == sheetId && num(share, "uid") == u.uid && num(share, "status") != -1) {
                return true;
            }
        }
        return false;
    }

    /** A sheet the server doesn't hold yet may be written by its user; it comes with a later sync. */
    private boolean canWrite(Accounts.User u, long sheetId) {
        return sheet(sheetId) == null || canAccess(u, sheetId);
    }

    private boolean visible(Accounts.User u, JsonObject row) {
        long sheetId = num(row, "user_sheet_id");
        return sheet(sheetId) != null ? canAccess(u, sheetId) : num(row, "uid") == u.uid;
    }

    private JsonObject ownSheet(Accounts.User u, long sheetId) {
        JsonObject s = sheet(sheetId);
        if (s == null || num(s, "uid") != u.uid) {
            throw new Fail("0001", "账本不存在");
        }
        return s;
    }

    static long num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : ApiServer.toLong(e.getAsString());
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- sharing ----

    synchronized String invitePush(String account) {
        return invites.get(account);
    }

    private String inviteUrl(JsonObject sheet) {
        return server.getBaseUrl() + "/html/invite.html?user_sheet_id=" + num(sheet, "id");
    }

    private JsonObject join(Call c) {
        Accounts.User u = c.user();
        long sheetId = c.num("user_sheet_id");
        JsonObject sheet = sheet(sheetId);
        if (sheet == null || num(sheet, "status") == -1) {
            throw new Fail("0001", "账本不存在");
        }
        if (canAccess(u, sheetId)) {
            throw new Fail("0001", "你已在该账本中");
        }
        JsonObject share = null;
        for (JsonObject s : table(SHARES).values()) {
            if (num(s, "user_sheet_id") == sheetId && num(s, "uid") == u.uid) {
                share = s;
            }
        }
        if (share == null) {
            share = new JsonObject();
            share.addProperty("id", newId(table(SHARES)));
            share.addProperty("uid", u.uid);
            share.addProperty("user_sheet_id", sheetId);
            share.addProperty("own_uid", num(sheet, "uid"));
            share.addProperty("created", tick());
        }
        share.addProperty("user_nick", u.nick);
        share.addProperty("user_head", u.head == null ? "" : u.head);
        share.addProperty("status", 1);
        share.addProperty("syncstatus", 9);
        share.addProperty("updated", tick());
        table(SHARES).put(num(share, "id"), share);
        // the owner is listed with the first who joins (the app's member list puts the row whose uid is own_uid first)
        boolean ownerListed = false;
        for (JsonObject s : table(SHARES).values()) {
            ownerListed |= num(s, "user_sheet_id") == sheetId && num(s, "uid") == num(sheet, "uid");
        }
        if (!ownerListed) {
            Accounts.User owner = server.accounts.byUid(num(sheet, "uid"));
            JsonObject o = share.deepCopy();
            o.addProperty("id", newId(table(SHARES)));
            o.addProperty("uid", owner.uid);
            o.addProperty("user_nick", owner.nick);
            o.addProperty("user_head", owner.head == null ? "" : owner.head);
            table(SHARES).put(num(o, "id"), o);
        }
        return ApiServer.ok();
    }

    private void leave(long sheetId, long uid) {
        for (JsonObject s : table(SHARES).values()) {
            if (num(s, "user_sheet_id") == sheetId && num(s, "uid") == uid && num(s, "status") != -1) {
                s.addProperty("status", -1);
                s.addProperty("updated", tick());
                return;
            }
        }
        throw new Fail("0001", "不是该账本的成员");
    }

    // ---- bills ----

    private static final Pattern DIGITS = Pattern.compile("\\d+(\\.\\d+)?");
    private static final Pattern CHINESE = Pattern.compile("[零一二两三四五六七八九十百千万点]+(?=[块元钱])|[零一二两三四五六七八九十百千万]{2,}");

    /**
     * Reads the amount (digits or Chinese numerals) and the category words of the text; a text with
     * several amounts ("午饭25 打车30") gives one bill per amount, in datas under one multi_id.
     */
    private JsonObject text2Bill(Call c) {
        String content = c.text("content");
        if (content.isEmpty()) {
            throw new Fail("0001", "没有听清，请再说一遍");
        }
        List<int[]> amounts = new ArrayList<>();
        for (Pattern p : new Pattern[]{DIGITS, CHINESE}) {
            Matcher m = p.matcher(content);
            while (m.find()) {
                amounts.add(new int[]{m.start(), m.end(), p == DIGITS ? 1 : 0});
            }
            if (!amounts.isEmpty()) {
                break;
            }
        }
        if (amounts.isEmpty()) {
            throw new Fail("0001", "没有识别出金额");
        }
        long sheetId = c.num("user_sheet_id");
        int way = (int) c.num("way");
        if (amounts.size() == 1) {
            int[] a = amounts.get(0);
            return ApiServer.data(bill(content, a[0], a[1], a[2] == 1, sheetId, way));
        }
        JsonArray datas = new JsonArray();
        int from = 0;
        for (int i = 0; i < amounts.size(); i++) {
            int[] a = amounts.get(i);
            int to = i == amounts.size() - 1 ? content.length() : a[1];
            if (i < amounts.size() - 1 && to < content.length() && "块元钱".indexOf(content.charAt(to)) >= 0) {
                to++;
            }
            String part = content.substring(from, to);
            String trimmed = part.replaceFirst("^[\\s,，;；、]+", "");
            int cut = from + part.length() - trimmed.length();
            datas.add(bill(trimmed, a[0] - cut, a[1] - cut, a[2] == 1, sheetId, way));
            from = to;
        }
        JsonObject o = new JsonObject();
        o.add("datas", datas);
        o.addProperty("multi_id", UUID.randomUUID().toString());
        return o;
    }

    /** One bill of the text, its amount at [start, end). */
    private JsonObject bill(String content, int start, int end, boolean digits, long sheetId, int way) {
        String amount = content.substring(start, end);
        double cash = digits ? Double.parseDouble(amount) : chinese(amount);
        if (cash <= 0) {
            throw new Fail("0001", "没有识别出金额");
        }
        Object[] catalog = CATALOGS[7];
        for (Object[] cat : CATALOGS) {
            for (String word : ((String) cat[4]).split(",")) {
                if (!word.isEmpty() && content.contains(word)) {
                    catalog = cat;
                }
            }
            if (content.contains((String) cat[2])) {
                catalog = cat;
            }
        }
        // the bill's catelog1 is the sheet category's catalog_id (a template's categories carry the base id, so a
        // book not yet synced gets the base one)
        long sheetCatalog = (Long) catalog[0];
        for (JsonObject sc : table("user_sheet_catalog_list").values()) {
            if (num(sc, "user_sheet_id") == sheetId && num(sc, "status") != -1) {
                String name = str(sc, "name");
                if (name != null && !name.isEmpty() && content.contains(name)) {
                    sheetCatalog = num(sc, "catalog_id");
                    break;
                }
            }
        }
        String remark = (content.substring(0, start) + content.substring(end).replaceFirst("^[块元钱]", "")).trim();
        JsonObject d = new JsonObject();
        d.addProperty("id", 0);
        d.addProperty("content", content);
        d.addProperty("catelog1", sheetCatalog);
        d.addProperty("catelog2", (Long) catalog[0]);
        d.addProperty("cash", cash);
        d.addProperty("keyword", (String) catalog[2]);
        d.addProperty("remark", remark.isEmpty() ? content : remark);
        d.addProperty("way", way);
        d.addProperty("tips", ((Integer) catalog[3] == 1 ? "收入" : "支出") + " " + catalog[2] + " " + cash);
        return d;
    }

    private static double chinese(String s) {
        String digits = "零一二三四五六七八九";
        double total = 0;
        double section = 0;
        double number = 0;
        double fraction = 0;
        double scale = 0.1;
        boolean afterPoint = false;
        for (char ch : s.toCharArray()) {
            int d = ch == '两' ? 2 : digits.indexOf(ch);
            if (afterPoint) {
                if (d >= 0) {
                    fraction += d * scale;
                    scale /= 10;
                }
                continue;
            }
            if (d >= 0) {
                number = d;
            } else if (ch == '十' || ch == '百' || ch == '千') {
                section += (number == 0 ? 1 : number) * (ch == '十' ? 10 : ch == '百' ? 100 : 1000);
                number = 0;
            } else if (ch == '万') {
                total += (section + number) * 10000;
                section = 0;
                number = 0;
            } else if (ch == '点') {
                afterPoint = true;
            }
        }
        return total + section + number + fraction;
    }

    /** The sheet's recent bill texts, newest first, for the record screen's guesses. */
    private JsonObject guessBills(Call c) {
        Accounts.User u = c.user();
        long sheetId = c.num("userSheetId");
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject b : table(BILLS).values()) {
            if (num(b, "user_sheet_id") == sheetId && visible(u, b) && num(b, "status") != -1
                    && str(b, "content") != null && !str(b, "content").isEmpty()) {
                bills.add(b);
            }
        }
        bills.sort((a, b) -> Long.compare(num(b, "cash_time"), num(a, "cash_time")));
        JsonArray speech = new JsonArray();
        JsonArray text = new JsonArray();
        for (JsonObject b : bills) {
            String content = str(b, "content");
            if (speech.size() < 5 && !speech.contains(new JsonPrimitive(content))) {
                speech.add(content);
                JsonObject t = new JsonObject();
                t.addProperty("content", content);
                text.add(t);
            }
        }
        JsonObject speechTips = new JsonObject();
        speechTips.add(String.valueOf(sheetId), speech);
        JsonObject textTips = new JsonObject();
        textTips.add(String.valueOf(sheetId), text);
        JsonObject d = new JsonObject();
        d.add("speechBillTips", speechTips);
        d.add("textBillTips", textTips);
        return ApiServer.data(d);
    }

    /** Advice for each budget of this month's sheets that the month's spending has passed. */
    private JsonObject budgetAdvice(Call c) {
        Accounts.User u = c.user();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long monthStart = cal.getTimeInMillis();
        JsonArray advices = new JsonArray();
        for (JsonObject budget : table("wjz_user_budget_list").values()) {
            if (!visible(u, budget) || num(budget, "status") == -1 || budget.get("budget") == null) {
                continue;
            }
            double spent = 0;
            for (JsonObject b : table(BILLS).values()) {
                if (num(b, "user_sheet_id") == num(budget, "user_sheet_id") && num(b, "status") != -1
                        && num(b, "direction") == 0 && num(b, "cash_time") >= monthStart) {
                    spent += b.get("cash").getAsDouble();
                }
            }
            double limit = budget.get("budget").getAsDouble();
            if (limit > 0 && spent > limit) {
                JsonObject a = new JsonObject();
                a.addProperty("id", num(budget, "id"));
                a.addProperty("advice_content", String.format("本月已支出%.2f，超出预算%.2f", spent, spent - limit));
                // the app reads these times as "yyyy-MM-dd HH:mm:ss"; the advice holds until the month ends
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar monthEnd = (Calendar) cal.clone();
                monthEnd.add(Calendar.MONTH, 1);
                monthEnd.add(Calendar.SECOND, -1);
                a.addProperty("begin_time", time.format(monthStart));
                a.addProperty("end_time", time.format(monthEnd.getTime()));
                a.addProperty("updated_time", time.format(num(budget, "updated")));
                a.addProperty("user_sheet_id", String.valueOf(num(budget, "user_sheet_id")));
                advices.add(a);
            }
        }
        JsonObject d = new JsonObject();
        d.add("budgetAdvices", advices);
        return ApiServer.data(d);
    }

    /** Puts the bills of the sheet (0: all the user's sheets) into the outbox for the address. */
    private JsonObject export(Call c) {
        Accounts.User u = c.user();
        String email = c.text("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("0001", "请输入正确的邮箱");
        }
        long sheetId = c.num("user_sheet_id");
        StringBuilder csv = new StringBuilder("user_sheet_id,cash_time,direction,cash,catelog1,remark\n");
        int count = 0;
        for (JsonObject b : table(BILLS).values()) {
            if ((sheetId == 0 || num(b, "user_sheet_id") == sheetId) && visible(u, b) && num(b, "status") != -1) {
                csv.append(num(b, "user_sheet_id")).append(',').append(num(b, "cash_time")).append(',')
                        .append(num(b, "direction")).append(',').append(b.get("cash")).append(',')
                        .append(num(b, "catelog1")).append(',').append(str(b, "remark") == null ? "" : str(b, "remark")).append('\n');
                count++;
            }
        }
        server.userData.mail(email, "账单导出（" + count + "笔）", csv.toString());
        return ApiServer.ok();
    }

    // ---- base data ----

    private double rate(String from, String to) {
        Double a = null;
        Double b = null;
        for (Object[] cur : CURRENCIES) {
            if (cur[0].equals(from)) {
                a = (Double) cur[6];
            }
            if (cur[0].equals(to)) {
                b = (Double) cur[6];
            }
        }
        if (a == null || b == null) {
            throw new Fail("0001", "不支持的币种");
        }
        return Math.round(b / a * 10000) / 10000.0;
    }

    private void loadBaseData() {
        long t = 1;
        int order = 0;
        for (Object[] cat : CATALOGS) {
            order++;
            JsonObject c = new JsonObject();
            c.addProperty("id", (Long) cat[0]);
            c.addProperty("code", (String) cat[1]);
            c.addProperty("pid", 0);
            c.addProperty("name", (String) cat[2]);
            c.addProperty("sort_order", order);
            c.addProperty("created", t);
            c.addProperty("updated", t);
            c.addProperty("status", 1);
            c.addProperty("isincome", (Integer) cat[3]);
            table("catelog_list").put((Long) cat[0], c);
            JsonObject sc = new JsonObject();
            sc.addProperty("id", (Long) cat[0]);
            sc.addProperty("catalog_id", (Long) cat[0]);
            sc.addProperty("sheet_templete_id", 1);
            sc.addProperty("created", t);
            sc.addProperty("updated", t);
            sc.addProperty("sort_order", order);
            sc.addProperty("status", 1);
            table("sheet_catalog_list").put((Long) cat[0], sc);
        }
        JsonObject tpl = new JsonObject();
        tpl.addProperty("id", 1);
        tpl.addProperty("name", "日常账本");
        tpl.addProperty("bg_color", "#FFB000");
        tpl.addProperty("bg_image", "daily.png");
        tpl.addProperty("created", t);
        tpl.addProperty("updated", t);
        tpl.addProperty("sort_order", 1);
        tpl.addProperty("status", 1);
        tpl.addProperty("charts", 7);
        tpl.addProperty("user_number", 1);
        tpl.addProperty("home_show", 0);
        tpl.addProperty("theme_id", 1);
        tpl.addProperty("allow_share", 1);
        tpl.addProperty("allow_location_currentcy", 1);
        // which bill fields the template's books show (the bill form and the lock screen read it)
        tpl.addProperty("bill_field", "{\"bill2text\":1,\"member\":0,\"baoxiao\":0,\"catalog\":0}");
        // the head cells under the book's name, "code|clickable": month expense, budget, month income
        tpl.addProperty("home_head", "1|1,13|1,21|1");
        table("sheet_templete_list").put(1L, tpl);
        JsonObject theme = new JsonObject();
        theme.addProperty("id", 1);
        theme.addProperty("name", "默认");
        theme.addProperty("type", 0);
        theme.addProperty("theme_color", "#FFB000");
        theme.addProperty("theme_img_head", "ic_theme_head_daily_nbp");
        theme.addProperty("sort_order", 1);
        theme.addProperty("status", 1);
        theme.addProperty("updated", t);
        table("theme_list").put(1L, theme);
        JsonObject lake = theme.deepCopy();
        lake.addProperty("id", 2);
        lake.addProperty("name", "湖蓝");
        lake.addProperty("theme_color", "#41A1DB");
        lake.addProperty("theme_img_head", "ic_theme_blue_head_nbp");
        lake.addProperty("sort_order", 2);
        table("theme_list").put(2L, lake);
        long rateId = 1;
        for (int i = 0; i < CURRENCIES.length; i++) {
            Object[] cur = CURRENCIES[i];
            JsonObject ce = new JsonObject();
            ce.addProperty("id", i + 1);
            ce.addProperty("name", (String) cur[1]);
            ce.addProperty("name_en", (String) cur[2]);
            ce.addProperty("country_code", (String) cur[3]);
            ce.addProperty("currency", (String) cur[0]);
            ce.addProperty("currency_name", (String) cur[4]);
            ce.addProperty("currency_symbol", (String) cur[5]);
            ce.addProperty("currency_offen", 1);
            ce.addProperty("sort_order", i + 1);
            ce.addProperty("status", 1);
            ce.addProperty("updated", t);
            table("country_exchange_list").put((long) i + 1, ce);
            for (Object[] to : CURRENCIES) {
                if (to != cur) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", rateId);
                    r.addProperty("from_currency", (String) cur[0]);
                    r.addProperty("to_currency", (String) to[0]);
                    r.addProperty("exchange", rate((String) cur[0], (String) to[0]));
                    r.addProperty("status", 1);
                    r.addProperty("updated", t);
                    table("exchange_rate_list").put(rateId++, r);
                }
            }
        }
    }
}

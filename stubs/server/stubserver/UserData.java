// Stand-in for the rest of the API server: start-up data (/base/*), agreements, notices, labels,
// bank cards, feedback, the wish list, switches, punch-in, reminder ways, the home and user-center
// lists, the home's cards (home_cards.json beside this file, and the operation cards published), the files the app uploads (served back under /files/...), and the file host's book covers
// (/sheet/transparent/<name>.png), read from the placeholder covers the project holds.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import stubserver.ApiServer.Call;
import stubserver.ApiServer.Fail;
import stubserver.ApiServer.Upload;

class UserData {
    /** Card number prefixes: prefix, bank, card type (0 debit, 1 credit, as the app counts), service phone. */
    private static final String[][] BANKS = {
            {"622202", "中国工商银行", "0", "95588"}, {"622848", "中国农业银行", "0", "95599"},
            {"621700", "中国建设银行", "0", "95533"}, {"621661", "中国银行", "0", "95566"},
            {"622588", "招商银行", "0", "95555"}, {"439225", "招商银行", "1", "95555"},
            {"625809", "中国建设银行", "1", "95533"}, {"622260", "交通银行", "0", "95559"}};

    private final ApiServer server;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> campaigns = new ArrayList<>();
    /** The home's cards by sheet template id ("all": every template the file gives no list of its own). */
    private final JsonObject homeCards;
    private final List<JsonObject> operationCards = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<Long, JsonObject> labels = new LinkedHashMap<>();
    private final Map<Long, JsonObject> likes = new LinkedHashMap<>();
    private final Map<Long, JsonObject> cards = new LinkedHashMap<>();
    private final Map<Long, JsonObject> wishes = new LinkedHashMap<>();
    private final Map<String, Object> perUser = new LinkedHashMap<>();
    private final Map<String, String> mails = new LinkedHashMap<>();
    private long nextId = 1;

    UserData(ApiServer server) {
        this.server = server;
        // The cards the server hands out, read from the project folder (where the server runs).
        try {
            homeCards = new JsonParser().parse(new String(Files.readAllBytes(
                    Paths.get("stubs/server/stubserver/home_cards.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- files, notices, mail ----

    /** Keeps an uploaded file; gives its path on this server without the leading "/". */
    synchronized String saveFile(String folder, Upload upload) {
        String path = "files/" + folder + "/" + (nextId++) + "_" + upload.fileName.replaceAll("[^\\w.\\-]", "_");
        files.put(path, upload.bytes);
        return path;
    }

    synchronized byte[] file(String path) {
        if (path.matches("/sheet/travel/\\d+\\.jpg")) {
            // A trip's default picture (one of ten the app names): the travel book's placeholder cover.
            path = "/sheet/transparent/travel.png";
        }
        if (path.matches("/sheet/transparent/\\w+(\\.png)?")) {
            // A book cover: the project's placeholder of that name (the server runs from the project folder);
            // a theme's cover is named without ".png".
            String name = path.substring(path.lastIndexOf('/') + 1);
            try {
                return Files.readAllBytes(Paths.get("src/main/res/drawable", name.endsWith(".png") ? name : name + ".png"));
            } catch (IOException e) {
                return null;
            }
        }
        return files.get(path.substring(1));
    }

    /** A notice (its picture, the list's row, is served under /files/notice/). */
    synchronized void addNotice(String title, String content, String link) {
        long id = nextId++;
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("link", link);
        n.addProperty("image_list", picture("notice", id));
        notices.add(n);
    }

    /** A campaign resource (its picture is served under /files/campaign/); gives its id. */
    synchronized long addOpResource(String type, int tab, long beginTime, long endTime, String navUrl) {
        long id = nextId++;
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("type", type);
        r.addProperty("resource_url", picture("campaign", id));
        r.addProperty("nav_url", navUrl);
        r.addProperty("begin_time", beginTime);
        r.addProperty("end_time", endTime);
        r.addProperty("delay_seconds", 0);
        r.addProperty("tab", tab);
        r.addProperty("sub_tab", 0);
        r.addProperty("read_count", 1);
        campaigns.add(r);
        return id;
    }

    /**
     * An operation card of the home (card template 1-6: 1 and 2 a pager, 3, 4 and 6 a grid, 5 a flow) with the resources
     * each parser keeps: a logo, three pictures and two articles, each a drawn picture that opens {@code link}; gives its id.
     */
    synchronized long addOperationCard(int template, String link) {
        long id = nextId++;
        String title = template <= 2 ? "精选活动" : template == 5 ? "理财资讯" : "热门推荐";
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("card_type_name", title);
        card.addProperty("support_delete_flag", 1);
        card.addProperty("card_template_id", template);
        card.addProperty("card_link", link);
        card.addProperty("logo_img_url", picture("card", nextId++));
        card.addProperty("logo_link_url", link);
        JsonArray pictures = new JsonArray();
        JsonArray articles = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("img_url", picture("card", nextId++));
            p.addProperty("link_url", link);
            pictures.add(p);
            if (i <= 2) {
                JsonObject a = new JsonObject();
                a.addProperty("title", title + "第" + i + "篇");
                a.addProperty("tag_img_url", picture("card", nextId++));
                a.addProperty("link_url", link);
                articles.add(a);
            }
        }
        card.add("basic_resource_list", pictures);
        card.add("artical_resource_list", articles);
        operationCards.add(card);
        return id;
    }

    /** Draws the published item's picture, one colour by its id, as /files/FOLDER/ID.png; gives its URL. */
    private String picture(String folder, long id) {
        String path = "files/" + folder + "/" + id + ".png";
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((id % 7) / 7f, 0.6f, 0.95f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        putPng(path, image);
        return server.getBaseUrl() + "/" + path;
    }

    /** Keeps the picture as the file this server serves under {@code path}. */
    private void putPng(String path, BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.put(path, out.toByteArray());
    }

    /** This server sends no mail: a message is written to its console instead (and kept as the address's last). */
    synchronized void mail(String to, String subject, String body) {
        System.out.println("[stubserver] mail to " + to + ": " + subject + "\n" + body);
        mails.put(to, subject + "\n" + body);
    }

    synchronized String lastMail(String to) {
        return mails.get(to);
    }

    @SuppressWarnings("unchecked")
    private <T> T of(Accounts.User u, String what, T empty) {
        return (T) perUser.computeIfAbsent(u.uid + "/" + what, k -> empty);
    }

    synchronized JsonObject answer(Call c) {
        switch (c.path) {
            // ---- start-up ----
            case "/base/const_list": {
                JsonObject o = new JsonObject();
                o.addProperty("date_timestamp", System.currentTimeMillis());
                JsonObject share = new JsonObject();
                share.addProperty("title", "一起来记账");
                share.addProperty("content", "简单好用的记账本");
                share.addProperty("link", server.getBaseUrl() + "/html/share.html");
                o.add("client_share_param", share);
                JsonArray tips = new JsonArray();
                for (JsonObject n : notices) {
                    tips.add(n.get("title"));
                }
                o.add("bill_tips", tips);
                o.addProperty("go_credit_card", "");
                return o;
            }
            case "/base/boot_pic": {
                // No start-up pictures or ads are published on this server.
                JsonObject o = new JsonObject();
                o.add("boot_pic", new JsonArray());
                return o;
            }
            case "/base/update":
                // No release is published here, so there is no newer version to offer.
                return ApiServer.ok();
            case "/base/notice_list": {
                JsonArray list = new JsonArray();
                notices.forEach(list::add);
                return ApiServer.data(list);
            }
            case "/base/app_active":
            case "/base/activate":
            case "/base/comment_like":
            case "/base/loan_log":
                return ApiServer.ok();
            case "/api/agreement/version": {
                JsonObject d = new JsonObject();
                d.addProperty("version", 1);
                return ApiServer.data(d);
            }
            case "/api/agreement/list": {
                JsonArray list = new JsonArray();
                list.add(agreement("1", "/pc/yszc.html"));
                list.add(agreement("2", "/pc/fwtk.html"));
                JsonObject d = new JsonObject();
                d.add("agreements", list);
                return ApiServer.data(d);
            }
            case "/api/campaign/resources": {
                // The published resources of the asked types (comma-separated); the app itself
                // checks their times and read counts.
                List<String> types = Arrays.asList(c.text("types").split(","));
                JsonArray list = new JsonArray();
                for (JsonObject r : campaigns) {
                    if (types.contains(r.get("type").getAsString())) {
                        list.add(r);
                    }
                }
                return ApiServer.data(list);
            }
            case "/api/misc/getAccountingWay": {
                JsonObject d = new JsonObject();
                d.addProperty("voiceBillingThresholdLimit", 3);
                d.addProperty("voiceBillingThresholdRatio", 0.5);
                d.addProperty("defaultAccountingWay", 1);
                return ApiServer.data(d);
            }
            case "/api/misc/getHomeTabInfos": {
                JsonObject d = new JsonObject();
                d.add("homeTabInfos", new JsonArray());
                d.addProperty("lastUpdatedTime", c.num("lastUpdateTime"));
                return ApiServer.data(d);
            }
            case "/api/newmine/info": {
                c.user();
                JsonObject d = new JsonObject();
                d.add("mineVerticalAdsLists", new JsonArray());
                d.add("mineSystemItemList", new JsonArray());
                d.add("mineHorizontalAdsList", new JsonArray());
                return ApiServer.data(d);
            }
            case "/api/card/list": {
                // The template's cards (or every template's), then the published operation cards.
                String template = String.valueOf(c.num("sheetTemplateId"));
                JsonArray list = homeCards.getAsJsonArray(homeCards.has(template) ? template : "all").deepCopy();
                operationCards.forEach(list::add);
                return ApiServer.data(list);
            }
            // ---- per user ----
            case "/api/share/punchIn":
                return punchIn(c);
            case "/api/alertWay/list":
                return ApiServer.data(new JsonPrimitive(of(c.user(), "alertWay", new StringBuilder()).toString()));
            case "/api/alertWay/save": {
                StringBuilder ways = of(c.user(), "alertWay", new StringBuilder());
                ways.setLength(0);
                ways.append(c.text("ways"));
                return ApiServer.data(new JsonPrimitive(ways.toString()));
            }
            case "/h5/user/getUserSwitches":
                return ApiServer.data(new JsonPrimitive(
                        of(c.user(), "switches", new TreeSet<String>()).contains(c.text("type"))));
            case "/h5/user/updateUserSwitches": {
                Set<String> on = of(c.user(), "switches", new TreeSet<String>());
                if ("1".equals(c.text("status"))) {
                    on.add(c.text("type"));
                } else {
                    on.remove(c.text("type"));
                }
                return ApiServer.data(new JsonPrimitive(on.contains(c.text("type"))));
            }
            case "/feedback/add":
                return addFeedback(c);
            case "/feedback/list": {
                long uid = c.user == null ? 0 : c.user.uid;
                JsonArray list = new JsonArray();
                for (JsonObject f : feedback) {
                    if (SyncStore.num(f, "uid") == uid && SyncStore.num(f, "id") > c.num("max_id")) {
                        JsonObject copy = f.deepCopy();
                        copy.remove("uid");
                        list.add(copy);
                    }
                }
                return ApiServer.data(list);
            }
            default:
                JsonObject o = labelsAndCards(c);
                return o != null ? o : wishList(c);
        }
    }

    private JsonObject agreement(String type, String path) {
        JsonObject a = new JsonObject();
        a.addProperty("agreementType", type);
        a.addProperty("agreementUrl", server.getBaseUrl() + path);
        return a;
    }

    /** Marks today; the answer is the picture of the punch-in card, one colour per day in a row. */
    private JsonObject punchIn(Call c) {
        Accounts.User u = c.user();
        TreeSet<String> days = of(u, "punchIn", new TreeSet<String>());
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        days.add(today);
        int streak = 0;
        for (long t = System.currentTimeMillis(); days.contains(new SimpleDateFormat("yyyyMMdd").format(new Date(t))); t -= 86400000L) {
            streak++;
        }
        String path = "files/punch/" + u.uid + "/" + today + ".png";
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((streak % 7) / 7f, 0.6f, 0.95f);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, y < 200 - Math.min(streak, 20) * 10 ? Color.WHITE.getRGB() : color.getRGB());
            }
        }
        putPng(path, image);
        return ApiServer.data(new JsonPrimitive(server.getBaseUrl() + "/" + path));
    }

    private JsonObject addFeedback(Call c) {
        String content = c.text("content");
        if (content.isEmpty()) {
            throw new Fail("0001", "请输入反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId++);
        f.addProperty("uid", c.user == null ? 0 : c.user.uid);
        f.addProperty("content", content);
        f.addProperty("created", System.currentTimeMillis());
        f.addProperty("is_system", 0);
        f.addProperty("msg_type", 0);
        f.addProperty("contact", c.text("contact"));
        feedback.add(f);
        for (Map.Entry<String, Upload> e : c.files.entrySet()) {
            if (e.getKey().startsWith("picfiles[")) {
                // each picture is a message of its own (msg_type 1): its path on the image host
                JsonObject pic = f.deepCopy();
                pic.addProperty("id", nextId++);
                pic.addProperty("content", saveFile("feedback", e.getValue()));
                pic.addProperty("msg_type", 1);
                feedback.add(pic);
            }
        }
        return ApiServer.ok();
    }

    // ---- labels, bank cards ----

    private JsonObject labelsAndCards(Call c) {
        switch (c.path) {
            case "/label/list": {
                Accounts.User u = c.user();
                Map<Long, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject l : labels.values()) {
                    if (SyncStore.num(l, "uid") == u.uid) {
                        JsonObject name = new JsonObject();
                        name.add("name", l.get("name"));
                        groups.computeIfAbsent(SyncStore.num(l, "groupId"), k -> new JsonArray()).add(name);
                    }
                }
                JsonArray list = new JsonArray();
                JsonArray often = new JsonArray();
                for (JsonObject l : likes.values()) {
                    if (SyncStore.num(l, "uid") == u.uid) {
                        JsonObject name = new JsonObject();
                        name.add("name", l.get("name"));
                        often.add(name);
                    }
                }
                if (often.size() > 0) {
                    list.add(group("常用", often));
                }
                for (Map.Entry<Long, JsonArray> g : groups.entrySet()) {
                    list.add(group("标签组" + g.getKey(), g.getValue()));
                }
                JsonObject d = new JsonObject();
                d.add("label_group", list);
                return ApiServer.data(d);
            }
            case "/label/save":
            case "/label/update": {
                Accounts.User u = c.user();
                String name = c.text("name");
                if (name.isEmpty()) {
                    throw new Fail("0001", "请输入标签名");
                }
                long id = c.path.equals("/label/update") ? own(labels, u, c.num("id")) : nextId++;
                JsonObject l = new JsonObject();
                l.addProperty("id", id);
                l.addProperty("groupId", c.num("group_id"));
                l.addProperty("name", name);
                l.addProperty("uid", u.uid);
                labels.put(id, l);
                return ApiServer.data(l);
            }
            case "/label/delete":
                labels.remove(own(labels, c.user(), c.num("id")));
                return ApiServer.ok();
            case "/label/like_add": {
                Accounts.User u = c.user();
                JsonObject l = new JsonObject();
                l.addProperty("id", nextId++);
                l.addProperty("name", c.text("name"));
                l.addProperty("uid", u.uid);
                likes.put(SyncStore.num(l, "id"), l);
                JsonObject d = l.deepCopy();
                d.remove("uid");
                return ApiServer.data(d);
            }
            case "/label/like_delete":
                likes.remove(own(likes, c.user(), c.num("id")));
                return ApiServer.ok();
            case "/card/list": {
                Accounts.User u = c.user();
                JsonArray debit = new JsonArray();
                JsonArray credit = new JsonArray();
                for (JsonObject card : cards.values()) {
                    if (SyncStore.num(card, "uid") == u.uid) {
                        JsonObject copy = card.deepCopy();
                        copy.remove("uid");
                        (SyncStore.num(card, "card_type") == 1 ? credit : debit).add(copy);
                    }
                }
                JsonObject d = new JsonObject();
                d.add("bankcard_list_debit", debit);
                d.add("bankcard_list_credit", credit);
                return ApiServer.data(d);
            }
            case "/card/save": {
                Accounts.User u = c.user();
                String number = c.text("card_number").replace(" ", "");
                if (!number.matches("\\d{12,19}")) {
                    throw new Fail("0001", "请输入正确的卡号");
                }
                long id = c.num("id") > 0 ? own(cards, u, c.num("id")) : nextId++;
                JsonObject card = new JsonObject();
                for (Map.Entry<String, String> e : c.params.entrySet()) {
                    if (e.getKey().matches("name|type|card_type|card_name|bank_issuing|bank_icon|service_phone")) {
                        card.addProperty(e.getKey(), e.getValue());
                    }
                }
                String[] bank = bank(number);
                if (bank != null) {
                    if (!card.has("bank_issuing")) {
                        card.addProperty("bank_issuing", bank[1]);
                    }
                    if (!card.has("card_type")) {
                        card.addProperty("card_type", Long.parseLong(bank[2]));
                    }
                    if (!card.has("service_phone")) {
                        card.addProperty("service_phone", bank[3]);
                    }
                }
                card.addProperty("id", id);
                card.addProperty("card_number", number);
                JsonObject copy = card.deepCopy();
                card.addProperty("uid", u.uid);
                cards.put(id, card);
                return ApiServer.data(copy);
            }
            case "/card/delete":
                cards.remove(own(cards, c.user(), c.num("id")));
                return ApiServer.ok();
            case "/card/card_to_bank": {
                String[] bank = bank(c.text("card_no").replace(" ", ""));
                if (bank == null) {
                    throw new Fail("0001", "未能识别该卡号");
                }
                JsonObject d = new JsonObject();
                d.addProperty("bank_name", bank[1]);
                d.addProperty("bank_icon", "");
                d.addProperty("card_type", Integer.parseInt(bank[2]));
                d.addProperty("service_phone", bank[3]);
                return ApiServer.data(d);
            }
            default:
                return null;
        }
    }

    private static JsonObject group(String name, JsonArray labels) {
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        g.add("label_list", labels);
        return g;
    }

    private static String[] bank(String number) {
        for (String[] b : BANKS) {
            if (number.startsWith(b[0])) {
                return b;
            }
        }
        return null;
    }

    /** The id of the user's own record, else a "not found" answer. */
    private static long own(Map<Long, JsonObject> records, Accounts.User u, long id) {
        JsonObject r = records.get(id);
        if (r == null || SyncStore.num(r, "uid") != u.uid) {
            throw new Fail("0001", "记录不存在");
        }
        return id;
    }

    // ---- wish list ----

    private JsonObject wishList(Call c) {
        switch (c.path) {
            case "/api/wishlist/list":
                return wishPage(c);
            case "/api/wishlist/save": {
                Accounts.User u = c.user();
                long id = c.num("id") > 0 ? own(wishes, u, c.num("id")) : nextId++;
                JsonObject w = wishes.containsKey(id) ? wishes.get(id) : new JsonObject();
                w.addProperty("id", id);
                w.addProperty("uid", u.uid);
                w.addProperty("name", c.text("name"));
                w.addProperty("price", c.num("price"));
                w.addProperty("mustHave", c.num("mustHave"));
                w.addProperty("alertTime", c.num("alertTime"));
                w.addProperty("alreadyHave", c.num("alreadyHave"));
                w.addProperty("alreadyRecorded", c.num("alreadyRecorded"));
                w.addProperty("boughtTime", c.num("boughtTime"));
                w.addProperty("deleted", c.num("deleted"));
                w.addProperty("userSheetId", c.num("userSheetId"));
                if (!w.has("createTime")) {
                    w.addProperty("createTime", System.currentTimeMillis());
                }
                w.addProperty("updateTime", System.currentTimeMillis());
                wishes.put(id, w);
                return ApiServer.data(wish(w));
            }
            case "/api/wishlist/detail":
                return ApiServer.data(wish(wishes.get(own(wishes, c.user(), c.num("id")))));
            case "/api/wishlist/delete": {
                JsonObject w = wishes.get(own(wishes, c.user(), c.num("id")));
                w.addProperty("deleted", 1);
                w.addProperty("updateTime", System.currentTimeMillis());
                return ApiServer.ok();
            }
            case "/api/wishlist/have": {
                JsonObject w = wishes.get(own(wishes, c.user(), c.num("id")));
                boolean have = c.num("action") == 1;
                w.addProperty("alreadyHave", have ? 1 : 0);
                w.addProperty("boughtTime", have ? System.currentTimeMillis() : 0);
                w.addProperty("updateTime", System.currentTimeMillis());
                return ApiServer.data(wish(w));
            }
            case "/api/wishlist/record": {
                JsonObject w = wishes.get(own(wishes, c.user(), c.num("id")));
                w.addProperty("price", c.num("price"));
                w.addProperty("alreadyRecorded", 1);
                w.addProperty("updateTime", System.currentTimeMillis());
                return ApiServer.data(wish(w));
            }
            case "/h5/wishlist/buyadvice/get": {
                JsonObject w = wishes.get(own(wishes, c.user(), c.num("id")));
                // No shop is connected here, so there are no products to recommend.
                JsonObject d = new JsonObject();
                d.addProperty("mainTitle", SyncStore.str(w, "name"));
                d.addProperty("subTitle", "");
                d.add("itemList", new JsonArray());
                return ApiServer.data(d);
            }
            default:
                return null;
        }
    }

    private static JsonObject wish(JsonObject w) {
        JsonObject copy = w.deepCopy();
        copy.remove("uid");
        return copy;
    }

    /** The wanted entries newest first, a page at a time after lastIndex (an id), and all bought ones. */
    private JsonObject wishPage(Call c) {
        Accounts.User u = c.user();
        long sheetId = c.num("userSheetId");
        long lastIndex = c.num("lastIndex");
        int pageSize = c.num("pageSize") > 0 ? (int) c.num("pageSize") : 20;
        List<JsonObject> wanted = new ArrayList<>();
        JsonArray have = new JsonArray();
        long total = 0;
        long mustTotal = 0;
        int mustCount = 0;
        for (JsonObject w : wishes.values()) {
            if (SyncStore.num(w, "uid") != u.uid || SyncStore.num(w, "deleted") == 1
                    || (sheetId != 0 && SyncStore.num(w, "userSheetId") != 0 && SyncStore.num(w, "userSheetId") != sheetId)) {
                continue;
            }
            if (SyncStore.num(w, "alreadyHave") == 1) {
                if (lastIndex == 0) {
                    have.add(wish(w));
                }
                continue;
            }
            wanted.add(w);
            total += SyncStore.num(w, "price");
            if (SyncStore.num(w, "mustHave") == 1) {
                mustCount++;
                mustTotal += SyncStore.num(w, "price");
            }
        }
        wanted.sort((a, b) -> Long.compare(SyncStore.num(b, "id"), SyncStore.num(a, "id")));
        JsonArray page = new JsonArray();
        long next = 0;
        for (JsonObject w : wanted) {
            if (lastIndex != 0 && SyncStore.num(w, "id") >= lastIndex) {
                continue;
            }
            if (page.size() == pageSize) {
                next = SyncStore.num(page.get(page.size() - 1).getAsJsonObject(), "id");
                break;
            }
            page.add(wish(w));
        }
        JsonObject d = new JsonObject();
        d.addProperty("lastIndex", next);
        d.add("alreadyHaveList", have);
        d.add("wantedList", page);
        d.addProperty("mustHaveCount", mustCount);
        d.addProperty("wantBuyCount", wanted.size());
        d.addProperty("totalPrice", total);
        d.addProperty("mustHaveTotalPrice", mustTotal);
        d.addProperty("subTitle", "共" + wanted.size() + "个心愿");
        return ApiServer.data(d);
    }
}

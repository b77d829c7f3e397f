// Stand-in for the shop behind the app's buy-advice page and goods search (BuyAdviceApi): a small in-memory goods
// catalogue. /h5/buyadvice/ss/index filters it by the words searched, sorted as the result tab asks, a page at a time;
// the page's sections come from the same goods: /h5/buyadvice/top (its search hint names the best seller),
// /h5/buyadvice/hy/getCatalog (the goods' categories) and /h5/buyadvice/hy/index (a category's goods, a page at a time).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Goods {
    /** One product: title, price in cents, monthly sales, tag ("" for none), category. */
    private static final class Item {
        final int id;
        final String title;
        final long priceCents;
        final long sales;
        final String tag;
        final String category;

        Item(int id, String title, long priceCents, long sales, String tag, String category) {
            this.id = id;
            this.title = title;
            this.priceCents = priceCents;
            this.sales = sales;
            this.tag = tag;
            this.category = category;
        }
    }

    private final ApiServer server;
    private final List<Item> catalogue = new ArrayList<>();

    Goods(ApiServer server) {
        this.server = server;
        add("无线蓝牙耳机 降噪 长续航", 19900, 5200, "包邮", "数码");
        add("头戴式降噪耳机 可折叠", 39900, 1800, "", "数码");
        add("入耳式有线耳机 带麦", 2990, 9600, "包邮", "数码");
        add("运动蓝牙耳机 防水", 12900, 3100, "", "数码");
        add("LED护眼台灯 三档调光", 8900, 4300, "包邮", "家居");
        add("折叠充电台灯 学生宿舍", 5900, 2700, "", "家居");
        add("不锈钢保温杯 500ml", 6900, 7800, "包邮", "家居");
        add("儿童保温杯 带吸管", 7900, 2100, "", "家居");
        add("双肩背包 大容量 防泼水", 15900, 3600, "包邮", "出行");
        add("轻便跑步运动鞋 男女款", 25900, 4100, "", "出行");
        add("充电宝 10000毫安 快充", 9900, 8800, "包邮", "数码");
        add("机械键盘 青轴 87键", 19900, 1500, "", "数码");
        add("无线鼠标 静音 办公", 4900, 6400, "包邮", "数码");
        add("自动折叠雨伞 晴雨两用", 3900, 5100, "", "出行");
        add("保湿护手霜 三支装", 2900, 6900, "包邮", "个护");
        add("电热水壶 1.7升 304不锈钢", 8900, 3900, "", "家居");
    }

    private void add(String title, long priceCents, long sales, String tag, String category) {
        catalogue.add(new Item(catalogue.size() + 1, title, priceCents, sales, tag, category));
    }

    /** The goods' categories, in the order they first appear; a category's id is its place in this list, from 1. */
    private List<String> categories() {
        List<String> names = new ArrayList<>();
        for (Item item : catalogue) {
            if (!names.contains(item.category)) {
                names.add(item.category);
            }
        }
        return names;
    }

    /** The buy-advice page's sections, or null for any other path. */
    private JsonObject section(ApiServer.Call c) {
        JsonObject d = new JsonObject();
        switch (c.path) {
            case "/h5/buyadvice/top": {
                // the search row's hint names the month's best seller (a title's first word)
                Item best = catalogue.stream().max(Comparator.comparingLong((Item i) -> i.sales)).get();
                d.addProperty("searchHint", "大家都在搜：" + best.title.split("\\s+")[0]);
                return ApiServer.data(d);
            }
            case "/h5/buyadvice/hy/getCatalog": {
                JsonArray catalogs = new JsonArray();
                List<String> names = categories();
                for (int i = 0; i < names.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("catalogId", String.valueOf(i + 1));
                    o.addProperty("name", names.get(i));
                    catalogs.add(o);
                }
                d.add("catalogs", catalogs);
                return ApiServer.data(d);
            }
            case "/h5/buyadvice/hy/index": {
                // the category's goods, best sellers first
                List<String> names = categories();
                int index = (int) c.num("catalogId") - 1;
                List<Item> found = new ArrayList<>();
                for (Item item : catalogue) {
                    if (index >= 0 && index < names.size() && item.category.equals(names.get(index))) {
                        found.add(item);
                    }
                }
                found.sort(Comparator.comparingLong((Item i) -> i.sales).reversed());
                d.add("items", page(found, c));
                return ApiServer.data(d);
            }
            default:
                return null;
        }
    }

    /** The search's or a page section's answer, or null for any other path. */
    JsonObject answer(ApiServer.Call c) {
        if (!"/h5/buyadvice/ss/index".equals(c.path)) {
            return section(c);
        }
        String text = c.text("text").toLowerCase(Locale.ROOT);
        List<Item> found = new ArrayList<>();
        for (Item item : text.isEmpty() ? new ArrayList<Item>() : catalogue) {
            boolean all = true;
            for (String word : text.split("\\s+")) {
                all &= item.title.toLowerCase(Locale.ROOT).contains(word);
            }
            if (all) {
                found.add(item);
            }
        }
        // SortType's keys: by sales (most first), price low to high, price high to low
        switch (c.text("sort")) {
            case "price_asc":
                found.sort(Comparator.comparingLong(i -> i.priceCents));
                break;
            case "price_des":
                found.sort(Comparator.comparingLong((Item i) -> i.priceCents).reversed());
                break;
            default:
                found.sort(Comparator.comparingLong((Item i) -> i.sales).reversed());
        }
        JsonObject d = new JsonObject();
        d.addProperty("code", 0);
        d.add("items", page(found, c));
        return ApiServer.data(d);
    }

    /**
     * The request's page (pageNo from 1, pageSize, 10 by default) of the goods, as the app reads a product. A product's
     * link is its page on this server, which is the shop's host the app's whitelist takes (WhitelistUrlOpener).
     */
    private JsonArray page(List<Item> found, ApiServer.Call c) {
        int pageSize = c.num("pageSize") > 0 ? (int) c.num("pageSize") : 10;
        int from = (int) Math.max(0, c.num("pageNo") - 1) * pageSize;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + pageSize); i++) {
            Item item = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("title", item.title);
            o.addProperty("itemUrl", server.getBaseUrl() + "/h5/goods/" + item.id + ".html");
            o.addProperty("pricePropValue", String.format(Locale.ROOT, "¥%d.%02d", item.priceCents / 100, item.priceCents % 100));
            o.addProperty("volumePropName", "月销");
            o.addProperty("volumePropValue", String.valueOf(item.sales));
            o.addProperty("tagInfo", item.tag);
            items.add(o);
        }
        return items;
    }
}

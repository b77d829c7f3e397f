/*
 * Translates a page's nav-bar request into a NavConfig, applies it to the host's nav bar and
 * replies with an empty string. Each JSON key is read with a default that marks it as unset: null,
 * -1 or Integer.MIN_VALUE. Colors go through parseColor, which also accepts #rgb shorthand.
 * Several JSON keys land in NavConfig fields with different names, so the key-to-field mapping in
 * handle is the contract to keep when changing either side.
 */
package com.android.wacai.webview.jsbridge.actions;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lanrovan.webview.NavConfig;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetNavBarHandler implements JsCallHandler {
    @Override
    public void handle(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        NavConfig config = new NavConfig();
        // getBoolean throws when "visible" is missing or not a boolean; null then leaves
        // visibility unspecified.
        try {
            config.showNavBar = object.getBoolean("visible");
        }catch (JSONException e){
            config.showNavBar = null;
        }
        String theme = object.optString("theme");
        // Only "red", "white" and "blue" set a theme; any other value leaves it null.
        if (!TextUtils.isEmpty(theme)) {
            if ("red".equals(theme)) {
                config.theme = NavConfig.ThemeColor.RED;
            } else if ("white".equals(theme)) {
                config.theme = NavConfig.ThemeColor.WHITE;
            } else if ("blue".equals(theme)) {
                config.theme = NavConfig.ThemeColor.BLUE;
            }
        }
        // Empty or missing strings become null.
        config.title = getStringOrNull(object, "title");
        config.subtitle = getStringOrNull(object, "subTitle");
        // The font sizes go into iconWidth and iconHeight, each -1 when absent.
        config.iconWidth = object.optInt("titleFontSize", -1);
        config.iconHeight = object.optInt("subTitleFontSize", -1);
        // Colors map backgroundColor to textSize, foregroundColor to textColor, titleColor to
        // iconSize and dividerColor to backgroundColor; Integer.MIN_VALUE marks a color that is
        // absent or does not parse.
        config.textSize = getColor(object, "backgroundColor", Integer.MIN_VALUE);
        config.textColor = getColor(object, "foregroundColor", Integer.MIN_VALUE);
        config.iconSize = getColor(object, "titleColor", Integer.MIN_VALUE);
        // highlight fills padding, backButton fills leftButton and closeButton fills rightButton;
        // each is null when its key is not an object.
        config.padding = getHighlight(object, "highlight");
        config.leftButton = getNavButton(object, "backButton");
        config.rightButton = getNavButton(object, "closeButton");
        // divider defaults to true and is stored in hideStatusBar.
        config.hideStatusBar = object.optBoolean("divider", true);
        config.backgroundColor = getColor(object, "dividerColor", Integer.MIN_VALUE);
        JSONArray customButtonList = object.optJSONArray("customButtonList");
        if (customButtonList != null) {
            int length = customButtonList.length();
            // The array keeps the full input length, and entries that are not objects leave null
            // slots; [{"text":"A"},5] sets items[0] and leaves items[1] null.
            config.items = new NavConfig.NavItem[length];
            for (int i = 0; i < length; i++) {
                JSONObject buttonConfig = customButtonList.optJSONObject(i);
                if (buttonConfig != null) {
                    NavConfig.NavItem item = new NavConfig.NavItem();
                    item.imageUrl = getStringOrNull(buttonConfig, "iconUrl");
                    item.text = getStringOrNull(buttonConfig, "text");
                    item.contentDescription = getStringOrNull(buttonConfig, "message");
                    config.items[i] = item;
                }
            }
        }
        // Immersive is on whenever a theme was recognised or backgroundColor parsed;
        // backgroundColor is held in textSize.
        config.immersive = config.theme != null || config.textSize != Integer.MIN_VALUE;
        webview.getHost().getNavBar().apply(webview,config);
        callback.callback("");
    }

    private String getStringOrNull(JSONObject object, String key) {
        String result = object.optString(key);
        return TextUtils.isEmpty(result) ? null : result;
    }

    private int getColor(JSONObject object, String key, int defaultValue) {
        String result = object.optString(key);
        if (!TextUtils.isEmpty(result)) {
            return parseColor(result, defaultValue);
        }
        return defaultValue;
    }

    /**
     * foregroundColor goes to horizontal and backgroundColor to vertical, each 0 if it does not
     * parse; an empty key leaves its field untouched.
     */
    private NavConfig.Padding getHighlight(JSONObject object, String key) {
        JSONObject padding = object.optJSONObject(key);
        if (padding != null) {
            NavConfig.Padding item = new NavConfig.Padding();
            String color = padding.optString("foregroundColor");
            if (!TextUtils.isEmpty(color)) {
                item.horizontal = parseColor(color, 0);
            }
            String background = padding.optString("backgroundColor");
            if (!TextUtils.isEmpty(background)) {
                item.vertical = parseColor(background, 0);
            }
            return item;
        }
        return null;
    }

    /**
     * iconUrl is stored in text only when non-empty; visible defaults to true.
     */
    private NavConfig.NavButton getNavButton(JSONObject object, String key) {
        JSONObject button = object.optJSONObject(key);
        if (button != null) {
            NavConfig.NavButton navButton = new NavConfig.NavButton();
            String imageUrl = button.optString("iconUrl");
            if (!TextUtils.isEmpty(imageUrl)) {
                navButton.text = imageUrl;
            }
            navButton.enabled = button.optBoolean("visible", true);
            return navButton;
        }
        return null;
    }

    /**
     * Returns defaultValue for null or for any string that Color.parseColor rejects.
     */
    private int parseColor(CharSequence value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String colorString = value.toString();
        // "#rgb" 简写展开为 "#rrggbb"
        if (colorString.startsWith("#") && colorString.length() == 4) {
            // "#f0a" becomes "#ff00aa"; only strings of exactly four characters that start with
            // "#" are expanded.
            String substring = colorString.substring(1);
            colorString = new StringBuffer("#")
                    .append(substring.charAt(0)).append(substring.charAt(0))
                    .append(substring.charAt(1)).append(substring.charAt(1))
                    .append(substring.charAt(2)).append(substring.charAt(2))
                    .toString();
        }
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }
}

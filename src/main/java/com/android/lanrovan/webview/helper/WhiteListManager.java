/*
 * Keeps the set of hosts that receive app cookies, read from a JSON file in app storage with a
 * built-in fallback list. reload replaces the set from that file. downloadWhiteList writes a fresh
 * copy of the file; on success, WhiteListResponseListener calls reload and then notifyListeners,
 * which calls each registered listener with true. Hosts and listeners are static, shared through
 * the single instance.
 */
package com.android.lanrovan.webview.helper;

import com.android.volley.Request;
import com.lanrovan.lib.common.assist.DebugLog;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.common.util.FileUtils;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.builder.DownloadRequestBuilder;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class WhiteListManager {
    /**
     * Not synchronized. getHosts returns a new array, so a caller iterating it is not affected by
     * a later reload.
     */
    private static Set<String> hosts = new HashSet<>();
    /**
     * Listeners stay registered for the life of the process, since there is no way to remove one.
     */
    private static List<Action1<Boolean>> listeners = new ArrayList<>();
    private static WhiteListManager instance = new WhiteListManager();
    /**
     * Computed at class initialization, so SdkManager must already hold a context by then.
     */
    private static String whiteListPath = FileUtils.getStorageDir(SdkManager.getInstance().getContext()).getAbsolutePath() + "/app.host";

    private WhiteListManager() {
    }

    public static WhiteListManager getInstance() {
        return instance;
    }

    public void load() {
        reload();
    }

    public String[] getHosts() {
        return hosts.toArray(new String[]{});
    }

    public void addListener(Action1<Boolean> action) {
        listeners.add(action);
    }

    final void notifyListeners() {
        for (Action1<Boolean> listener : listeners) {
            listener.call(true);
        }
    }

    /**
     * A failed download is only logged; the current hosts stay in place and listeners are not
     * called.
     */
    public void downloadWhiteList() {
        Request<String> request = new DownloadRequestBuilder().setUrl("https://dyn.static-cdn.example/trinity/white-list.json")
                .setResponseListener(WhiteListResponseListener.create(this))
                .setErrorListener(new WacErrorListener() {
                    @Override
                    public void onErrorResponse(WacError error) {
                        DebugLog.error("HostWhiteListManager", "download failed:", error);
                    }
                }).setTarget(whiteListPath).build();
        VolleyTools.getHeavyTrafficQueue().add(request);
    }

    final void reload() {
        // The set is empty between this clear and the refill below, so a reader on another thread
        // can briefly see no hosts.
        hosts.clear();
        File file = new File(whiteListPath);
        if (file.exists()) {
            hosts.addAll(parseHostList(file));
        }

        // A missing file, malformed JSON or an empty list all end with the 23 default hosts.
        if (hosts.isEmpty()) {
            addDefaultHosts();
        }
    }

    /**
     * Expects {"list": ["a.example", "b.example"]}, which gives two hosts. A missing list key or
     * malformed JSON is caught, and whatever was read before the error is returned.
     */
    private List<String> parseHostList(File file) {
        List<String> filter = new ArrayList<>();
        String json = FileUtils.readText(file.getAbsolutePath());
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("list");
            int length = array.length();
            if (array != null) {
                for (int i = 0; i < length; i++) {
                    filter.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
        }
        return filter;
    }

    private void addDefaultHosts() {
        hosts.add("loan-one.example");
        hosts.add("loan-two.example");
        hosts.add("data-partner.example");
        hosts.add("fund-site.example");
        hosts.add("clouddn.com");
        hosts.add("card-app.example");
        hosts.add("static-cdn.example");
        hosts.add("loan-three.example");
        hosts.add("credit-card.example");
        hosts.add("app-main.example");
        hosts.add("app-info.example");
        hosts.add("app-test.example");
        hosts.add("app-dev.example");
        hosts.add("parent-corp.example");
        hosts.add("app-cloud.example");
        hosts.add("app365-comcn.example");
        hosts.add("app365-net.example");
        hosts.add("app365-cn.example");
        hosts.add("app-cn.example");
        hosts.add("app365.example");
        hosts.add("www.loan-four.example");
        hosts.add("parent-tech.example");
        hosts.add("loan-five.example");
    }
}

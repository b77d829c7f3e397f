/*
 * Loads a bundled JSON asset once, in the constructor, into a map from integer key to a list of
 * named cash entries with a total. readDemoDataFromLocal then answers lookups from that map.
 * Parsing is eager, so the map is as complete as it will ever be once construction returns.
 */
package com.selravo.wjz.home.util;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.home.entity.data.DemoJsonObj;
import com.selravo.wjz.home.entity.data.DemoJsonObjList;
import com.selravo.wjz.home.util.api.INewDemoParser;
import com.selravo.wjz.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoJsonParser implements INewDemoParser {

    private Context context;
    /**
     * Filled only during construction and read by lookups afterwards.
     */
    private ConcurrentHashMap<Integer, DemoJsonObjList> demoDataMap = new ConcurrentHashMap<>();

    public DemoJsonParser(Context context) {
        this.context = context;
        parseDemoJson();
    }

    /**
     * Expects a top-level object whose keys are integer strings, each holding total_cash and a
     * list array. Any exception ends parsing at that point: keys already stored stay in the map
     * and the remaining ones are never added.
     */
    private void parseDemoJson() {
        String json = FileUtils.getInstance().readAssetFile(context, "new_sample.json");
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keysIter = jsonObject.keys();
            while (keysIter.hasNext()) {
                String key = keysIter.next();
                JSONObject jsonSub = jsonObject.optJSONObject(key);
                // A missing total_cash or catelog_cash becomes NaN through optDouble.
                double total_cash = jsonSub.optDouble("total_cash");
                JSONArray listArray = jsonSub.optJSONArray("list");
                List<DemoJsonObj> list = new ArrayList<>();
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject data = listArray.getJSONObject(i);
                    String catelog_name = data.optString("catelog_name");
                    double catelog_cash = data.optDouble("catelog_cash");
                    DemoJsonObj obj = new DemoJsonObj();
                    obj.catelog_name = catelog_name;
                    obj.catelog_cash = catelog_cash;
                    // Entries whose catelog_name is missing or empty are dropped, because
                    // optString yields an empty string when the key is absent.
                    if (!TextUtils.isEmpty(catelog_name)) {
                        list.add(obj);
                    }
                }
                DemoJsonObjList demoObj = new DemoJsonObjList();
                demoObj.list = list;
                demoObj.total_cash = total_cash;

                demoDataMap.put(Integer.parseInt(key), demoObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DemoJsonObjList readDemoDataFromLocal(long seedtag) {
        // The long is narrowed to int, so only its low 32 bits matter: 4294967297L looks up key 1.
        // An unknown key returns null.
        return demoDataMap.get((int) seedtag);
    }
}

/*
 * Keeps one lazily built list of Wax entries that combines the list in ConfigSdk's WaxInfos with a
 * list stored as JSON in curWaxList.json under the trinity-config cache folder. getWaxList reads
 * and parses the file, merges the two lists and keeps the result for every later call. It is
 * synchronized, so only one build runs at a time.
 */
package com.lanrovan.android.configsdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrovan.android.configsdk.vo.Wax;
import com.lanrovan.android.configsdk.vo.WaxInfos;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WaxListCache {
    private static WaxListCache instance = new WaxListCache();

    private List<Wax> waxList;

    /**
     * Computed when the class loads, so ConfigSdk's context must already be available before this
     * class is first used.
     */
    private static String curWaxListPath = ConfigSdk.getCacheFilePath("trinity-config") +File.separator+"curWaxList.json";

    public static WaxListCache getInstance() {
        return instance;
    }

    private WaxListCache() {
    }

    public synchronized  List<Wax> getWaxList(){
        // While WaxInfos is unavailable this returns null without caching anything, so a later
        // call tries again.
        if(waxList == null){
            final WaxInfos waxInfos = ConfigSdk.getWaxInfos();
            if(waxInfos == null){
                return null;
            }
            String cacheFileContent = com.lanrovan.lib.common.util.FileUtils.readText(curWaxListPath);
            List<Wax> curWaxs = parseWaxList(cacheFileContent);
            //将 waxInfos 中的 waxlist 和curWaxs进行合并
            waxList = mergeWaxLists(waxInfos.getWaxList(),curWaxs);
        }

        return waxList;
    }

    /**
     * Entries from the cached file take precedence, and a server entry is added only when no
     * cached entry has its name. For cached [a] and server [a, b], the result is [a, b] with a
     * taken from the cache, then sorted by Wax's natural order.
     */
    private List<Wax> mergeWaxLists(List<Wax> serverWaxList,List<Wax> curWaxList){
        if(serverWaxList == null){
            return curWaxList;
        }

        List<Wax> resultWaxList = new ArrayList<>(curWaxList);

        for(Wax serverWax:serverWaxList){
            Wax curWax = findWaxByName(curWaxList,serverWax.getName());
            if(curWax == null){
                resultWaxList.add(serverWax);
            }
        }

        Collections.sort(resultWaxList);

        return resultWaxList;
    }

    private Wax findWaxByName(List<Wax> waxList,String waxName){
        for(Wax wax:waxList){
            if(wax.getName().equals(waxName)){
                return wax;
            }
        }
        return null;
    }

    /**
     * Empty or null text gives an empty mutable list; JSON that fails to parse gives an immutable
     * empty list.
     */
    private List<Wax> parseWaxList(String waxListJson){
        if(TextUtils.isEmpty(waxListJson)){
            return   new ArrayList<>(0);
        }

        List<Wax> waxes;
        try{
            Type type = new TypeToken<List<Wax>>(){}.getType();
            waxes = new Gson().fromJson(waxListJson,type);
        }catch (Exception e){
            waxes = Collections.emptyList();
        }

        return waxes;
    }
}

/*
 * Process-wide service locator: a lazily created singleton holds one IProvider, and every getter
 * forwards to it. Until setProvider is called, each getter returns null, so the provider must be
 * set before consumers such as NewDemoModel look up a parser.
 */
package com.selravo.wjz.home.util;

import android.content.Context;

import com.selravo.wjz.home.util.api.ICardParser;
import com.selravo.wjz.home.util.api.INewDemoParser;
import com.selravo.wjz.picker.task.CompressFileCache;

public class ComponentManager {

    public interface IProvider {
        INewDemoParser getNewDemoParser();

        CompressFileCache getFilePrefsManager();

        ICardParser getCardParser();

        Context getContext();
    }

    private IProvider provider;

    private static ComponentManager instance;

    public static ComponentManager getInstance() {
        if(instance == null) {
            instance = new ComponentManager();
        }
        return instance;
    }

    /**
     * Replacing the provider affects only later lookups. NewDemoModel keeps the parser it
     * fetched first.
     */
    public void setProvider(IProvider provider) {
        this.provider = provider;
    }

    public INewDemoParser getNewDemoParser() {
        // Returns null when no provider has been set.
        if(provider != null) return provider.getNewDemoParser();
        return null;
    }

    public CompressFileCache getFilePrefsManager() {
        if(provider != null) return provider.getFilePrefsManager();
        return null;
    }

    public ICardParser getCardParser() {
        if(provider != null) return provider.getCardParser();
        return null;
    }

    public Context getContext() {
        if(provider != null) return provider.getContext();
        return null;
    }
}

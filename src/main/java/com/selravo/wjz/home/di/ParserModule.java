/*
 * Dagger module that builds both parsers from a Context: a DemoJsonParser for INewDemoParser and a
 * LocalCardParser for ICardParser.
 */
package com.selravo.wjz.home.di;

import android.content.Context;

import com.selravo.wjz.home.util.CardJsonCache;
import com.selravo.wjz.home.util.DemoJsonParser;
import com.selravo.wjz.home.util.LocalCardParser;
import com.selravo.wjz.home.util.api.ICardParser;
import com.selravo.wjz.home.util.api.INewDemoParser;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ParserModule {

    @Singleton
    @Provides
    public INewDemoParser provideNewDemoParser(Context context) {
        return new DemoJsonParser(context);
    }

    @Provides @Singleton
    public ICardParser provideCardParser(Context context) {
        // Each call creates a new CardJsonCache for the new LocalCardParser, and both use the same
        // Context.
        return new LocalCardParser(context, new CardJsonCache(context));
    }

}

/*
 * Dagger factory that supplies the INewDemoParser built by ParserModule. get() resolves the
 * Context from the injected provider at call time and passes it to
 * ParserModule.provideNewDemoParser. The static helpers run the same path without a factory
 * instance.
 */
package com.selravo.wjz.home.di;

import android.content.Context;

import com.selravo.wjz.home.util.api.INewDemoParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewDemoParserFactory implements Factory {
  private final ParserModule module;
  private final Provider<Context> contextProvider;
  public NewDemoParserFactory(ParserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  @Override
  public Object get() {
    return provideParser();
  }
  public INewDemoParser provideParser() {
    return provideParserFromProvider(module,contextProvider);
  }
  public static INewDemoParser provideParserFromProvider(ParserModule module,
                                                         Provider<Context> contextProvider) {
    // The Context is fetched from the provider on every call, and this factory keeps no parser, so
    // every get() asks the module again.
    return provideParserFromContext(module,contextProvider.get());
  }
  public static NewDemoParserFactory createNewDemoParserFactory(ParserModule module,
                                                                Provider<Context> contextProvider) {
    return new NewDemoParserFactory(module, contextProvider);
  }
  public static INewDemoParser provideParserFromContext(ParserModule module, Context context) {
    // A null result from the module throws a NullPointerException with this message rather than
    // being handed to the caller.
    return Preconditions.checkNotNull(module.provideNewDemoParser(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory that supplies the ICardParser built by ParserModule. get() reads the Context from
 * the injected provider at call time and passes it to ParserModule.provideCardParser. The static
 * helpers run the same path without a factory instance.
 */
package com.selravo.wjz.home.di;

import android.content.Context;

import com.selravo.wjz.home.util.api.ICardParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardParserFactory implements Factory {
  private final ParserModule module;
  private final Provider<Context> contextProvider;
  public CardParserFactory(ParserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  @Override
  public Object get() {
    return provideParser();
  }
  public ICardParser provideParser() {
    return provideParserFromProvider(module,contextProvider);
  }
  public static ICardParser provideParserFromProvider(ParserModule module,
                                                      Provider<Context> contextProvider) {
    // The Context is fetched from the provider on every call, and this factory keeps no parser of
    // its own, so each get() asks the module again.
    return provideParserFromContext(module,contextProvider.get());
  }
  public static CardParserFactory createCardParserFactory(ParserModule module,
                                                          Provider<Context> contextProvider) {
    return new CardParserFactory(module, contextProvider);
  }
  public static ICardParser provideParserFromContext(ParserModule module, Context context) {
    // A null from the module raises a NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideCardParser(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

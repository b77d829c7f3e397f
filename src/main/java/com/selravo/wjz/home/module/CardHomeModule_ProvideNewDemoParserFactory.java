/*
 * Provides an INewDemoParser from CardHomeModule along the same path as the card parser factory: a
 * Context is read from the provider on every get() and passed to module.provideNewDemoParser, and
 * a null result is rejected.
 */
package com.selravo.wjz.home.module;

import android.content.Context;

import com.selravo.wjz.home.util.api.INewDemoParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardHomeModule_ProvideNewDemoParserFactory implements Factory<INewDemoParser> {
  private final CardHomeModule module;
  /**
   * The provider itself is kept, not its value, so the context is looked up only when a parser is
   * requested.
   */
  private final Provider<Context> contextProvider;

  @Override
  public INewDemoParser get() {
    return provideNewDemoParser();
  }

  public CardHomeModule_ProvideNewDemoParserFactory(CardHomeModule module, Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  public INewDemoParser provideNewDemoParser() {
    return provideNewDemoParser(module, contextProvider);
  }

  public static INewDemoParser provideNewDemoParser(
          CardHomeModule module, Provider<Context> contextProvider) {
    return provideNewDemoParser(module, contextProvider.get());
  }

  public static CardHomeModule_ProvideNewDemoParserFactory create(
          CardHomeModule module, Provider<Context> contextProvider) {
    return new CardHomeModule_ProvideNewDemoParserFactory(module, contextProvider);
  }

  public static INewDemoParser provideNewDemoParser(CardHomeModule module, Context context) {
    // A non-null result is required here, so a module method returning null fails with
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideNewDemoParser(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

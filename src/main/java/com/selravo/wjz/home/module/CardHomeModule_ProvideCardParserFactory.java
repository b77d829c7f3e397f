/*
 * Produces an ICardParser for injection: get(), the instance method and the static overloads all
 * funnel into module.provideCardParser(context), and a null result is rejected.
 */
package com.selravo.wjz.home.module;

import android.content.Context;

import com.selravo.wjz.home.util.api.ICardParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * cardParser
 */

public final class CardHomeModule_ProvideCardParserFactory implements Factory<ICardParser> {
  private final CardHomeModule module;
  /**
   * Both fields are final and set once in the constructor, so a factory always delegates to the
   * same module and context provider.
   */
  private final Provider<Context> contextProvider;

  @Override
  public ICardParser get() {
    return provideCardParser();
  }

  public CardHomeModule_ProvideCardParserFactory(CardHomeModule module, Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  public ICardParser provideCardParser() {
    return provideCardParser(module, contextProvider);
  }

  public static ICardParser provideCardParser(
          CardHomeModule module, Provider<Context> contextProvider) {
    return provideCardParser(module, contextProvider.get());
  }

  public static CardHomeModule_ProvideCardParserFactory create(
          CardHomeModule module, Provider<Context> contextProvider) {
    // Equivalent to calling the constructor; each call returns a new factory that holds no other
    // state.
    return new CardHomeModule_ProvideCardParserFactory(module, contextProvider);
  }

  public static ICardParser provideCardParser(CardHomeModule module, Context context) {
    return Preconditions.checkNotNull(module.provideCardParser(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

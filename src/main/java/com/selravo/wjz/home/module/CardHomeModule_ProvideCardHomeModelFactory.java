/*
 * Supplies the card home model for Dagger: get() fetches a Context and an ICardParser from the
 * stored providers and passes them to CardHomeModule.provideCardHomeModel, rejecting a null
 * result. The static overloads let the same path run without a factory instance.
 */
package com.selravo.wjz.home.module;

import android.content.Context;

import com.selravo.wjz.home.base.contrast.CardHomeContrast;
import com.selravo.wjz.home.util.api.ICardParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 卡片主页面
 */
public final class CardHomeModule_ProvideCardHomeModelFactory implements Factory<CardHomeContrast.ICardHomeModel> {
  private CardHomeModule module;

  private Provider<Context> contextProvider;

  /**
   * Parser source, read again on every get(), so whether models share one parser depends on how
   * this provider is scoped.
   */
  private Provider<ICardParser> cardParserProvider;

  public CardHomeModule_ProvideCardHomeModelFactory(
          CardHomeModule module,
          Provider<Context> contextProvider,
          Provider<ICardParser> cardParserProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cardParserProvider = cardParserProvider;
  }

  @Override
  public CardHomeContrast.ICardHomeModel get() {
    return provideCardHomeModel();
  }

  public CardHomeContrast.ICardHomeModel provideCardHomeModel() {
    return provideCardHomeModel(module, contextProvider, cardParserProvider);
  }

  public static CardHomeContrast.ICardHomeModel provideCardHomeModel(
          CardHomeModule module,
          Provider<Context> contextProvider,
          Provider<ICardParser> cardParserProvider) {
    return provideCardHomeModel(module, contextProvider.get(), cardParserProvider.get());
  }

  public static CardHomeContrast.ICardHomeModel provideCardHomeModel(CardHomeModule module, Context context, ICardParser cardParser) {
    // A null from the module raises NullPointerException with this message rather than reaching
    // the injection site.
    return Preconditions.checkNotNull(module.provideCardHomeModel(context, cardParser), "Cannot return null from a non-@Nullable @Provides method");
  }
}

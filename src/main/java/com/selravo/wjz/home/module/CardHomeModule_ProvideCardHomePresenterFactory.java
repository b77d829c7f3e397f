/*
 * Builds the card home presenter on each get() call by pulling a Context, a card home model and a
 * card home view from three providers and handing them to CardHomeModule.provideCardHomePresenter.
 * The static create method and the static overloads expose the same chain, so callers can keep a
 * factory, pass providers, or pass ready instances directly. A null presenter is turned into an
 * exception instead of being returned.
 */
package com.selravo.wjz.home.module;

import android.content.Context;

import com.selravo.wjz.home.base.contrast.CardHomeContrast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardHomeModule_ProvideCardHomePresenterFactory implements Factory<CardHomeContrast.ICardHomePresenter> {
  private CardHomeModule module;

  private Provider<Context> contextProvider;

  /**
   * Model and view are held as providers rather than as objects, so each get() may receive
   * different instances unless those providers cache.
   */
  private Provider<CardHomeContrast.ICardHomeModel> modelProvider;

  private Provider<CardHomeContrast.ICardHomeView> viewProvider;

  public CardHomeModule_ProvideCardHomePresenterFactory(
          CardHomeModule module,
          Provider<Context> contextProvider,
          Provider<CardHomeContrast.ICardHomeModel> modelProvider,
          Provider<CardHomeContrast.ICardHomeView> viewProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  public static CardHomeModule_ProvideCardHomePresenterFactory create(
          CardHomeModule module,
          Provider<Context> contextProvider,
          Provider<CardHomeContrast.ICardHomeModel> modelProvider,
          Provider<CardHomeContrast.ICardHomeView> viewProvider) {
    return new CardHomeModule_ProvideCardHomePresenterFactory(module, contextProvider, modelProvider, viewProvider);
  }

  @Override
  public CardHomeContrast.ICardHomePresenter get() {
    return provideCardHomePresenter();
  }

  public CardHomeContrast.ICardHomePresenter provideCardHomePresenter() {
    return provideCardHomePresenter(module, contextProvider, modelProvider, viewProvider);
  }

  public static CardHomeContrast.ICardHomePresenter provideCardHomePresenter(
          CardHomeModule module,
          Provider<Context> contextProvider,
          Provider<CardHomeContrast.ICardHomeModel> modelProvider,
          Provider<CardHomeContrast.ICardHomeView> viewProvider) {
    // Java evaluates these arguments left to right, so contextProvider.get() runs before the model
    // and view providers, and any of them throwing stops the presenter from being built.
    return provideCardHomePresenter(
        module,
        contextProvider.get(),
        modelProvider.get(),
        viewProvider.get());
  }

  public static CardHomeContrast.ICardHomePresenter provideCardHomePresenter(
          CardHomeModule module,
          Context context,
          CardHomeContrast.ICardHomeModel model,
          CardHomeContrast.ICardHomeView view) {
    return Preconditions.checkNotNull(module.provideCardHomePresenter(context, model, view), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provides the card home view by fetching a Context from its provider and asking
 * CardHomeModule.provideCardHomeView for a view built from it, failing fast on null.
 */
package com.selravo.wjz.home.module;

import android.content.Context;

import com.selravo.wjz.home.base.contrast.CardHomeContrast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardHomeModule_ProvideCardHomeViewFactory implements Factory<CardHomeContrast.ICardHomeView> {
  private CardHomeModule module;

  private Provider<Context> contextProvider;

  public CardHomeModule_ProvideCardHomeViewFactory(CardHomeModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardHomeContrast.ICardHomeView get() {
    return provideCardHomeView();
  }

  public CardHomeContrast.ICardHomeView provideCardHomeView() {
    return provideCardHomeView(module, contextProvider);
  }

  public static CardHomeContrast.ICardHomeView provideCardHomeView(
          CardHomeModule module, Provider<Context> contextProvider) {
    // The context is resolved here, at call time, so a later get() sees whatever the provider
    // returns then.
    return provideCardHomeView(module, contextProvider.get());
  }

  public static CardHomeContrast.ICardHomeView provideCardHomeView(CardHomeModule module, Context context) {
    // Throws NullPointerException with the given message when the module returns null.
    return Preconditions.checkNotNull(module.provideCardHomeView(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a NewBillPageContract.NewBillPageModel from AppModule.provideNewBillPageModel, which
 * takes no arguments, so this factory needs no providers. Every get calls that module method again
 * and null-checks its result.
 */
package com.selravo.wjz.di;

import com.selravo.wjz.newbillpage.NewBillPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewBillPageModelFactory implements Factory<NewBillPageContract.NewBillPageModel> {
  private final AppModule module;

  public NewBillPageModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NewBillPageContract.NewBillPageModel get() {
    return provideInstance(module);
  }

  public static NewBillPageContract.NewBillPageModel provideInstance(AppModule module) {
    return proxyProvideNewBillPageModel(module);
  }

  /**
   * Wraps the module only; creating the factory does not call provideNewBillPageModel.
   */
  public static NewBillPageModelFactory create(AppModule module) {
    return new NewBillPageModelFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static NewBillPageContract.NewBillPageModel proxyProvideNewBillPageModel(AppModule module) {
    return
        Preconditions.checkNotNull(
            module.provideNewBillPageModel(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a NewBillPageModel by calling CommonModule.provideNewBillPageModel, which takes no
 * arguments, so this factory holds only the module. get() forwards through getNewBillPageModel to
 * provideNewBillPageModel, where a null result is rejected.
 */
package com.selravo.wjz.module;

import com.selravo.wjz.newbillpage.NewBillPageContract.NewBillPageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideNewBillPageModelFactory implements Factory<NewBillPageModel> {
  private final CommonModule module;

  public CommonModule_ProvideNewBillPageModelFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public NewBillPageModel get() {
    return getNewBillPageModel(module);
  }

  public static NewBillPageModel getNewBillPageModel(CommonModule module) {
    // No result is cached, so every get() runs the module method again.
    return provideNewBillPageModel(module);
  }

  public static CommonModule_ProvideNewBillPageModelFactory newFactory(CommonModule module) {
    return new CommonModule_ProvideNewBillPageModelFactory(module);
  }

  public static NewBillPageModel provideNewBillPageModel(CommonModule instance) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideNewBillPageModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

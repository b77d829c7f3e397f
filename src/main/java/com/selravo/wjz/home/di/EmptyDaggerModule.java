/*
 * Dagger module that declares no bindings, usable wherever a module is required.
 */
package com.selravo.wjz.home.di;

import dagger.Module;

@Module
public class EmptyDaggerModule {
}

/*
 * Supplies Realm objects from DatabaseModule.INSTANCE. Each get() calls the module again, so
 * whether callers share one Realm depends on that module, not on this class.
 */
package com.jalritia.inspectionrounds.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

public final class DatabaseModule_ProvideRealmFactory implements Factory<Realm> {
  @Override
  public Realm get() {
    return provideRealm();
  }

  public static DatabaseModule_ProvideRealmFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Realm provideRealm() {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRealm());
  }

  /**
   * Initialised on the first create() call; the factory holds no state, so one instance serves
   * everyone.
   */
  private static final class InstanceHolder {
    private static final DatabaseModule_ProvideRealmFactory INSTANCE = new DatabaseModule_ProvideRealmFactory();
  }
}

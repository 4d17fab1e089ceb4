package io.realm;

/**
 * Stand-in for Realm's base class of stored objects (see io.realm.Realm). A managed instance knows
 * its store; the field is transient, so a serialised object carries no Realm state.
 */
public abstract class RealmObject {
  transient Realm.Store store;

  /**
   * Removes this managed object from its Realm file.
   */
  public final void deleteFromRealm() {
    if (store == null) {
      throw new IllegalStateException("Only objects managed by a Realm can be deleted");
    }
    store.remove(this);
  }
}

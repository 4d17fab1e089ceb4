/*
 * Matches each stored object against the equalTo conditions when findAll runs; unlike Realm's live
 * results, later additions or removals never change that list.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's query (see io.realm.Realm): filters the managed instances of one class by
 * field values.
 */
public final class RealmQuery<E extends RealmObject> {
  private final Realm.Store store;

  private final Class<E> clazz;

  private final List<Object[]> conditions = new ArrayList<>();

  RealmQuery(Realm.Store store, Class<E> clazz) {
    this.store = store;
    this.clazz = clazz;
  }

  public RealmQuery<E> equalTo(String fieldName, String value) {
    conditions.add(new Object[] {Realm.field(clazz, fieldName), value});
    return this;
  }

  public RealmResults<E> findAll() {
    RealmResults<E> results = new RealmResults<>();
    for (E object : store.all(clazz)) {
      if (matches(object)) {
        results.add(object);
      }
    }
    return results;
  }

  public E findFirst() {
    RealmResults<E> results = findAll();
    return results.isEmpty() ? null : results.get(0);
  }

  private boolean matches(E object) {
    try {
      for (Object[] condition : conditions) {
        if (!Objects.equals(((Field) condition[0]).get(object), condition[1])) {
          return false;
        }
      }
      return true;
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}

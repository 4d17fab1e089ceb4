package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's query results (see io.realm.Realm): a list of the managed instances found,
 * so later writes to them show through it.
 */
public final class RealmResults<E> extends ArrayList<E> {
  RealmResults() {
  }
}

package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realm Java SDK, whose Android library is native code with a bytecode
 * transformer and can't run on the JVM here. A small working store: one store per Realm file,
 * saved as JSON in that file after every write; one managed instance per @PrimaryKey value, handed
 * out by queries, so later writes show in objects already handed out, as Realm's live objects do.
 */
public final class Realm {
  static Context applicationContext;

  private static RealmConfiguration defaultConfiguration;

  private static final Map<String, Store> STORES = new HashMap<>();

  private static final Gson GSON = new Gson();

  private final Store store;

  private Realm(Store store) {
    this.store = store;
  }

  public static synchronized void init(Context context) {
    applicationContext = context.getApplicationContext();
  }

  public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
    defaultConfiguration = configuration;
  }

  public static synchronized Realm getDefaultInstance() {
    if (defaultConfiguration == null) {
      throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
    }
    return new Realm(STORES.computeIfAbsent(defaultConfiguration.getPath(), Store::new));
  }

  public interface Transaction {
    void execute(Realm realm);
  }

  public void executeTransaction(Transaction transaction) {
    synchronized (store) {
      transaction.execute(this);
      store.save();
    }
  }

  public void insertOrUpdate(RealmObject object) {
    copyToRealmOrUpdate(object);
  }

  /**
   * Copies the object's fields into the managed instance of its primary key, adding one if there is
   * none, and returns that instance.
   */
  public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
    return store.put(object);
  }

  /**
   * A detached copy: later writes to the store don't show in it.
   */
  public <E extends RealmObject> E copyFromRealm(E object) {
    return copyFields(object, newInstance(object.getClass()));
  }

  public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
    return new RealmQuery<>(store, clazz);
  }

  public void delete(Class<? extends RealmObject> clazz) {
    store.table(clazz).clear();
  }

  static Field field(Class<?> clazz, String name) {
    for (Field field : fields(clazz)) {
      if (field.getName().equals(name)) {
        return field;
      }
    }
    throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
  }

  /**
   * The stored fields: every instance field of the class and its superclasses below RealmObject.
   */
  private static List<Field> fields(Class<?> clazz) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }

  @SuppressWarnings("unchecked")
  private static <E> E newInstance(Class<?> clazz) {
    try {
      java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
      constructor.setAccessible(true);
      return (E) constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
    }
  }

  private static <E> E copyFields(Object from, E to) {
    try {
      for (Field field : fields(from.getClass())) {
        field.set(to, field.get(from));
      }
      return to;
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The contents of one Realm file: for each class, its managed instances by primary key.
   */
  static final class Store {
    private final File file;

    private final Map<Class<?>, Map<Object, RealmObject>> tables = new LinkedHashMap<>();

    Store(String path) {
      file = new File(path);
      if (!file.exists()) {
        return;
      }
      try {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> table : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
          Class<?> clazz = Class.forName(table.getKey());
          for (JsonElement element : table.getValue().getAsJsonArray()) {
            put((RealmObject) GSON.fromJson(element, clazz));
          }
        }
      } catch (IOException | ClassNotFoundException e) {
        throw new IllegalStateException("Can't read Realm file " + file, e);
      }
    }

    synchronized Map<Object, RealmObject> table(Class<?> clazz) {
      return tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
      return new ArrayList<>((java.util.Collection<E>) table(clazz).values());
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E put(E object) {
      Object key = primaryKey(object);
      Map<Object, RealmObject> table = table(object.getClass());
      E managed = (E) table.get(key);
      if (managed == null) {
        managed = newInstance(object.getClass());
        managed.store = this;
        table.put(key, managed);
      }
      return copyFields(object, managed);
    }

    synchronized void remove(RealmObject object) {
      table(object.getClass()).remove(primaryKey(object));
      object.store = null;
      save();
    }

    synchronized void save() {
      JsonObject json = new JsonObject();
      for (Map.Entry<Class<?>, Map<Object, RealmObject>> table : tables.entrySet()) {
        JsonArray objects = new JsonArray();
        for (RealmObject object : table.getValue().values()) {
          objects.add(GSON.toJsonTree(object));
        }
        json.add(table.getKey().getName(), objects);
      }
      try {
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
        throw new IllegalStateException("Can't write Realm file " + file, e);
      }
    }

    /**
     * The @PrimaryKey field's value; an object without one is its own key.
     */
    private static Object primaryKey(RealmObject object) {
      try {
        for (Field field : fields(object.getClass())) {
          if (field.isAnnotationPresent(PrimaryKey.class)) {
            return field.get(object);
          }
        }
        return object;
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}

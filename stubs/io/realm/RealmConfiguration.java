package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's configuration (see io.realm.Realm): names the Realm file, default.realm in
 * the files directory of the context given to Realm.init.
 */
public final class RealmConfiguration {
  private final File file;

  private RealmConfiguration(File file) {
    this.file = file;
  }

  String getPath() {
    return file.getAbsolutePath();
  }

  /**
   * The stand-in keeps one schema and no thread rules, so the schema version and the UI-thread
   * setting change nothing.
   */
  public static final class Builder {
    public Builder() {
      if (Realm.applicationContext == null) {
        throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
      }
    }

    public Builder schemaVersion(long schemaVersion) {
      return this;
    }

    public Builder allowWritesOnUiThread(boolean allow) {
      return this;
    }

    public RealmConfiguration build() {
      return new RealmConfiguration(new File(Realm.applicationContext.getFilesDir(), "default.realm"));
    }
  }
}

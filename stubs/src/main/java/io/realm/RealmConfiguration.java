// Stand-in for Realm Java (not served by any registry; its core is native): only the members this app calls.
package io.realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.annotations.RealmModule;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File realmDirectory;
    private final String realmFileName;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;
    private final boolean inMemory;
    private final Set<Class<? extends RealmModel>> schemaClasses;

    private RealmConfiguration(Builder b) {
        this.realmDirectory = b.directory;
        this.realmFileName = b.fileName;
        this.schemaVersion = b.schemaVersion;
        this.deleteRealmIfMigrationNeeded = b.deleteRealmIfMigrationNeeded;
        this.inMemory = b.inMemory;
        this.schemaClasses = b.schemaClasses;
    }

    public File getRealmDirectory() {
        return realmDirectory;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public String getPath() {
        return realmDirectory == null ? realmFileName : new File(realmDirectory, realmFileName).getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public boolean isInMemory() {
        return inMemory;
    }

    /** Empty when every class may be stored (no modules given). */
    public Set<Class<? extends RealmModel>> getRealmObjectClasses() {
        return schemaClasses == null ? Collections.<Class<? extends RealmModel>>emptySet() : schemaClasses;
    }

    boolean allows(Class<?> clazz) {
        return schemaClasses == null || schemaClasses.contains(clazz);
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the path, while Realm's equals also compares the other settings, such as
        // schema version, the in-memory flag and the schema classes.
        return o instanceof RealmConfiguration && getPath().equals(((RealmConfiguration) o).getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }

    public static class Builder {
        private File directory;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion = 0;
        private boolean deleteRealmIfMigrationNeeded;
        private boolean inMemory;
        private Set<Class<? extends RealmModel>> schemaClasses;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder directory(File directory) {
            // Realm rejects a null or unwritable directory and creates a missing one. Here any
            // value is kept, and null makes getPath return just the file name.
            this.directory = directory;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder inMemory() {
            this.inMemory = true;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder modules(Object baseModule, Object... additionalModules) {
            List<Object> modules = new ArrayList<>();
            modules.add(baseModule);
            if (additionalModules != null) {
                modules.addAll(Arrays.asList(additionalModules));
            }
            Set<Class<? extends RealmModel>> classes = new HashSet<>();
            for (Object module : modules) {
                if (module == null) {
                    continue;
                }
                RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
                if (annotation == null) {
                    throw new IllegalArgumentException(module.getClass().getCanonicalName()
                            + " is not a RealmModule. Add @RealmModule to the class definition.");
                }
                if (annotation.allClasses()) {
                    schemaClasses = null;
                    return this;
                }
                for (Class<?> c : annotation.classes()) {
                    classes.add((Class<? extends RealmModel>) c);
                }
            }
            schemaClasses = classes;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

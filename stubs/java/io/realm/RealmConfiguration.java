// Stand-in for Realm's RealmConfiguration (Realm Java 3.x is not served by any registry here): names a store and says which classes it holds.
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {

    private final String mName;
    private final long mSchemaVersion;
    private final boolean mDeleteRealmIfMigrationNeeded;
    /** The classes the modules name; null when a module takes all classes. */
    private final Set<Class<?>> mClasses;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
        mSchemaVersion = builder.mSchemaVersion;
        mDeleteRealmIfMigrationNeeded = builder.mDeleteRealmIfMigrationNeeded;
        mClasses = builder.mClasses;
    }

    String getRealmFileName() {
        return mName;
    }

    long getSchemaVersion() {
        return mSchemaVersion;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return mDeleteRealmIfMigrationNeeded;
    }

    boolean hasClass(Class<?> clazz) {
        return mClasses == null || mClasses.contains(clazz);
    }

    public static class Builder {
        private String mName = "default.realm";
        private long mSchemaVersion;
        private boolean mDeleteRealmIfMigrationNeeded;
        private Set<Class<?>> mClasses;

        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            mName = filename;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            Set<Class<?>> classes = new HashSet<>();
            boolean all = addModule(classes, baseModule);
            if (additionalModules != null) {
                for (Object module : additionalModules) {
                    all |= addModule(classes, module);
                }
            }
            mClasses = all ? null : classes;
            return this;
        }

        private static boolean addModule(Set<Class<?>> classes, Object module) {
            if (module == null) {
                throw new IllegalArgumentException("Null modules are not allowed.");
            }
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass().getName()
                        + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            classes.addAll(Arrays.asList(annotation.classes()));
            return annotation.allClasses();
        }

        public Builder deleteRealmIfMigrationNeeded() {
            mDeleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            mSchemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

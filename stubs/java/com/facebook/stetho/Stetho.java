// Stand-in for Stetho (not served by any registry here): the debug bridge's initializer; it collects the providers and starts nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    private Stetho() {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder(context);
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return new DumperPluginsProvider() {
        };
    }

    /** Does nothing: there is no debug bridge in this build. */
    public static void initialize(Initializer initializer) {
    }

    public static final class InitializerBuilder {
        final Context mContext;
        DumperPluginsProvider mDumperPlugins;
        InspectorModulesProvider mInspectorModules;

        InitializerBuilder(Context context) {
            mContext = context.getApplicationContext();
        }

        public InitializerBuilder enableDumpapp(DumperPluginsProvider plugins) {
            mDumperPlugins = plugins;
            return this;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider modules) {
            mInspectorModules = modules;
            return this;
        }

        public Initializer build() {
            return new Initializer(this);
        }
    }

    public static final class Initializer {
        final Context mContext;
        final DumperPluginsProvider mDumperPlugins;
        final InspectorModulesProvider mInspectorModules;

        Initializer(InitializerBuilder builder) {
            mContext = builder.mContext;
            mDumperPlugins = builder.mDumperPlugins;
            mInspectorModules = builder.mInspectorModules;
        }
    }
}

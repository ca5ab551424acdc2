// Stand-in for stetho-realm's RealmInspectorModulesProvider (not served by any registry here): the Realm inspector modules for Stetho; the stand-in only keeps its settings.
package com.uphyca.stetho_realm;

import android.content.Context;

import com.facebook.stetho.InspectorModulesProvider;

import java.util.regex.Pattern;

public class RealmInspectorModulesProvider implements InspectorModulesProvider {

    final Context mContext;
    final Pattern mDatabaseNamePattern;

    private RealmInspectorModulesProvider(Builder builder) {
        mContext = builder.mContext;
        mDatabaseNamePattern = builder.mDatabaseNamePattern;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context mContext;
        Pattern mDatabaseNamePattern;

        Builder(Context context) {
            mContext = context;
        }

        public Builder databaseNamePattern(Pattern pattern) {
            mDatabaseNamePattern = pattern;
            return this;
        }

        public RealmInspectorModulesProvider build() {
            return new RealmInspectorModulesProvider(this);
        }
    }
}

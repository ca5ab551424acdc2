/*
 * Groups every Realm model class in this library into one schema module for FDBUtils.
 */
package com.mineza.fui.analytics.utils.test;

import io.realm.annotations.RealmModule;

@RealmModule(library = true , allClasses = true)
public class DtVisualLibraryModule {
}

// Stand-in for Stetho's InspectorModulesProvider (Stetho is not served by any registry here): the WebKit inspector modules handed to the initializer; this stand-in has none.
package com.facebook.stetho;

public interface InspectorModulesProvider {
}

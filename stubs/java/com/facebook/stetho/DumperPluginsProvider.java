// Stand-in for Stetho's DumperPluginsProvider (Stetho is not served by any registry here): the dumpapp plugins handed to the initializer; this stand-in has none.
package com.facebook.stetho;

public interface DumperPluginsProvider {
}

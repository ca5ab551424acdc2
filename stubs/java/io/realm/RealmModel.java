// Stand-in for Realm's RealmModel (Realm Java 3.x is not served by any registry here): marks a class whose objects a Realm stores.
package io.realm;

public interface RealmModel {
}

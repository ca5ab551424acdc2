// Stand-in for Realm's RealmObject (Realm Java 3.x is not served by any registry here): base class of the stored entities.
package io.realm;

public abstract class RealmObject implements RealmModel {
}

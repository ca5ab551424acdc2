// Stand-in for Realm's RealmQuery (Realm Java 3.x is not served by any registry here): a query over all stored objects of one class.
package io.realm;

public class RealmQuery<E extends RealmModel> {

    private final Realm mRealm;
    private final Class<E> mClass;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    /** All objects of the class, in ascending order of the named field (nulls first). */
    public RealmResults<E> findAllSorted(String fieldName) {
        return new RealmResults<>(mRealm.findAllSorted(mClass, fieldName));
    }
}

// Stand-in for Realm Java (not served by any registry; its core is native): only the members this app calls.
// Objects are kept by reference in the in-memory store (see Realm); there are no proxies.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm realm;

    public final boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    public boolean isManaged() {
        return realm != null;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realm.removeObject(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ((RealmObject) object).deleteFromRealm();
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).isManaged();
    }
}

// Stand-in for Realm Java (not served by any registry; its core is native): only the members this app calls.
// The results are the rows that matched when the query ran (not a live view).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isLoaded() {
        return true;
    }

    /**
     * Returns true without doing anything, since these rows are complete when created. In Realm,
     * load() blocks until an asynchronous query has finished and then reports whether it loaded.
     */
    public boolean load() {
        return true;
    }

    public boolean isManaged() {
        return true;
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public E first(E defaultValue) {
        return rows.isEmpty() ? defaultValue : rows.get(0);
    }

    public E last() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    public E last(E defaultValue) {
        return rows.isEmpty() ? defaultValue : rows.get(rows.size() - 1);
    }

    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<>(realm, clazz, new ArrayList<>(rows));
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(rows);
        RealmQuery.sort(sorted, clazz, new String[]{fieldName}, new Sort[]{sortOrder});
        return new RealmResults<>(realm, clazz, sorted);
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfValidAndInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : new ArrayList<>(rows)) {
            realm.removeObject(row);
        }
        rows.clear();
        return true;
    }

    public void deleteFromRealm(int location) {
        realm.checkIfValidAndInTransaction();
        realm.removeObject(rows.remove(location));
    }

    public boolean deleteFirstFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        deleteFromRealm(rows.size() - 1);
        return true;
    }
}

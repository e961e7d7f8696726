/*
 * Gives data-access objects one way to reach the current user's Realm.
 */
package com.galvevio.student.service.storage;

import io.realm.Realm;

public interface RealmProvider {
    Realm getPersonRealm();
}

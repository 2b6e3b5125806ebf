// Stand-in for Realm Java (io.realm.RealmModel): marker interface of storable models.
package io.realm;

public interface RealmModel {
}

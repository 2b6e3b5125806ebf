// Stand-in for Realm Java (io.realm.RealmObject): base class of the models kept by the in-memory store.
package io.realm;

public class RealmObject implements RealmModel {
}

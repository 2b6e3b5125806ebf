// Stand-in for Realm Java (io.realm.Sort): sort order of querySorted.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}

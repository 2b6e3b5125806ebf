// Stand-in for Kotlin Realm Extensions (com.github.vicpinm:krealmextensions): the same call forms over an
// in-memory store kept per model class. Java sees them as RealmExtensionsKt.save(obj) / query(obj, filter).
package com.vicpin.krealmextensions

import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.Sort

private val store = HashMap<Class<*>, MutableList<Any>>()

private fun rows(c: Class<*>) = store.getOrPut(c) { ArrayList() }

@Suppress("UNCHECKED_CAST")
private fun <T : RealmModel> T.find(query: RealmQuery<T>.() -> Unit): List<T> {
    val q = RealmQuery<T>().apply(query)
    return synchronized(store) { rows(javaClass).filter { q.matches(it) } as List<T> }
}

/** Stores the object; an object already stored (the same instance) stays in its place. */
fun <T : RealmModel> T.save() {
    synchronized(store) { rows(javaClass).let { list -> if (list.none { it === this }) list.add(this) } }
}

fun <T : RealmModel> T.query(query: RealmQuery<T>.() -> Unit): List<T> = find(query)

fun <T : RealmModel> T.queryAll(): List<T> = find {}

fun <T : RealmModel> T.queryFirst(query: RealmQuery<T>.() -> Unit): T? = find(query).firstOrNull()

fun <T : RealmModel> T.querySorted(fieldName: String, order: Sort, query: RealmQuery<T>.() -> Unit): List<T> {
    val sorted = find(query).sortedWith { a, b -> RealmQuery.compare(RealmQuery.valueOf(a, fieldName), RealmQuery.valueOf(b, fieldName)) }
    return if (order == Sort.DESCENDING) sorted.reversed() else sorted
}

fun <T : RealmModel> T.delete(query: RealmQuery<T>.() -> Unit) {
    val gone = find(query)
    synchronized(store) { rows(javaClass).removeAll { r -> gone.any { it === r } } }
}

fun <T : RealmModel> T.deleteAll() {
    synchronized(store) { rows(javaClass).clear() }
}

// Stand-in for Realm Java (io.realm.RealmQuery): records the predicates of a query and tests them on
// stored objects, reading fields by name through reflection (superclasses included).
package io.realm

import java.lang.reflect.Field

class RealmQuery<T> {
    private val tests = ArrayList<(Any) -> Boolean>()

    private fun add(field: String, test: (Any?) -> Boolean) = apply { tests.add { test(valueOf(it, field)) } }

    fun equalTo(field: String, value: Any?) = add(field) { same(it, value) }
    fun between(field: String, from: Any, to: Any) = add(field) { it != null && compare(it, from) >= 0 && compare(it, to) <= 0 }

    fun matches(obj: Any): Boolean = tests.all { it(obj) }

    companion object {
        /** Value of the named field; an unknown name throws, as in Realm. */
        @JvmStatic
        fun valueOf(obj: Any, field: String): Any? {
            var c: Class<*>? = obj.javaClass
            while (c != null) {
                val f: Field? = try { c.getDeclaredField(field) } catch (e: NoSuchFieldException) { null }
                if (f != null) { f.isAccessible = true; return f.get(obj) }
                c = c.superclass
            }
            throw IllegalArgumentException("Invalid field name: '$field' in ${obj.javaClass.simpleName}")
        }

        private fun same(a: Any?, b: Any?) = if (a is Number && b is Number) compare(a, b) == 0 else a == b

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun compare(a: Any?, b: Any?): Int = when {
            a == null -> if (b == null) 0 else -1
            b == null -> 1
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            else -> (a as Comparable<Any>).compareTo(b)
        }
    }
}

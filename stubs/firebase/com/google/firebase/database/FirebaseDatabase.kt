// Stand-in for the Firebase Realtime Database SDK, which cannot be had here: for local runs and tests only.
// A small working replacement: values are kept in memory as a tree of maps, one per process.
//
// Host side: FirebaseDatabase.getInstance().valueAt("Users/0712345678/password") reads what was
// stored (a leaf value, a Map<String, Any?> for a node, or null), and reset() empties the tree.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDatabase private constructor() {

    private val root = LinkedHashMap<String, Any?>()

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, segments(path))

    /** The value stored at path, or null. */
    @Synchronized
    fun valueAt(path: String): Any? = segments(path).fold(root as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }

    @Synchronized
    fun reset() = root.clear()

    /** As in Firebase: a value replaces whatever was at its path, null removes it. */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    internal fun write(path: List<String>, value: Any?) {
        if (path.isEmpty()) {
            root.clear()
            (copy(value) as? Map<String, Any?>)?.let { root.putAll(it) }
            return
        }
        var node: MutableMap<String, Any?> = root
        for (key in path.dropLast(1)) {
            node = node[key] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { node[key] = it }
        }
        if (value == null) node.remove(path.last()) else node[path.last()] = copy(value)
    }

    /** Maps are copied into the tree, so later changes to the caller's map do not reach it. */
    private fun copy(value: Any?): Any? =
        if (value is Map<*, *>) value.entries.associateTo(LinkedHashMap()) { it.key.toString() to copy(it.value) } else value

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance

        internal fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }
    }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: List<String>) {

    fun child(pathString: String): DatabaseReference = DatabaseReference(db, path + FirebaseDatabase.segments(pathString))

    fun setValue(value: Any?): Task<Void> {
        db.write(path, value)
        return Tasks.forResult(null)
    }
}

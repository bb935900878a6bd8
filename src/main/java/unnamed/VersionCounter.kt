package unnamed

/** The version of a store, shared by the processes that write it. */
class VersionCounter(var version: Int) {
    fun read(): Int = version
}

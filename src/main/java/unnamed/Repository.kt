package unnamed

/**
 * A store: its connection, opened on first use, and its version counter. A load reads it at the last
 * version this repository saw, or at the counter's version when the flag (the write lock) is held.
 */
class Repository(val store: Lazy<StoreConnection>, private val version: VersionCounter) {
    val cachedVersion: Int = version.read()

    fun counter(): VersionCounter = version

    suspend fun load(flag: Boolean): LoadResult =
        ContinuationHelper(this, cachedVersion, 1).invoke(flag) as LoadResult
}

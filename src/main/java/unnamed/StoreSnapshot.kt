package unnamed

/** Data read from the store, its hash and the version it was read at. */
class StoreSnapshot(val data: Any?, val hash: Int, version: Int) : LoadResult(version) {
    override fun equals(other: Any?): Boolean =
        other is StoreSnapshot && other.data == data && other.hash == hash && other.version == version

    override fun hashCode(): Int = (data.hashCode() * 31 + hash) * 31 + version
}

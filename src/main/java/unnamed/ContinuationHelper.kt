package unnamed

/**
 * Suspending callback taking a flag. Mode 0 loads a result from [source] and turns a failure
 * into [LoadFailure]; any other mode updates the store of [source]. When the flag is set, the
 * count is read from the source's counter instead of using [retryCount].
 */
class ContinuationHelper(
    val source: Repository,
    val retryCount: Int,
    val mode: Int
) : suspend (Boolean) -> Any {

    /**
     * Mode 0 loads a result; any other mode reads the store, and both fall back to retryCount.
     */
    override suspend fun invoke(flag: Boolean): Any {
        when (mode) {
            0 -> {
                val result: LoadResult = try {
                    source.load(flag)
                } catch (e: Throwable) {
                    // On failure the count defaults to retryCount, and a set flag takes it from
                    // the source's counter instead.
                    var count = retryCount
                    if (flag) {
                        count = source.counter().read()
                    }
                    LoadFailure(e, count)
                }
                // The result is paired with the flag it was loaded with.
                return Pair(result, flag)
            }
            else -> {
                val provider = source.store.value.read(ReadDataBlock(3, null))
                var count = retryCount
                if (flag) {
                    count = source.counter().read()
                }
                // A null provider gives a hash of 0.
                return StoreSnapshot(provider, provider?.hashCode() ?: 0, count)
            }
        }
    }
}

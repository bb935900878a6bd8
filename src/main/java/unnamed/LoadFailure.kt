package unnamed

/** A load that failed with [error]. */
class LoadFailure(val error: Throwable, version: Int) : LoadResult(version)

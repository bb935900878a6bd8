package unnamed

/** What a load of a [Repository] gives, with the store version it was read at. */
abstract class LoadResult(val version: Int)

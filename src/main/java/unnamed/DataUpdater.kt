package unnamed

/** Updates the stored data with a transform and gives the new data. */
interface DataUpdater {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}

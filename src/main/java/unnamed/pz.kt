package unnamed

/** Updates the stored data with a transform and gives the new data. */
interface pz {
    suspend fun a(transform: suspend (Any?) -> Any?): Any?
}

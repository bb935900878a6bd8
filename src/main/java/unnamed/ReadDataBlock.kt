package unnamed

/** Suspending block built with a kind; kind 3 reads the data of the store it is given. */
class ReadDataBlock(val kind: Int, val completion: Any?) : suspend (StoreConnection) -> Any? {
    override suspend fun invoke(connection: StoreConnection): Any? = connection.readData()
}

package unnamed

/** A step that moves stored data to a newer form, with the clean-up to run once all steps are done. */
interface DataMigration {
    suspend fun shouldMigrate(data: Any?): Boolean

    suspend fun migrate(data: Any?): Any?

    suspend fun cleanUp()
}

package unnamed

/**
 * The transform MediaDocumentProvider.runMigrations hands its updater: runs every migration of [list]
 * that wants the data and queues that migration's clean-up in [cleanUps].
 */
class MigrationTransform(
    val list: List<*>,
    val cleanUps: MutableList<suspend () -> Unit>,
    val completion: Any?
) : suspend (Any?) -> Any? {
    override suspend fun invoke(data: Any?): Any? {
        var current = data
        for (item in list) {
            val migration = item as DataMigration
            if (migration.shouldMigrate(current)) {
                cleanUps.add { migration.cleanUp() }
                current = migration.migrate(current)
            }
        }
        return current
    }
}

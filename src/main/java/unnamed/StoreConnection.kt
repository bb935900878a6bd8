package unnamed

import java.io.File

/** A connection to a store kept as text in [file]; reads run through [read]. */
class StoreConnection(val file: File) {
    suspend fun read(block: suspend (StoreConnection) -> Any?): Any? = block(this)

    /** The stored text, or null when nothing was stored yet. */
    fun readData(): String? = if (file.exists()) file.readText() else null
}

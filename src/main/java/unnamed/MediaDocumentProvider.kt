/*
 * Builds media helpers from a format's MIME type and gives the shared methods different behaviour
 * depending on the integer `type`. It creates subtitle parsers and metadata decoders, reports
 * which MIME types are supported, registers encoder pairs into an EncoderConfig and wraps a
 * container's background Executor in a component. One constructor fixes type 18 and attaches a
 * handler to a method channel. The companion holds ready-made instances, marshals cue bundles into
 * bytes and walks a storage-access document tree into a sorted file listing. runMigrations runs
 * the updater first and only then the clean-up steps that the updater collected.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.provider.DocumentsContract
import java.util.concurrent.Executor

class MediaDocumentProvider : 
    ValueTransformer,
    SubtitleParserFactory,
    MetadataDecoderFactory,
    EncoderConfigurator,
    ComponentFactory,
    x62,
    e12,
    ld0,
    ga2 {
    /**
     * Read only by supportsFormat, where 5 selects the metadata MIME types and any other value
     * selects the subtitle types; each constructor assigns it exactly once.
     */
    @JvmField
    val type: Int

    /** Registers the handler on the "flutter/deferredcomponent" channel. */
    constructor(messenger: BinaryMessenger) {
        // The field is assigned before `this` is handed to the handler, so the handler never sees
        // an unset type.
        type = 18
        val handler = DeferredComponentHandler(18, this)
        MethodChannel(messenger, "flutter/deferredcomponent").setMethodCallHandler(handler)
        Injector.instance()
    }

    override fun b(): y91 {
        return y91.k()
    }

    override fun c(): ha2 {
        return q71()
    }

    /**
     * This is a cast with no conversion: null passes through, and any non-null value that is not a
     * ByteArray throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return o as ByteArray?
    }

    /**
     * Only the SSA, tx3g, vobsub and DVB parsers receive the format's initialization data; the
     * nine MIME types listed here are the same nine that supportsFormat accepts for non-5 types.
     */
    override fun createParser(format: Format): SubtitleParser? {
        return when (format.sampleMimeType) {
            "text/x-ssa" -> SsaParser(format.initializationData)
            "application/x-mp4-vtt" -> Mp4WebvttParser(1)
            "application/ttml+xml" -> TtmlParser()
            "application/x-subrip" -> SubripParser()
            "text/vtt" -> WebvttParser(27)
            "application/x-quicktime-tx3g" -> Tx3gParser(format.initializationData)
            "application/pgs" -> BitmapSubtitleParser(18)
            "application/vobsub" -> BitmapSubtitleParser(format.initializationData)
            "application/dvbsubs" -> DvbParser(format.initializationData)
            else -> {
                // The null on the next line is reached only if this call returns.
                ThrowHelper.fail("Unsupported MIME type: ${format.sampleMimeType}")
                null
            }
        }
    }

    /**
     * Each of the ten encoder objects is registered for two classes, which makes twenty
     * registrations; registering a new type means adding a line here.
     */
    override fun configure(o: EncoderConfig) {
        o.registerEncoder(ne::class.java, n9.a)
        o.registerEncoder(ma::class.java, n9.a)
        o.registerEncoder(c21::class.java, u9.a)
        o.registerEncoder(sb::class.java, u9.a)
        o.registerEncoder(vr::class.java, o9.a)
        o.registerEncoder(ra::class.java, o9.a)
        o.registerEncoder(n3::class.java, m9.a)
        o.registerEncoder(ja::class.java, m9.a)
        o.registerEncoder(z11::class.java, t9.a)
        o.registerEncoder(rb::class.java, t9.a)
        o.registerEncoder(eu::class.java, p9.a)
        o.registerEncoder(sa::class.java, p9.a)
        o.registerEncoder(yc0::class.java, s9.a)
        o.registerEncoder(hb::class.java, s9.a)
        o.registerEncoder(xc0::class.java, r9.a)
        o.registerEncoder(gb::class.java, r9.a)
        o.registerEncoder(va1::class.java, v9.a)
        o.registerEncoder(ub::class.java, v9.a)
        o.registerEncoder(gc0::class.java, q9.a)
        o.registerEncoder(fb::class.java, q9.a)
    }

    override fun create(container: ComponentContainer): Any {
        val qualified = QualifiedType(BackgroundExecutor::class.java, Executor::class.java)
        // The container must be a ComponentMap, and the executor is looked up under the BackgroundExecutor qualifier.
        val executor = (container as ComponentMap).get(qualified) as Executor
        return ExecutorComponent(executor)
    }

    override fun d(au: au1): Boolean {
        return false
    }

    /**
     * A null MIME type matches no string, so it gives false in both branches. For example,
     * "text/vtt" is false for type 5 and true for type 18.
     */
    override fun supportsFormat(format: Format): Boolean {
        val n = format.sampleMimeType
        // Type 5 accepts the metadata formats handled by createDecoder, and every other type
        // accepts the subtitle formats handled by createParser.
        return when (type) {
            5 -> "application/id3" == n || "application/x-emsg" == n ||
                "application/x-scte35" == n || "application/x-icy" == n ||
                "application/vnd.dvb.ait" == n
            else -> n == "text/x-ssa" || n == "text/vtt" ||
                n == "application/x-mp4-vtt" || n == "application/x-subrip" ||
                n == "application/x-quicktime-tx3g" ||
                n == "application/pgs" || n == "application/vobsub" ||
                n == "application/dvbsubs" || n == "application/ttml+xml"
        }
    }

    /**
     * Covers exactly the nine MIME types that createParser handles: DVB, PGS, MP4-VTT, tx3g and
     * vobsub give 2, while VTT, SSA, SubRip and TTML give 1.
     */
    override fun getCueReplacementBehavior(format: Format): Int {
        return when (format.sampleMimeType) {
            "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> 2
            "text/vtt" -> 1
            "application/x-quicktime-tx3g" -> 2
            "text/x-ssa" -> 1
            "application/vobsub" -> 2
            "application/x-subrip", "application/ttml+xml" -> 1
            else -> {
                ThrowHelper.fail("Unsupported MIME type: ${format.sampleMimeType}")
                0
            }
        }
    }

    override fun g(): Int {
        return 2
    }

    /**
     * The five MIME types match the type-5 list in supportsFormat; EMSG and AIT share one decoder
     * class and are told apart by the argument, 1 for EMSG and 0 for AIT.
     */
    fun createDecoder(format: Format): MetadataDecoder? {
        return when (format.sampleMimeType) {
            "application/id3" -> Id3Decoder(null)
            "application/x-emsg" -> EventMessageOrAitDecoder(1)
            "application/x-scte35" -> SpliceInfoDecoder()
            "application/x-icy" -> IcyDecoder()
            "application/vnd.dvb.ait" -> EventMessageOrAitDecoder(0)
            else -> {
                ThrowHelper.fail("Attempted to create decoder for unsupported MIME type: ${format.sampleMimeType}")
                null
            }
        }
    }

    /**
     * Updates the data through [updater], then runs every collected clean-up step. Failures of
     * the steps are gathered, later ones suppressed into the first, which is thrown at the end.
     */
    suspend fun runMigrations(
        list: List<*>,
        updater: DataUpdater
    ) {
        // The updater fills this list through MigrationTransform, and the steps run only after it returns.
        val cleanUps = ArrayList<suspend () -> Unit>()
        // If this call throws, the exception propagates at once and no collected step runs.
        updater.updateData(MigrationTransform(list, cleanUps, null))
        var failure: Throwable? = null
        // Every step runs even after an earlier one fails. For example, if steps A, B and C run, A
        // succeeds, B throws X and C throws Y, then X is thrown with Y suppressed.
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                if (failure == null) {
                    failure = e
                } else {
                    failure.addSuppressed(e)
                }
            }
        }
        // The exception is thrown only after the loop has finished, so a failure never stops the
        // remaining steps.
        failure?.let { throw it }
    }

    constructor(type: Int) {
        this.type = type
    }

    /**
     * These instances are built when the class is initialized; INSTANCE alone is created lazily,
     * by ensureInstance.
     */
    companion object {
        @JvmField
        var INSTANCE: MediaDocumentProvider? = null

        @JvmField
        val preset = MediaDocumentProvider(10)

        @JvmField
        val reference = MediaDocumentProvider(9)

        @JvmField
        val bundle = MediaDocumentProvider(8)

        @JvmField
        val register = MediaDocumentProvider(7)

        @JvmField
        val start = MediaDocumentProvider(6)

        @JvmField
        val array = MediaDocumentProvider(5)

        /**
         * listTree reads these columns by position, 0 to 5, so the order here must not change.
         */
        @JvmField
        val CHILD_PROJECTION = arrayOf(
            "document_id", "_display_name", "mime_type", "_size", "last_modified", "flags"
        )

        @JvmField
        val value = MediaDocumentProvider(3)

        @JvmField
        val status = MediaDocumentProvider(2)

        @JvmField
        val callback = MediaDocumentProvider(1)

        /** Replaces path separators with '_' and trims; returns null when nothing is left. */
        @JvmStatic
        fun sanitizeName(s: String): String? {
            // For example, " a/b\\c " becomes "a_b_c", while "  " or "/" alone become "" and "_"
            // respectively; only an empty result yields null.
            val cleaned = s.replace('/', '_').replace('\\', '_').trim()
            return if (cleaned.length == 0) null else cleaned
        }

        @JvmStatic
        fun encodeBundles(longValue: Long, items: CueList): ByteArray {
            val mapper = CueBundleMapper(19)
            // The list is sized to the item count, and the loop keeps the items in their original
            // order.
            val list = ArrayList<Bundle?>(items.size)

            var i = 0
            val size = items.size
            while (i < size) {
                // Each item is mapped through CueBundleMapper(19), and the result must be a Bundle or null or
                // the cast throws.
                list.add(mapper.apply(items[i]) as Bundle?)
                i++
            }

            // The bundle holds the mapped list under "c" and the long value under "d".
            val bundle = Bundle().apply {
                putParcelableArrayList("c", list)
                putLong("d", longValue)
            }

            // The parcel is recycled only after marshall has produced the returned bytes.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val res = parcel.marshall()
            parcel.recycle()
            return res
        }

        /**
         * Walks the document tree under [uri] and describes every readable file. Hidden names,
         * virtual documents and files without a known size are skipped and counted.
         */
        @JvmStatic
        fun listTree(resolver: ContentResolver, uri: Uri): Map<String, Any?>? {
            val treeDocumentId = DocumentsContract.getTreeDocumentId(uri)
            val rootUri = DocumentsContract.buildDocumentUriUsingTree(uri, treeDocumentId)
            // The cursor is closed by use; an empty cursor, a null column or a null cursor all
            // leave the name null.
            val displayName = resolver.query(rootUri, arrayOf("_display_name"), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            }
            // The root name falls back to "Folder" when no name is found or when sanitizing leaves
            // nothing.
            val rootName = displayName?.let { sanitizeName(it) } ?: "Folder"
            val files = ArrayList<Map<String, Any?>>()
            // The entries are used as a stack through removeLast, so the walk is depth-first; the
            // final sort makes the traversal order irrelevant to the result.
            val pending = ArrayDeque<Pair<String, String>>()
            pending.addLast(Pair(treeDocumentId, rootName))
            var skipped = 0
            while (!pending.isEmpty()) {
                val (documentId, folder) = pending.removeLast()
                val cursor = resolver.query(
                    DocumentsContract.buildChildDocumentsUriUsingTree(uri, documentId), CHILD_PROJECTION,
                    null, null, null
                )
                // A single unlistable folder aborts the whole walk and discards any files already
                // gathered.
                if (cursor == null) {
                    ThrowHelper.abort("cannot list $folder")
                    return null
                }
                cursor.use { c ->
                    while (c.moveToNext()) {
                        // Rows without an id or a name are dropped without being counted as
                        // skipped.
                        val childId = c.getString(0) ?: continue
                        val rawName = c.getString(1) ?: continue
                        val name = sanitizeName(rawName)
                        // Names starting with "." and names that sanitize to nothing are also
                        // dropped uncounted; this applies to folders as well, so hidden subtrees
                        // are never visited.
                        if (name == null || name.startsWith(".")) {
                            continue
                        }
                        val mimeType = c.getString(2)
                        if (mimeType == "vnd.android.document/directory") {
                            // A child folder's path extends its parent's path, for example
                            // "Folder/photos/2020".
                            pending.addLast(Pair(childId, "$folder/$name"))
                            continue
                        }
                        // 0x200: virtual document without a byte stream
                        if (((if (c.isNull(5)) 0 else c.getInt(5)) and 0x200) != 0) {
                            skipped++
                            continue
                        }
                        val childUri = DocumentsContract.buildDocumentUriUsingTree(uri, childId)
                        // A negative reported size is treated the same as a missing one.
                        var size: Long? = if (c.isNull(3)) null else c.getLong(3)
                        if (size != null && size < 0L) {
                            size = null
                        }
                        if (size == null) {
                            // Fall back to the size reported by an opened descriptor
                            size = try {
                                // Any exception while opening the descriptor, or a null
                                // descriptor, leaves the size null, and the file is then counted
                                // as skipped.
                                resolver.openFileDescriptor(childUri, "r")?.use { it.statSize }
                            } catch (e: Exception) {
                                null
                            }
                            if (size != null && size < 0L) {
                                size = null
                            }
                        }
                        if (size == null) {
                            skipped++
                            continue
                        }
                        // The check comes before the add, so 500 files are accepted and the 501st
                        // throws; the throw leaves cursor.use, which closes the cursor.
                        if (files.size >= 500) {
                            throw LimitExceededException("more than 500 files")
                        }
                        // A missing MIME type is reported as "application/octet-stream", and a
                        // last-modified value of zero or less becomes null.
                        files.add(
                            mapOf(
                                "uri" to childUri.toString(),
                                "name" to name,
                                "relativeFolder" to folder,
                                "size" to size,
                                "mimeType" to (mimeType ?: "application/octet-stream"),
                                "lastModified" to if (!c.isNull(4)) c.getLong(4).takeIf { it > 0L } else null
                            )
                        )
                    }
                }
            }
            // Files are sorted by folder and then by name, and a null value sorts first.
            files.sortWith(
                compareBy<Map<String, Any?>>({ it["relativeFolder"] as String? }, { it["name"] as String? })
            )
            return mapOf(
                "name" to rootName,
                "uri" to uri.toString(),
                "files" to files,
                "skipped" to skipped
            )
        }

        @JvmStatic
        @Synchronized
        fun ensureInstance() {
            // Because the method is synchronized, concurrent callers create only one type-0
            // instance.
            if (INSTANCE == null) {
                INSTANCE = MediaDocumentProvider(0)
            }
        }
    }
}

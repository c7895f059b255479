/*
 * Holds a cache's byte limit, file system, directory and coroutine context; it does no work
 * itself.
 */
package diskcache

import files.ClassLoaderRoot
import files.ResourceOrigin
import kotlin.coroutines.CoroutineContext

class DiskCacheStore(
    val maxSizeBytes: Long,
    val fileSystem: ClassLoaderRoot,
    val directory: ResourceOrigin,
    val coroutineContext: CoroutineContext
)

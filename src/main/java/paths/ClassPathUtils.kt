/*
 * Wraps a raw path string as a ResourceOrigin without checking it.
 */
package paths

import files.ResourceOrigin

object ClassPathUtils {
    fun toOrigin(path: String) = ResourceOrigin(path)
}

/*
 * A path value whose equality goes by path; resolve joins with the platform separator.
 */
package files

import java.io.File

data class ResourceOrigin(val path: String) {
    fun resolve(child: String) = ResourceOrigin(File(path, child).path)

    fun toFile() = File(path)
}

/*
 * Lists a jar's entry names through a filter and wraps them with the jar's origin in a
 * JarResource.
 */
package app.bridge

import files.ClassLoaderRoot
import files.JarResource
import files.ResourceOrigin
import java.util.jar.JarFile

object ResourceFinder {
    /** Opens the jar and keeps the names of the entries that filter accepts. */
    fun findJar(origin: ResourceOrigin, root: ClassLoaderRoot, filter: (String) -> Boolean): JarResource {
        // use closes the jar even when reading throws; names keep the jar's entry order.
        val entries = JarFile(origin.toFile()).use { jar ->
            jar.entries().asSequence().map { it.name }.filter(filter).toList()
        }
        return JarResource(origin, entries)
    }
}

/*
 * A root that is a jar: its origin plus the entry names kept.
 */
package files

class JarResource(val jar: ResourceOrigin, val entries: List<String>) : ClassLoaderRoot()

/*
 * Open base for roots; system is shared, and temporaryDirectory reads java.io.tmpdir once, when
 * the companion initializes.
 */
package files

open class ClassLoaderRoot {
    companion object {
        val system = ClassLoaderRoot()
        val temporaryDirectory = ResourceOrigin(System.getProperty("java.io.tmpdir"))
    }
}

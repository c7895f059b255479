/*
 * Shared through INSTANCE; the suffix match is case-sensitive, so "A.CLASS" passes.
 */
package app.bridge

/** Leaves out .class entries. */
class JarEntryFilter : (String) -> Boolean {
    override fun invoke(name: String): Boolean = !name.endsWith(".class")

    companion object {
        @JvmField
        val INSTANCE = JarEntryFilter()
    }
}

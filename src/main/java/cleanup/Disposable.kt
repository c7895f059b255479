/*
 * An interface with one method, dispose, and no default behaviour.
 */
package cleanup

interface Disposable {
    fun dispose()
}

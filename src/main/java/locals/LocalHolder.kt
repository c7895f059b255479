/*
 * A singleton whose local is a unique object, equal only to itself.
 */
package locals

object LocalHolder {
    val local = Any()
}

/*
 * A singleton whose local is a unique object, compared by identity.
 */
package sharedlocals

object FirstLocal {
    val local = Any()
}

/*
 * Like FirstLocal, a distinct identity object; the two locals never compare equal.
 */
package sharedlocals

object SecondLocal {
    val local = Any()
}

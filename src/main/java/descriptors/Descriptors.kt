/*
 * One shared zero-length Descriptor array; tests check its identity, not just its length.
 */
package descriptors

import schema.Descriptor

object Descriptors {
    val EMPTY_ARRAY = arrayOf<Descriptor>()
}

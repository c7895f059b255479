/*
 * Copies first, so later changes to the source don't show; mutators throw.
 */
package util

import java.util.Collections

object ListUtils {
    fun <T> toImmutableList(list: List<T>): List<T> = Collections.unmodifiableList(ArrayList(list))
}

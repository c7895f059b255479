// Stand-in for Compose's DerivedState (not served under these members): a state built on a calculation.
package androidx.compose.runtime

class DerivedState<T>(private val calculation: () -> T) {
    class Record<T>(@JvmField val f: T)

    /** A record of the value calculated now. */
    fun h() = Record(calculation())
}

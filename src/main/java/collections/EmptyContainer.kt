/*
 * A stateless class whose single shared instance the tests compare by identity.
 */
package collections

class EmptyContainer {
    companion object {
        @JvmField
        val INSTANCE = EmptyContainer()
    }
}

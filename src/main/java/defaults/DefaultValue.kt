/*
 * Stateless; tests expect ProviderFactory case 1 to return INSTANCE itself.
 */
package defaults

class DefaultValue {
    companion object {
        @JvmField
        val INSTANCE = DefaultValue()
    }
}

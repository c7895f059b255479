/*
 * Empty; paired with ValueHolder, ProviderFactory is expected to give EmptyContainer.INSTANCE.
 */
package holders

class KeyHolder

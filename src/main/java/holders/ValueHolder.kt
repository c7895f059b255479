/*
 * An empty class used with KeyHolder to build a ProviderFactory in tests.
 */
package holders

class ValueHolder

/*
 * Carries an index; tests expect ProviderFactory case 21 to give index 12.
 */
package selectors

class IndexedSelector(val index: Int)

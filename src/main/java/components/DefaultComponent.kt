/*
 * An empty class; tests expect ProviderFactory case 3 to return one.
 */
package components

class DefaultComponent

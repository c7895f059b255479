/*
 * An empty class; tests expect ProviderFactory case 18 to return one.
 */
package handlers

class DefaultHandler

/*
 * An empty class; tests expect ProviderFactory case 12 to return one.
 */
package services

class DefaultService

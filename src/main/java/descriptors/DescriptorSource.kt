/*
 * Empty; a ProviderFactory built from one is expected to give Descriptors.EMPTY_ARRAY.
 */
package descriptors

class DescriptorSource

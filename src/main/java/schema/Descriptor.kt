/*
 * An empty class, the element type of Descriptors.EMPTY_ARRAY.
 */
package schema

class Descriptor

/*
 * An empty class; tests expect it as the only entry of case 6's list.
 */
package decode

class DecoderServiceTarget

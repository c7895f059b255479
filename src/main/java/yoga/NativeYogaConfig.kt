/*
 * nativePointer starts at 0; tests treat a nonzero value as an allocated config.
 */
package yoga

class NativeYogaConfig {
    var nativePointer = 0L
}

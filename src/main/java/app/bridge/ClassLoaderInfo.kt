/*
 * Pairs a class loader with a root; defaultOrigin is one shared "/" origin.
 */
package app.bridge

import files.ClassLoaderRoot
import files.ResourceOrigin

class ClassLoaderInfo(val classLoader: ClassLoader, val root: ClassLoaderRoot) {
    companion object {
        val defaultOrigin = ResourceOrigin("/")
    }
}

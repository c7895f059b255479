// Stand-in for Yoga's native layout library: each config handle maps to its settings.
package com.facebook.yoga

object YogaNative {
    val configs = HashMap<Long, MutableMap<String, Any>>()

    fun jni_YGConfigNewJNI(): Long {
        val handle = configs.size + 1L
        configs[handle] = mutableMapOf()
        return handle
    }

    fun jni_YGConfigSetPointScaleFactorJNI(handle: Long, pixelsInPoint: Float) {
        configs.getValue(handle)["pointScaleFactor"] = pixelsInPoint
    }

    fun jni_YGConfigSetErrataJNI(handle: Long, errata: Int) {
        configs.getValue(handle)["errata"] = errata
    }
}

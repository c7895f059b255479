package r4

object c_2 {
    /** Throws result when the step was resumed with a failure. */
    fun w(result: Any?) {
        if (result is Throwable) throw result
    }
}

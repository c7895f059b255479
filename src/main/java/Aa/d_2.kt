package Aa

/** A continuation: resumed with the result of the step it waited for. */
fun interface d_2 {
    fun resumeWith(result: Any?)
}

package Ba

enum class a_2 {
    COROUTINE_SUSPENDED
}

package util

/** Marks a [LazyValue] whose initializer has not run yet. */
internal object UninitializedValue

object LazyFactory {
    /** A thread-safe lazy value computed by [initializer] on first access. */
    fun <T> create(initializer: () -> T): LazyValue<T> = LazyValue(initializer)
}

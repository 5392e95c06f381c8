package util.platform

/**
 * Fallback for platforms without [Throwable.addSuppressed]: the suppressed exception is dropped.
 */
open class SuppressedExceptionBase {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {}
}

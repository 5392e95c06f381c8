package util

import java.io.Serializable

/**
 * Encapsulates either a successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
@JvmInline
public value class Result<out T>(
  @PublishedApi
  internal val value: Any?

) : Serializable {

    // exception retrieval

    /**
     * Returns the encapsulated [Throwable] exception if this instance represents a failure or `null`
     * if it is a success.
     */
    public fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    /**
     * Stored in value in place of a plain result to mark a failure.
     */
    internal class Failure(
        @JvmField
        val exception: Throwable
    ) : Serializable {
        /**
         * Failures compare and hash by their exception, so two results wrapping equal exceptions
         * are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

}

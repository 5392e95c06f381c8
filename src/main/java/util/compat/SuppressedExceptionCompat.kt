package util.compat

import util.platform.SuppressedExceptionBase

/**
 * Uses the built-in [Throwable.addSuppressed] when the Android SDK level is unknown
 * or at least 19, and falls back to [SuppressedExceptionBase] otherwise.
 */
open class SuppressedExceptionCompat : SuppressedExceptionBase() {

    /**
     * Final so that subclasses keep this SDK check.
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val version = BuildVersion.sdkInt
        // An unknown level counts as new enough, so JVMs outside Android always take the built-in
        // path.
        if (version == null || version >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }

    }

    object BuildVersion {

        // Read reflectively so this also works outside Android; null when unknown or not positive
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}

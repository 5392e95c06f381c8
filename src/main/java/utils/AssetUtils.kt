package utils

import android.content.Context

object AssetUtils {
    /** The asset [name] read as UTF-8 text. */
    fun read(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}

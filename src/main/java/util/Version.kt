/*
 * Three-part version whose ordering, equality and hash all use one packed Int.
 */
package util

class Version(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<Version> {
    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) { "Version components are out of range: $major.$minor.$patch" }
    }

    /**
     * Example: 1.8.20 packs to 65536 + 2048 + 20 = 67604. The 0..255 check keeps each part within
     * 8 bits, so codes never overlap and compareTo cannot overflow.
     */
    val code = (major shl 16) + (minor shl 8) + patch

    override fun compareTo(other: Version): Int = this.code - other.code

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        return this.code == other.code
    }

    override fun hashCode(): Int = code

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        @JvmField
        val CURRENT = Version(1, 8, 20)
    }
}

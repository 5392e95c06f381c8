package platform

import kotlin.random.Random

/** A [Random] drawing its bits from the java.util.Random given by [impl]. */
abstract class AbstractRandom : Random() {
    abstract val impl: java.util.Random

    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}

/*
 * Supplies the platform random base with the calling thread's ThreadLocalRandom on every access.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class PlatformRandom : platform.AbstractRandom() {
    override val impl: Random
        get() = ThreadLocalRandom.current()
}

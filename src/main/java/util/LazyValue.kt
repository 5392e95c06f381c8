/*
 * Thread-safe Lazy using double-checked locking: the volatile read skips the lock once a value is
 * set, and inside the lock one thread runs the initializer, caches its result and drops it. A
 * sentinel rather than null marks the unset state, so null can be cached as a value.
 */
package util

import java.io.Serializable

class LazyValue<T>(initializer: () -> T) : Lazy<T>, Serializable {
  private var initializer: (() -> T)? = initializer
  @Volatile private var _value: Any? = UninitializedValue
  private val lock = this

  override val value: T
    get() {
      val _v1 = _value
      if (_v1 !== UninitializedValue) {
        @Suppress("UNCHECKED_CAST")
        return _v1 as T
      }

      return synchronized(lock) {
        val _v2 = _value
        if (_v2 !== UninitializedValue) {
          @Suppress("UNCHECKED_CAST") (_v2 as T)
        } else {
          val typedValue = initializer!!()
          _value = typedValue
          initializer = null
          typedValue
        }
      }
    }
  override fun isInitialized(): Boolean = _value !== UninitializedValue
  override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}

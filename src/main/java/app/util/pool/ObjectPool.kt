/*
 * Keeps reusable objects in a fixed-size array used as a stack: acquire takes the most recently
 * released object, and release pushes one back, with size marking the first free slot. When the
 * array is full, released objects are dropped rather than stored.
 */
package app.util.pool

open class ObjectPool : Any {
    final val items: Array<Any?>
    var size: Int = 0

    constructor(maxSize: Int) {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls<Any>(maxSize)
    }

    /**
     * With no argument, the pool holds up to 256 objects.
     */
    constructor() {
        items = arrayOfNulls<Any>(256)
    }

    public open fun acquire(): Any? {
        val poolSize: Int = size
        if (poolSize > 0) {
            val pool: Array<Any?> = items
            val lastIndex: Int = poolSize - 1
            val instance: Any = pool[lastIndex] as Any
            pool[lastIndex] = null
            size--
            return instance
        } else {
            return null
        }
    }

    public open fun release(instance: s.b_2) {
        val poolSize: Int = size
        if (poolSize < items.size) {
            items[poolSize] = instance
            size++
        }
    }

    public open fun releaseUnique(instance: Any): Boolean {
        val poolSize: Int = size
        var inPool: Boolean = false

        // The duplicate check compares by identity over the filled slots, so an equal but distinct
        // object is still accepted; a full pool returns false instead of storing the object.
        for (index in 0 until poolSize) {
            if (items[index] === instance) {
                inPool = true
                break
            }
        }

        if (inPool) {
            throw IllegalStateException("Already in the pool!")
        } else {
            return if (poolSize < items.size) {
                items[poolSize] = instance
                size++
                true
            } else {
                false
            }
        }
    }
}

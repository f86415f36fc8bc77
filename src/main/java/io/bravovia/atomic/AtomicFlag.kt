package io.bravovia.atomic

import java.util.concurrent.atomic.AtomicBoolean

/** A flag that one caller takes until it is reset. */
class AtomicFlag {
    private val flag = AtomicBoolean(false)

    /** Takes the flag; true only for the caller that took it. */
    fun set(): Boolean = flag.compareAndSet(false, true)

    /** Takes the flag; throws IllegalStateException when it is already taken. */
    fun require() = check(set()) { "Flag is already set" }

    fun reset() = flag.set(false)
}

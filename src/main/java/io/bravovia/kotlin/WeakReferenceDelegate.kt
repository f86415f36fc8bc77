package io.bravovia.kotlin

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/** A property that holds its value weakly. */
class WeakReferenceDelegate<T> {
    private var reference = WeakReference<T>(null)

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = reference.get() as T

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        reference = WeakReference(value)
    }
}

package io.bravovia.extensions

import io.bravovia.models.Extras

fun extrasOf(vararg pairs: Pair<String, Any?>): Extras = Extras(mapOf(*pairs))

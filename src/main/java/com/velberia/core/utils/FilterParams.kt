package com.velberia.core.utils

/** intensity runs from 0 (the original) to 1 (the full filter). */
data class FilterParams(val filterType: ImageFilterType, val intensity: Float)

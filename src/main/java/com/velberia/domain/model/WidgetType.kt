/*
 * Enumerates the five widget kinds; ordinals follow declaration order, so reordering changes them.
 */
package com.velberia.domain.model

enum class WidgetType {
    ALL_FRIENDS,
    MOMENTS,
    FAVORITES,
    CAMERA,
    CUSTOM
}

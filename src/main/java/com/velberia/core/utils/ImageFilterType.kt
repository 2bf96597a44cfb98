/*
 * The filters ImageFilterProcessor offers; NONE leaves the image unchanged.
 */
package com.velberia.core.utils

enum class ImageFilterType { NONE, MONO, SEPIA, VIVID, WARM }

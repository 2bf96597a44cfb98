package com.velberia.data.remote.fake

import okhttp3.RequestBody
import okio.Buffer

/**
 * Copies the whole body into an in-memory buffer and decodes it as UTF-8.
 */
private fun RequestBody.readUtf8(): String {
    val buffer = Buffer()
    writeTo(buffer)
    return buffer.readUtf8()
}

/*
 * Maps any failure to a message for the user, with a fallback for each case: the HTTP status code
 * when the error body has no usable text, and a fixed text when the exception carries no message.
 */
package com.velberia.core.network

import com.google.gson.JsonParser
import java.io.IOException
import retrofit2.HttpException

/**
 * Turns a failure into text for the UI: the server's own message for an HTTP error when its body
 * carries one, a connection message for network failures, and the exception's message otherwise.
 */
object ApiErrorParser {
    fun parse(throwable: Throwable): String = when (throwable) {
        is HttpException -> serverMessage(throwable) ?: "Ошибка сервера (${throwable.code()})"
        is IOException -> "Нет соединения с сервером. Проверьте интернет"
        else -> throwable.message?.takeIf { it.isNotBlank() } ?: "Неизвестная ошибка"
    }

    // Reads {"error": "..."} or {"message": "..."}; any other body gives null.
    private fun serverMessage(exception: HttpException): String? = runCatching {
        // Any failure here, such as a missing or non-JSON body or a top-level array, throws inside
        // runCatching and yields null, so parse falls back to the status code. "error" is tried
        // before "message".
        val body = JsonParser.parseString(exception.response()?.errorBody()?.string()).asJsonObject
        listOf("error", "message").firstNotNullOfOrNull { key ->
            body.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
        }
    }.getOrNull()
}

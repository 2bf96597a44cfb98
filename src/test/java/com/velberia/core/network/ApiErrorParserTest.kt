/*
 * Checks how ApiErrorParser turns failures into user text. A JSON error or message field is shown
 * as is, a non-JSON HTTP body gives text containing the status code, an IOException gives the
 * fixed no-connection text, and any other exception shows its own message.
 */
package com.velberia.core.network

import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ApiErrorParserTest {
    /**
     * Wraps a Retrofit error response with the given code and raw body, as a failed call would
     * throw it.
     */
    private fun http(code: Int, body: String) = HttpException(Response.error<Unit>(code, body.toResponseBody()))

    @Test fun serverMessageNetworkAndPlainErrorsReadAsText() {
        assertEquals("Invalid credentials", ApiErrorParser.parse(http(401, """{"error":"Invalid credentials"}""")))
        assertEquals("Post not found", ApiErrorParser.parse(http(404, """{"message":"Post not found"}""")))
        assertTrue(ApiErrorParser.parse(http(500, "<html>oops</html>")).contains("500"))
        assertEquals("Нет соединения с сервером. Проверьте интернет", ApiErrorParser.parse(IOException("reset")))
        assertEquals("Введите корректный код", ApiErrorParser.parse(IllegalArgumentException("Введите корректный код")))
    }
}

// Stand-in for the Telegram Bot API (https://api.telegram.org/) as TelegramStorageService uses it:
// bot{token}/sendPhoto, bot{token}/getFile and the download path file/bot{token}/{file_path}.
// Photos are kept in memory and re-encoded in Telegram's sizes, each with its own file_id.
package stubs

import com.google.gson.Gson
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.util.UUID
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class TelegramBotApiStub {
    private class TgFile(val id: String, val uniqueId: String, val path: String, val bytes: ByteArray)

    private val server = MockWebServer()
    private val files = mutableMapOf<String, TgFile>()
    private var messageId = 0

    /** Returns `http://127.0.0.1:PORT/`, the stand-in for `https://api.telegram.org/`. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}/"
    }

    fun shutdown() = server.shutdown()

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        val segments = request.requestUrl!!.pathSegments
        // Any path segment starting with "bot" is taken as a valid token here; the real Bot API
        // answers an unknown token with 401 Unauthorized.
        val method = if (segments.size == 2 && segments[0].startsWith("bot")) segments[1] else null
        return when {
            method == "sendPhoto" && request.method == "POST" -> sendPhoto(request)
            method == "getFile" -> files[request.requestUrl!!.queryParameter("file_id")]
                ?.let { ok(fileJson(it) + ("file_path" to it.path)) }
                ?: fail(400, "Bad Request: invalid file_id")
            segments.size > 2 && segments[0] == "file" && segments[1].startsWith("bot") ->
                files.values.find { it.path == segments.drop(2).joinToString("/") }
                    ?.let { MockResponse().setHeader("Content-Type", "image/jpeg").setBody(okio.Buffer().write(it.bytes)) }
                    ?: fail(404, "Not Found")
            else -> fail(404, "Not Found")
        }
    }

    private fun sendPhoto(request: RecordedRequest): MockResponse {
        val parts = multipartParts(request)
        // Any non-empty chat_id is accepted, while the real API fails with 400 "chat not found"
        // for a chat the bot cannot reach.
        val chatId = parts["chat_id"]?.decodeToString() ?: return fail(400, "Bad Request: chat_id is empty")
        val image = parts["photo"]?.let { ImageIO.read(it.inputStream()) }
            ?: return fail(400, "Bad Request: IMAGE_PROCESS_FAILED")
        val side = maxOf(image.width, image.height)
        // Telegram's boxes: every one smaller than the photo, then the photo itself up to 1280.
        val boxes = (listOf(90, 320, 800).filter { it < side } + minOf(side, 1280)).distinct()
        val sizes = boxes.map { box ->
            val w = maxOf(1, image.width * box / side)
            val h = maxOf(1, image.height * box / side)
            val scaled = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
            scaled.createGraphics().apply { drawImage(image, 0, 0, w, h, null); dispose() }
            val jpeg = ByteArrayOutputStream().also { ImageIO.write(scaled, "jpg", it) }.toByteArray()
            val file = TgFile("AgAC" + token(), "AQAD" + token().take(12), "photos/file_${files.size}.jpg", jpeg)
            files[file.id] = file
            fileJson(file) + mapOf("width" to w, "height" to h)
        }
        return ok(
            mapOf(
                "message_id" to ++messageId,
                "chat" to mapOf("id" to (chatId.toLongOrNull() ?: chatId), "type" to "channel"),
                "date" to System.currentTimeMillis() / 1000,
                "photo" to sizes,
                "caption" to parts["caption"]?.decodeToString()?.ifEmpty { null },
            )
        )
    }

    private fun token() = UUID.randomUUID().toString().replace("-", "")

    private fun fileJson(file: TgFile) =
        mapOf("file_id" to file.id, "file_unique_id" to file.uniqueId, "file_size" to file.bytes.size)

    private fun ok(result: Any) = jsonResponse(200, mapOf("ok" to true, "result" to result))

    private fun fail(code: Int, description: String) =
        jsonResponse(code, mapOf("ok" to false, "error_code" to code, "description" to description))
}

internal fun jsonResponse(code: Int, body: Any): MockResponse = MockResponse().setResponseCode(code)
    .setHeader("Content-Type", "application/json; charset=utf-8").setBody(Gson().toJson(body))

/** The parts of a multipart/form-data body by form name. */
internal fun multipartParts(request: RecordedRequest): Map<String, ByteArray> {
    val boundary = request.getHeader("Content-Type")?.toMediaType()?.parameter("boundary") ?: return emptyMap()
    val reader = MultipartReader(request.body, boundary)
    val parts = mutableMapOf<String, ByteArray>()
    while (true) {
        val part = reader.nextPart() ?: break
        val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1)
        if (name != null) parts[name] = part.body.readByteArray()
    }
    return parts
}

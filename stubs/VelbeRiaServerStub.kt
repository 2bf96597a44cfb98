// Stand-in for the VelbeRia API server (VelbeRiaApi at BuildConfig.BASE_URL, ".../api/index.php/"):
// accounts, feed pages, likes, comments, sync, presence, profiles, uploads and avatars, kept in memory.
// It starts empty. The caller is known from "Authorization: Bearer <token>"; errors are {"error": "..."}.
package stubs

import com.google.gson.Gson
import com.velberia.data.local.DemoSocialSeed
import com.velberia.data.mapper.toDomain
import com.velberia.data.remote.dto.*
import java.net.InetAddress
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class VelbeRiaServerStub(private val onlineWindowMs: Long = 120_000L) {
    private class Post(val id: String, val userId: String, val imageUrl: String, val fileId: String?, val caption: String, val createdAt: Long) {
        val likes = mutableSetOf<String>()
        var updatedAt = createdAt
    }
    private class HttpError(val code: Int, message: String) : Exception(message)

    private val server = MockWebServer()
    private val gson = Gson()
    private val users = LinkedHashMap<String, UserDto>()
    private val passwords = mutableMapOf<String, String>()
    private val tokens = mutableMapOf<String, String>()
    private val posts = mutableListOf<Post>() // newest first
    private val comments = mutableListOf<CommentDto>()
    private val heartbeats = mutableMapOf<String, Long>()
    private val images = mutableMapOf<String, ByteArray>()
    private var clock = 0L

    /** `http://127.0.0.1:PORT/api/index.php/`, the same path as BuildConfig.BASE_URL. */
    val baseUrl get() = "http://127.0.0.1:${server.port}$PREFIX"

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return baseUrl
    }

    fun shutdown() = server.shutdown()

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse = try {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix(PREFIX)
        val route = "${request.method} $path"
        val image = images[path.substringAfter("images/", "")]
        if (request.method == "GET" && image != null) {
            MockResponse().setHeader("Content-Type", "image/jpeg").setBody(okio.Buffer().write(image))
        } else {
            val me = if (route == "POST register" || route == "POST login") "" else caller(request)
            jsonResponse(200, when (route) {
                "POST register" -> register(read(request))
                "POST login" -> login(read(request))
                "GET feed" -> feed(me, url.queryParameter("page")?.toInt() ?: 0)
                // "tg://file/<id>" is ImageCacheManager's form: the app resolves the file through Telegram.
                "POST posts/telegram" -> read<TelegramUploadRequestDto>(request).let {
                    createPost(me, "tg://file/${it.telegramFileId}", it.telegramFileId, it.caption)
                }
                "POST upload" -> upload(me, request)
                "POST like" -> like(me, read(request))
                "GET comments" -> comments.filter { it.postId == url.queryParameter("post_id") }
                "POST comments" -> addComment(me, read(request))
                "GET sync" -> sync(me, url.queryParameter("since")?.toLong() ?: 0L)
                "GET presence" -> presence()
                "POST presence" -> now().let { heartbeats[me] = it; PresenceHeartbeatResponseDto(true, it) }
                "GET profile" -> profile(me, url.queryParameter("user_id"))
                "POST avatar" -> avatar(me, read(request))
                else -> throw HttpError(404, "Not found")
            })
        }
    } catch (e: Exception) {
        jsonResponse((e as? HttpError)?.code ?: 400, mapOf("error" to (e.message ?: "Bad request")))
    }

    private inline fun <reified T> read(request: RecordedRequest): T = gson.fromJson(request.body.readUtf8(), T::class.java)

    private fun caller(request: RecordedRequest): String =
        tokens[request.getHeader("Authorization")?.removePrefix("Bearer ")] ?: throw HttpError(401, "Unauthorized")

    /** A strictly rising millisecond clock, so `since` comparisons never miss an event. */
    private fun now() = maxOf(System.currentTimeMillis(), clock + 1).also { clock = it }

    private fun register(req: RegisterRequestDto): AuthResponseDto {
        if (users.values.any { it.email.equals(req.email, true) }) throw HttpError(409, "Email already registered")
        if (users.values.any { it.username.equals(req.username, true) }) throw HttpError(409, "Username already taken")
        val user = UserDto(UUID.randomUUID().toString(), req.username, req.email, avatarUrl = "")
        users[user.id] = user
        passwords[user.id] = req.password
        return session(user)
    }

    private fun login(req: LoginRequestDto): AuthResponseDto =
        users.values.find { it.email.equals(req.email, true) && passwords[it.id] == req.password }?.let(::session)
            ?: throw HttpError(401, "Invalid email or password")

    private fun session(user: UserDto) =
        AuthResponseDto(UUID.randomUUID().toString(), withCounts(user)).also { tokens[it.token] = user.id }

    private fun withCounts(user: UserDto) = user.copy(postsCount = posts.count { it.userId == user.id })

    private fun dto(post: Post, me: String) = users.getValue(post.userId).let { author ->
        FeedPostDto(
            post.id, post.userId, author.username, author.avatarUrl, post.imageUrl, post.fileId, post.caption,
            post.likes.size, comments.count { it.postId == post.id }, me in post.likes, post.createdAt, post.updatedAt,
        )
    }

    private fun postById(id: String?) = posts.find { it.id == id } ?: throw HttpError(404, "Post not found")

    private fun feed(me: String, page: Int) = // a negative page fails in drop(): 400
        FeedResponseDto(posts.drop(page * PAGE_SIZE).take(PAGE_SIZE).map { dto(it, me) }, page, posts.size > (page + 1) * PAGE_SIZE)

    private fun createPost(me: String, imageUrl: String, fileId: String?, caption: String): UploadResponseDto {
        val post = Post(UUID.randomUUID().toString(), me, imageUrl, fileId, caption, now())
        posts.add(0, post)
        return UploadResponseDto(dto(post, me))
    }

    private fun upload(me: String, request: RecordedRequest): UploadResponseDto {
        val parts = multipartParts(request)
        val image = parts["image"] ?: throw HttpError(400, "No image in the request")
        val id = UUID.randomUUID().toString()
        images[id] = image
        return createPost(me, "${baseUrl}images/$id", null, parts["caption"]?.decodeToString().orEmpty())
    }

    private fun like(me: String, req: LikeRequestDto): LikeResponseDto {
        val post = postById(req.postId)
        if (!post.likes.remove(me)) post.likes.add(me)
        post.updatedAt = now()
        return LikeResponseDto(post.id, post.likes.size, me in post.likes)
    }

    private fun addComment(me: String, req: CommentRequestDto): CommentDto {
        val post = postById(req.postId)
        val comment = CommentDto(UUID.randomUUID().toString(), post.id, me, users.getValue(me).username, req.text, now())
        comments.add(comment)
        post.updatedAt = comment.createdAt
        return comment
    }

    private fun sync(me: String, since: Long) = SyncResponseDto(
        posts = posts.filter { it.updatedAt > since }.map { dto(it, me) },
        comments = comments.filter { it.createdAt > since },
        users = users.values.map(::withCounts),
        stats = StatsDto(posts.size, posts.sumOf { it.likes.size }, comments.size),
        serverTime = now(),
    )

    private fun presence(): PresenceResponseDto {
        val time = now()
        val online = heartbeats.filter { time - it.value <= onlineWindowMs }
            .map { (id, seen) -> OnlineUserDto(id, DemoSocialSeed.inviteCodeForUser(users.getValue(id).toDomain()), seen) }
        return PresenceResponseDto(online, onlineWindowMs, time)
    }

    private fun profile(me: String, userId: String?): ProfileResponseDto {
        val user = users[userId ?: me] ?: throw HttpError(404, "User not found")
        return ProfileResponseDto(withCounts(user), posts.filter { it.userId == user.id }.map { dto(it, me) })
    }

    private fun avatar(me: String, req: AvatarUpdateRequestDto): AvatarUpdateResponseDto {
        val url = "tg://file/${req.telegramFileId}"
        users[me] = users.getValue(me).copy(avatarUrl = url)
        return AvatarUpdateResponseDto(url, req.telegramFileId)
    }

    private companion object {
        const val PREFIX = "/api/index.php/"
        const val PAGE_SIZE = 10
    }
}

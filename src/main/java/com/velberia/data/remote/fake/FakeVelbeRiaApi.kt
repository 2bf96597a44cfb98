/*
 * Stands in for the remote API in memory. Each call waits a fixed delay, then reads or changes
 * shared state: a users map, a newest-first posts list, a comments list and one set of liked post
 * ids. login, register and setCurrentUser set currentUserId, which the author-dependent calls use.
 * When it is null they fall back to the first seeded user. Like state lives only in the set and is
 * copied into each post's isLiked by withLikeState on feed and sync reads.
 */
package com.velberia.data.remote.fake

import com.velberia.data.remote.api.VelbeRiaApi
import com.velberia.data.remote.dto.AuthResponseDto
import com.velberia.data.remote.dto.AvatarUpdateRequestDto
import com.velberia.data.remote.dto.AvatarUpdateResponseDto
import com.velberia.data.remote.dto.CommentDto
import com.velberia.data.remote.dto.CommentRequestDto
import com.velberia.data.remote.dto.FeedPostDto
import com.velberia.data.remote.dto.FeedResponseDto
import com.velberia.data.remote.dto.LikeRequestDto
import com.velberia.data.remote.dto.LikeResponseDto
import com.velberia.data.remote.dto.LoginRequestDto
import com.velberia.data.remote.dto.PresenceHeartbeatResponseDto
import com.velberia.data.remote.dto.PresenceResponseDto
import com.velberia.data.remote.dto.ProfileResponseDto
import com.velberia.data.remote.dto.RegisterRequestDto
import com.velberia.data.remote.dto.StatsDto
import com.velberia.data.remote.dto.SyncResponseDto
import com.velberia.data.remote.dto.TelegramUploadRequestDto
import com.velberia.data.remote.dto.UploadResponseDto
import com.velberia.data.remote.dto.UserDto

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Singleton

import kotlinx.coroutines.delay

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer

/**
 * In-memory VelbeRia backend simulation.
 * Maintains state: users, posts, comments, likes — accessible offline.
 */
@Singleton
class FakeVelbeRiaApi : VelbeRiaApi {

    /**
     * Keyed by user id. mutableMapOf keeps insertion order, so the seeded "u1" is the first key
     * the fallbacks pick. Nothing removes entries, so that fallback always finds a user.
     */
    private val users = mutableMapOf<String, UserDto>()
    /**
     * Index 0 is the newest post: seeding appends posts in descending createdAt, and new posts are
     * inserted at 0. getFeed pages over this order.
     */
    private val posts = mutableListOf<FeedPostDto>()
    private val comments = mutableListOf<CommentDto>()
    /**
     * One set shared by all users, not kept per user; like toggles membership.
     */
    private val likedPosts = ConcurrentHashMap.newKeySet<String>()
    /**
     * Null until login, register or setCurrentUser sets it.
     */
    private var currentUserId: String? = null

    /**
     * Runs at construction, so users and posts are filled before any call.
     */
    init {
        seedData()
    }

    override suspend fun login(request: LoginRequestDto): AuthResponseDto {
        delay(800)
        // Only the email is compared, ignoring case, and the first match wins. An unknown email
        // throws IllegalArgumentException instead of returning a DTO.
        val user = users.values.find { it.email.equals(request.email, true) }
            ?: throw IllegalArgumentException("Invalid credentials")
        currentUserId = user.id
        // The token embeds the user id and the current millis, so repeated logins produce
        // different strings.
        return AuthResponseDto(
            token = "mock_jwt_${user.id}_${System.currentTimeMillis()}",
            user = user
        )
    }

    override suspend fun register(request: RegisterRequestDto): AuthResponseDto {
        delay(1000)
        // Email is checked before username, so a request that clashes on both reports the email
        // error.
        if (users.values.any { it.email.equals(request.email, true) }) {
            throw IllegalArgumentException("Email already registered")
        }
        if (users.values.any { it.username.equals(request.username, true) }) {
            throw IllegalArgumentException("Username already taken")
        }
        val user = UserDto(
            id = UUID.randomUUID().toString(),
            username = request.username,
            email = request.email,
            avatarUrl = "https://picsum.photos/seed/${request.username}/200/200"
        )
        users[user.id] = user
        // A successful registration also becomes the current user, as login does.
        currentUserId = user.id
        return AuthResponseDto(
            token = "mock_jwt_${user.id}_${System.currentTimeMillis()}",
            user = user
        )
    }

    override suspend fun getFeed(page: Int): FeedResponseDto {
        delay(600)
        val pageSize = 10
        // Pages are zero-based. With 25 posts, page 1 gives start 10 and end 20, so hasMore is
        // true. Page 2 gives 20..25 and hasMore false. Page 3 has start 30, returns an empty list,
        // and hasMore is false because end is 25.
        val start = page * pageSize
        val end = minOf(start + pageSize, posts.size)
        val pagePosts = if (start < posts.size) posts.subList(start, end) else emptyList()
        return FeedResponseDto(
            posts = pagePosts.map { post -> post.withLikeState() },
            page = page,
            hasMore = end < posts.size
        )
    }

    override suspend fun upload(
        image: MultipartBody.Part,
        caption: RequestBody
    ): UploadResponseDto {
        delay(1500)
        // Falls back to the first user key when nobody is signed in.
        val userId = currentUserId ?: users.keys.first()
        val user = users[userId]!!
        // Reads the caption through the file-level readUtf8 helper below.
        val captionText = caption.readUtf8()
        // The image URL uses a fresh random seed, so every upload gets a distinct picture URL.
        val post = FeedPostDto(
            id = UUID.randomUUID().toString(),
            userId = user.id,
            username = user.username,
            userAvatarUrl = user.avatarUrl,
            imageUrl = "https://picsum.photos/seed/${UUID.randomUUID()}/800/800",
            telegramFileId = "mock_file_${UUID.randomUUID()}",
            caption = captionText,
            likeCount = 0,
            commentCount = 0,
            isLiked = false,
            createdAt = System.currentTimeMillis()
        )
        // Inserting at 0 puts the post on feed page 0 and shifts every older post down one index.
        posts.add(0, post)
        return UploadResponseDto(post)
    }

    override suspend fun like(request: LikeRequestDto): LikeResponseDto {
        delay(300)
        val postIndex = posts.indexOfFirst { it.id == request.postId }
        if (postIndex == -1) throw IllegalArgumentException("Post not found")
        val post = posts[postIndex]
        // Toggle: an id not in the set becomes liked, and one already in it becomes unliked.
        val isLiked = likedPosts.contains(post.id).not()
        if (isLiked) {
            likedPosts.add(post.id)
        } else {
            likedPosts.remove(post.id)
        }
        // Example: a likeCount of 10 becomes 11 on the first call and 10 again on the next. maxOf
        // keeps an unlike from going below 0.
        val newCount = if (isLiked) post.likeCount + 1 else maxOf(0, post.likeCount - 1)
        posts[postIndex] = post.copy(likeCount = newCount, isLiked = isLiked)
        return LikeResponseDto(post.id, newCount, isLiked)
    }

    override suspend fun addComment(request: CommentRequestDto): CommentDto {
        delay(400)
        val postIndex = posts.indexOfFirst { it.id == request.postId }
        if (postIndex == -1) throw IllegalArgumentException("Post not found")
        // An id that is null or missing from users falls back to the first user here, instead of
        // failing on !! as upload does.
        val user = users[currentUserId] ?: users.values.first()
        // The post's counter is raised before the comment is built. It is stored as a new copy
        // because FeedPostDto values are replaced, not mutated.
        posts[postIndex] = posts[postIndex].copy(commentCount = posts[postIndex].commentCount + 1)
        val comment = CommentDto(
            id = UUID.randomUUID().toString(),
            postId = request.postId,
            userId = user.id,
            username = user.username,
            text = request.text,
            createdAt = System.currentTimeMillis()
        )
        comments.add(comment)
        return comment
    }

    override suspend fun getComments(postId: String): List<CommentDto> {
        delay(250)
        // Comments come back in insertion order, oldest first. An unknown postId gives an empty
        // list rather than an error.
        return comments.filter { it.postId == postId }
    }

    override suspend fun sync(since: Long): SyncResponseDto {
        delay(400)
        // The comparison is strict, so a record created exactly at since is left out.
        val freshPosts = posts.filter { it.createdAt > since }
        val freshComments = comments.filter { it.createdAt > since }
        return SyncResponseDto(
            posts = freshPosts.map { it.withLikeState() },
            comments = freshComments,
            users = users.values.toList(),
            stats = StatsDto(
                totalPosts = posts.size,
                totalLikes = posts.sumOf { it.likeCount },
                totalComments = comments.size
            ),
            serverTime = System.currentTimeMillis()
        )
    }

    override suspend fun createPostFromTelegram(request: TelegramUploadRequestDto): UploadResponseDto {
        delay(800)
        val userId = currentUserId ?: users.keys.first()
        val user = users[userId]!!
        val post = FeedPostDto(
            id = UUID.randomUUID().toString(),
            userId = user.id,
            username = user.username,
            userAvatarUrl = user.avatarUrl,
            imageUrl = "https://picsum.photos/seed/${request.telegramFileId}/800/800",
            telegramFileId = request.telegramFileId,
            caption = request.caption,
            likeCount = 0,
            commentCount = 0,
            isLiked = false,
            createdAt = System.currentTimeMillis()
        )
        posts.add(0, post)
        return UploadResponseDto(post)
    }

    override suspend fun updateAvatar(request: AvatarUpdateRequestDto): AvatarUpdateResponseDto {
        delay(500)
        val userId = currentUserId ?: users.keys.first()
        val user = users[userId]!!
        val url = "https://picsum.photos/seed/${request.telegramFileId}/200/200"
        // Only the user entry is replaced. Existing posts keep the userAvatarUrl they copied when
        // they were created.
        users[userId] = user.copy(avatarUrl = url)
        return AvatarUpdateResponseDto(avatarUrl = url, telegramFileId = request.telegramFileId)
    }

    override suspend fun sendPresenceHeartbeat(): PresenceHeartbeatResponseDto {
        delay(50)
        // Always reports ok and stamps the current time.
        return PresenceHeartbeatResponseDto(ok = true, lastSeenAt = System.currentTimeMillis())
    }

    override suspend fun getPresence(): PresenceResponseDto {
        delay(100)
        // Always reports an empty online list.
        return PresenceResponseDto(online = emptyList())
    }

    override suspend fun getProfile(userId: String?): ProfileResponseDto {
        delay(500)
        // Resolution order is the explicit id, then the current user, then the first key. An
        // unknown explicit id makes the !! below throw.
        val targetId = userId ?: currentUserId ?: users.keys.first()
        val user = users[targetId]!!
        // The user's posts come back newest first, and postsCount is overwritten with their real
        // count. These posts are not passed through withLikeState.
        val userPosts = posts.filter { it.userId == user.id }
        return ProfileResponseDto(
            user = user.copy(postsCount = userPosts.size),
            posts = userPosts
        )
    }

    /**
     * Sets the id without checking that it exists in users.
     */
    fun setCurrentUser(userId: String?) {
        currentUserId = userId
    }

    /**
     * Declared inside the class so it can read likedPosts.
     */
    private fun FeedPostDto.withLikeState(): FeedPostDto =
        copy(isLiked = likedPosts.contains(id))

    private fun seedData() {
        val demoUsers = listOf(
            UserDto("u1", "alex_photo", "demo1@demo.example", "https://picsum.photos/seed/alex/200/200", "Street photographer", 12, 1200, 340),
            UserDto("u2", "maya_art", "demo2@demo.example", "https://picsum.photos/seed/maya/200/200", "Digital artist", 8, 890, 210),
            UserDto("u3", "leo_lens", "demo3@demo.example", "https://picsum.photos/seed/leo/200/200", "Travel & nature", 15, 2100, 450)
        )
        demoUsers.forEach { users[it.id] = it }
        // Posts are assigned round-robin, so index 0 goes to u1, 1 to u2 and 2 to u3. post_0 is
        // created now and post_24 is 24 hours older. Image height cycles 600/700/800 and captions
        // cycle through five texts.
        repeat(25) { index ->
            val user = demoUsers[index % demoUsers.size]
            posts.add(
                FeedPostDto(
                    id = "post_$index",
                    userId = user.id,
                    username = user.username,
                    userAvatarUrl = user.avatarUrl,
                    imageUrl = "https://picsum.photos/seed/post$index/800/${600 + (index % 3) * 100}",
                    telegramFileId = "mock_file_post_$index",
                    caption = listOf("Golden hour vibes ✨", "Minimal mood", "City lights never sleep", "Nature therapy", "Edited with VelbeRia AI")[index % 5],
                    likeCount = (50..500).random(),
                    commentCount = (5..50).random(),
                    isLiked = false,
                    createdAt = System.currentTimeMillis() - (index * 3600000L)
                )
            )
        }
    }
}

/**
 * Writes the whole body into an Okio Buffer, then decodes it as UTF-8. It is private to this file.
 */
private fun RequestBody.readUtf8(): String {
    val buffer = Buffer()
    writeTo(buffer)
    return buffer.readUtf8()
}

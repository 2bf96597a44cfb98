/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates the implementation. Each
 * suspend method sends one request and returns the response body converted to its DTO, or throws
 * when the call fails. Relative paths resolve against the client's base URL, and no state is
 * shared between calls here.
 */
package com.velberia.data.remote.api

import com.velberia.data.remote.dto.AuthResponseDto
import com.velberia.data.remote.dto.AvatarUpdateRequestDto
import com.velberia.data.remote.dto.AvatarUpdateResponseDto
import com.velberia.data.remote.dto.CommentDto
import com.velberia.data.remote.dto.CommentRequestDto
import com.velberia.data.remote.dto.FeedResponseDto
import com.velberia.data.remote.dto.LikeRequestDto
import com.velberia.data.remote.dto.LikeResponseDto
import com.velberia.data.remote.dto.LoginRequestDto
import com.velberia.data.remote.dto.PresenceHeartbeatResponseDto
import com.velberia.data.remote.dto.PresenceResponseDto
import com.velberia.data.remote.dto.ProfileResponseDto
import com.velberia.data.remote.dto.RegisterRequestDto
import com.velberia.data.remote.dto.SyncResponseDto
import com.velberia.data.remote.dto.TelegramUploadRequestDto
import com.velberia.data.remote.dto.UploadResponseDto
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface VelbeRiaApi {
    @POST("register")
    suspend fun register(@Body request: RegisterRequestDto): AuthResponseDto

    @POST("login")
    suspend fun login(@Body request: LoginRequestDto): AuthResponseDto

    /**
     * Sends page as a query parameter, e.g. getFeed(2) requests feed?page=2.
     */
    @GET("feed")
    suspend fun getFeed(@Query("page") page: Int): FeedResponseDto

    @POST("posts/telegram")
    suspend fun createPostFromTelegram(@Body request: TelegramUploadRequestDto): UploadResponseDto

    @POST("like")
    suspend fun like(@Body request: LikeRequestDto): LikeResponseDto

    @GET("comments")
    suspend fun getComments(@Query("post_id") postId: String): List<CommentDto>

    @POST("comments")
    suspend fun addComment(@Body request: CommentRequestDto): CommentDto

    /**
     * Sends since as a raw Long query value, e.g. sync(0) requests sync?since=0.
     */
    @GET("sync")
    suspend fun sync(@Query("since") since: Long): SyncResponseDto

    @GET("presence")
    suspend fun getPresence(): PresenceResponseDto

    /**
     * Uses the same path as getPresence and differs only by POST, with no request body.
     */
    @POST("presence")
    suspend fun sendPresenceHeartbeat(): PresenceHeartbeatResponseDto

    /**
     * When userId is null, Retrofit leaves out the query parameter, so the request is plain
     * profile with no user_id.
     */
    @GET("profile")
    suspend fun getProfile(@Query("user_id") userId: String? = null): ProfileResponseDto

    /**
     * Sends a multipart form: image must already carry its own part name and file headers, while
     * caption goes as the part named caption.
     */
    @Multipart
    @POST("upload")
    suspend fun upload(
        @Part image: MultipartBody.Part,
        @Part("caption") caption: RequestBody,
    ): UploadResponseDto

    @POST("avatar")
    suspend fun updateAvatar(@Body request: AvatarUpdateRequestDto): AvatarUpdateResponseDto
}

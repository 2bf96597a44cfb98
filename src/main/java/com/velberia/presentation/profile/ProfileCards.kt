/*
 * Sections of the profile screen. Most of them read from or call into ProfileViewModel;
 * ProfileHeader and LogoutButton take plain values and lambdas instead, so the screen decides what
 * those show and do. StatsCard collects the view model's state itself with
 * collectAsStateWithLifecycle, so it recomposes on its own when the user or posts change. The
 * other cards pass method references, and SharingCard reads the invite code on every composition.
 */
package com.velberia.presentation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Widgets
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.velberia.BuildConfig
import com.velberia.domain.model.User
import com.velberia.presentation.components.AvatarContext
import com.velberia.presentation.components.DarkCard
import com.velberia.presentation.components.InviteCodeCard
import com.velberia.presentation.components.MenuRowItem
import com.velberia.presentation.components.VelbeRiaAvatar
import com.velberia.presentation.theme.VelbeRiaColors

/** The avatar (a tap opens the avatar picker), the name, e-mail and bio. */
@Composable
fun ProfileHeader(user: User?, onEditAvatarClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The whole box, photo and camera badge together, is one tap target.
        Box(modifier = Modifier.clickable(onClick = onEditAvatarClick)) {
            // The initials avatar is used both when there is no user and when the avatar URL is
            // blank; a null user gives an empty name, so the circle is drawn without letters.
            if (user == null || user.avatarUrl.isBlank()) {
                VelbeRiaAvatar(name = user?.username.orEmpty(), size = 96.dp, context = AvatarContext.LIST_ITEM)
            } else {
                // Crop fills the 96 dp circle, cutting off the longer side of a non-square image.
                AsyncImage(
                    model = user.avatarUrl,
                    contentDescription = user.username,
                    modifier = Modifier.size(96.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            Icon(
                Icons.Filled.PhotoCamera,
                contentDescription = "Изменить аватар",
                tint = VelbeRiaColors.textPrimary,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(VelbeRiaColors.orange)
                    .padding(5.dp)
            )
        }
        // A null user gives empty name and e-mail lines rather than hiding them, so the header
        // keeps its height.
        Text(user?.username.orEmpty(), color = VelbeRiaColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 12.dp))
        Text(user?.email.orEmpty(), color = VelbeRiaColors.textSecondary, fontSize = 14.sp)
        // isNullOrBlank is true for a null user as well, so the !! below runs only when user is
        // not null.
        if (!user?.bio.isNullOrBlank()) {
            Text(user!!.bio, color = VelbeRiaColors.textSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
        }
    }
}

/** The server's counts for the user, then the user's own moments. */
@Composable
fun StatsCard(viewModel: ProfileViewModel) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val user = uiState.user
    DarkCard(modifier = Modifier) {
        // SpaceEvenly leaves equal gaps before, between and after the three counts.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Each count shows 0 while there is no user.
            StatItem(user?.postsCount ?: 0, "Моменты")
            StatItem(user?.followersCount ?: 0, "Подписчики")
            StatItem(user?.followingCount ?: 0, "Подписки")
        }
        // With no posts the thumbnail strip is left out, so the card holds only the counts.
        if (uiState.posts.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keyed by post id, so thumbnails keep their place when the list changes; LazyRow
                // throws if two posts share an id.
                items(uiState.posts, key = { it.id }) { post ->
                    AsyncImage(
                        model = post.imageUrl,
                        contentDescription = post.caption,
                        modifier = Modifier.size(88.dp).clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

@Composable
private fun StatItem(value: Int, label: String) {
    // Value above label, centered, one column per count.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value.toString(), color = VelbeRiaColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(label, color = VelbeRiaColors.textSecondary, fontSize = 13.sp)
    }
}

/** Subscribing to the app's Telegram channel. */
@Composable
fun SubscriptionCard(viewModel: ProfileViewModel) {
    DarkCard(modifier = Modifier) {
        MenuRowItem(icon = Icons.AutoMirrored.Outlined.Send, label = "Канал VelbeRia в Telegram", onClick = viewModel::openTelegram)
    }
}

/** Notifications live in the settings; the friend widgets are explained on their help page. */
@Composable
fun NotificationsCard(viewModel: ProfileViewModel) {
    DarkCard(modifier = Modifier) {
        // Opens the same settings screen as the Settings row in AccountCard, since both use
        // openSettings.
        MenuRowItem(icon = Icons.Outlined.Notifications, label = "Уведомления", onClick = viewModel::openSettings)
        // The string passed to openInfo picks which page opens; widget_help here, privacy and
        // terms in AccountCard.
        MenuRowItem(icon = Icons.Outlined.Widgets, label = "Как добавить виджет", onClick = { viewModel.openInfo("widget_help") })
    }
}

@Composable
fun SharingCard(viewModel: ProfileViewModel) {
    InviteCodeCard(
        code = viewModel.getInviteCode(),
        label = "Ваш код приглашения",
        onCopy = viewModel::copyInviteCode,
        onShare = viewModel::shareInviteCode,
        modifier = Modifier.fillMaxWidth(),
        showShareIcon = true
    )
}

@Composable
fun AccountCard(viewModel: ProfileViewModel) {
    DarkCard(modifier = Modifier) {
        MenuRowItem(icon = Icons.Outlined.Settings, label = "Настройки", onClick = viewModel::openSettings)
        MenuRowItem(icon = Icons.Outlined.PrivacyTip, label = "Политика конфиденциальности", onClick = { viewModel.openInfo("privacy") })
        MenuRowItem(icon = Icons.Outlined.Description, label = "Условия обслуживания", onClick = { viewModel.openInfo("terms") })
        MenuRowItem(icon = Icons.Outlined.Email, label = "Обратная связь", onClick = viewModel::sendFeedback)
    }
}

@Composable
fun LogoutButton(onClick: () -> Unit) {
    // The caller's lambda decides what logging out does; the button only reports the tap.
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text("Выйти из аккаунта", color = VelbeRiaColors.error, fontSize = 16.sp)
    }
}

@Composable
fun AppVersion() {
    Text(
        "VelbeRia ${BuildConfig.VERSION_NAME}",
        modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
        color = VelbeRiaColors.textTertiary,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}

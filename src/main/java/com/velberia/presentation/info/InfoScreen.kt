/*
 * Renders a static information page chosen by a string key. InfoScreen asks infoContent for a
 * title and body pair, then lays out a header row with a back button above the body text.
 * Navigation is left to the caller, and the only state held here is the body's scroll position.
 */
package com.velberia.presentation.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velberia.presentation.theme.VelbeRiaColors

@Composable
fun InfoScreen(pageType: String, onBack: () -> Unit) {
    // The pair is destructured by position, so title is the first element and body the second; for
    // example, "terms" gives the terms-of-service heading and its rules text.
    val (title, body) = infoContent(pageType)

    Column(
        modifier = Modifier.fillMaxSize().background(VelbeRiaColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With Top alignment the icon button sits at the row's top edge, and the title's 12 dp top
        // padding shifts it down relative to the icon.
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The click is passed straight to onBack, so this screen never pops a back stack
            // itself.
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Назад",
                    tint = VelbeRiaColors.textPrimary,
                )
            }
            Text(
                text = title,
                color = VelbeRiaColors.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 12.dp),
            )
        }
        // Only the body text scrolls, and scrolling is applied inside the horizontal padding, so
        // the header row stays fixed while long text moves.
        Text(
            text = body,
            color = VelbeRiaColors.textSecondary,
            fontSize = 15.sp,
            lineHeight = 22.sp,
            modifier = Modifier.padding(horizontal = 20.dp).verticalScroll(rememberScrollState()),
        )
    }
}

/**
 * Keys are exact, case-sensitive strings. An empty or unknown key yields the "VelbeRia" title with
 * an "information unavailable" body rather than an error.
 */
private fun infoContent(pageType: String): Pair<String, String> = when (pageType) {
    "privacy" -> "Политика конфиденциальности" to
        "VelbeRia хранит ваши данные локально и в mock-сервере для демо. Мы не передаём личные данные третьим лицам. Фото загружаются только с вашего разрешения."
    "terms" -> "Условия обслуживания" to
        "Используя VelbeRia, вы соглашаетесь публиковать контент, на который у вас есть права. Запрещён спам, оскорбления и незаконный контент."
    "widget_help" -> "Как добавить виджет" to
        "1. Откройте вкладку «Виджеты».\n2. Нажмите «+ Добавить».\n3. Выберите тип виджета.\n4. Виджет появится на главном экране."
    else -> "VelbeRia" to
        "Информация недоступна."
}

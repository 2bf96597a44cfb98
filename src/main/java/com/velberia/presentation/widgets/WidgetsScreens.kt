/*
 * Screens for home-screen widgets: the catalogue list, the add and manage forms, and a help page.
 * The add and manage screens keep the friend selection and the size as local state and share
 * WidgetSetup. WidgetSetup renders friend picking, size choice and a live preview, then runs the
 * calling screen's own action. The view model's uiState supplies both the catalogue and the friend
 * list, and its resolveContent together with the size presets drives the preview.
 */
package com.velberia.presentation.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.velberia.domain.model.AppWidget
import com.velberia.presentation.components.VelbeRiaScreenHeader
import com.velberia.presentation.components.VelbeRiaTopBar
import com.velberia.presentation.theme.VelbeRiaColors
import com.velberia.widget.WidgetSizeHelper
import com.velberia.widget.WidgetSizePresets

/** The widgets tab: the catalogue; a card pins its widget, or opens its settings once it is on the home screen. */
@Composable
fun WidgetsScreen(vm: WidgetsViewModel) {
    val state by vm.uiState.collectAsStateWithLifecycle()
    Column(modifier = Modifier.fillMaxSize().background(VelbeRiaColors.background)) {
        VelbeRiaScreenHeader(title = "Виджеты") {
            TextButton(onClick = { vm.openAddWidget() }) { Text("+ Добавить", color = VelbeRiaColors.orange) }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items are keyed by widget id, so cards keep their identity across list updates;
            // LazyColumn throws if two items share a key.
            items(state.widgets, key = { it.id }) { widget -> WidgetCard(widget) { vm.onWidgetCardClick(widget) } }
        }
    }
}

@Composable
private fun WidgetCard(widget: AppWidget, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(VelbeRiaColors.surfaceElevated)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(widget.emoji, fontSize = 28.sp)
        Column(modifier = Modifier.weight(1f).padding(horizontal = 14.dp)) {
            Text(widget.title, color = VelbeRiaColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Text(widget.subtitle, color = VelbeRiaColors.textSecondary, fontSize = 13.sp)
        }
        // The trailing label and its colour both follow isInstalled: secondary-colour text when
        // the widget is on the screen, orange when it can still be added.
        Text(
            if (widget.isInstalled) "На экране" else "Добавить",
            color = if (widget.isInstalled) VelbeRiaColors.textSecondary else VelbeRiaColors.orange,
            fontSize = 13.sp,
        )
    }
}

/** New widget: friends, size and a preview of what it will show, then the pin request. */
@Composable
fun WidgetAddScreen(onBack: () -> Unit, onBackAdd: () -> Unit, vm: WidgetsViewModel, preselectFriendId: String?) {
    // A friend id passed in starts the selection with that friend, and null gives an empty set.
    // The size starts at the "2x2" preset id.
    var selected by remember { mutableStateOf(setOfNotNull(preselectFriendId)) }
    var size by remember { mutableStateOf("2x2") }
    // The pin request is made and onBackAdd is called straight away, without waiting for any
    // result from the request.
    WidgetSetup("Новый виджет", onBack, vm, selected, { selected = it }, size, { size = it }, "Добавить на экран") {
        vm.pinHomeScreenWidget(selected, size)
        onBackAdd()
    }
}

/** Settings of a widget on the home screen, starting from the stored configuration. */
@Composable
fun WidgetManageScreen(widgetId: String, onBack: () -> Unit, vm: WidgetsViewModel) {
    // The config is read only when the screen first composes, so later changes to the stored
    // config do not reset the user's edits.
    val config = remember { vm.loadWidgetConfig() }
    var selected by remember { mutableStateOf(config.selectedFriendIds.toSet()) }
    var size by remember { mutableStateOf(config.widgetSize) }
    // The title falls back to a fixed label when widgetById finds no widget.
    WidgetSetup(vm.widgetById(widgetId)?.title ?: "Виджет", onBack, vm, selected, { selected = it }, size, { size = it }, "Сохранить") {
        vm.applyWidgetSettings(widgetId, selected, size)
        onBack()
    }
}

@Composable
private fun WidgetSetup(
    title: String,
    onBack: () -> Unit,
    vm: WidgetsViewModel,
    selected: Set<String>,
    onSelectedChange: (Set<String>) -> Unit,
    size: String,
    onSizeChange: (String) -> Unit,
    actionLabel: String,
    onAction: () -> Unit,
) {
    val state by vm.uiState.collectAsStateWithLifecycle()
    val allIds = state.friends.map { it.id }.toSet()
    Column(modifier = Modifier.fillMaxSize().background(VelbeRiaColors.background).verticalScroll(rememberScrollState())) {
        VelbeRiaTopBar(title = title, onBack = onBack)
        SectionLabel("Друзья")
        // Select-all clears the set only when every loaded friend is already selected, and
        // otherwise selects them all. With friends {a, b} and only {a} selected, a tap gives {a,
        // b} and a second tap empties it. With no friends loaded, it yields an empty set. A single
        // toggle adds or removes one id.
        FriendMultiSelector(
            friends = state.friends,
            selectedFriendIds = selected,
            onSelectAllFriends = { onSelectedChange(if (allIds.isNotEmpty() && selected.containsAll(allIds)) emptySet() else allIds) },
            onToggleFriend = { onSelectedChange(if (it.id in selected) selected - it.id else selected + it.id) },
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        SectionLabel("Размер")
        WidgetSizeSelector(selectedId = size, onSelect = onSizeChange)
        SectionLabel("Предпросмотр")
        // The preview is recomputed on each recomposition from the current selection and the
        // preset looked up by the size id.
        WidgetPreview(vm.resolveContent(selected), WidgetSizePresets.byId(size))
        Button(onClick = onAction, modifier = Modifier.fillMaxWidth().padding(16.dp)) { Text(actionLabel) }
    }
}

/** The widget as the home screen will draw it: the photo at the preset's size, with the name and caption over it. */
@Composable
private fun WidgetPreview(content: WidgetContent, preset: WidgetSizePresets.Preset) {
    // The box is sized from the preset's cell counts converted to dp, and its corner radius also
    // comes from the preset, so the preview matches the chosen size.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .size(WidgetSizeHelper.cellsToDp(preset.widthCells).dp, WidgetSizeHelper.cellsToDp(preset.heightCells).dp)
            .clip(RoundedCornerShape(WidgetSizeHelper.cornerRadiusDp(preset).dp))
            .background(VelbeRiaColors.surface),
    ) {
        // Crop fills the box whatever the image's aspect ratio, and the friend's name doubles as
        // the content description.
        AsyncImage(
            model = content.imageUrl,
            contentDescription = content.friendName,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
        // Drawn after the image, so this half-transparent strip sits on top of it along the bottom
        // edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(VelbeRiaColors.background.copy(alpha = 0.55f))
                .padding(8.dp),
        ) {
            Text(content.friendName, color = VelbeRiaColors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Text(content.caption, color = VelbeRiaColors.textPrimary, fontSize = 12.sp, maxLines = 2)
        }
    }
}

@Composable
private fun SectionLabel(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
        color = VelbeRiaColors.textSecondary,
        fontSize = 13.sp,
    )
}

/** How to put the widget on the home screen, and a way to start. */
@Composable
fun WidgetHelpScreen(onBack: () -> Unit, onNavigateWidgetAdd: () -> Unit, vm: WidgetsViewModel) {
    Column(modifier = Modifier.fillMaxSize().background(VelbeRiaColors.background)) {
        VelbeRiaTopBar(title = "Как добавить виджет", onBack = onBack)
        // The fallback step is appended only when the view model reports that pinning is not
        // supported.
        Text(
            "1. Откройте вкладку «Виджеты».\n2. Нажмите «+ Добавить».\n3. Выберите друзей и размер.\n4. Виджет появится на главном экране." +
                if (vm.isPinSupported()) "" else "\n\nЕсли он не появился: удержите главный экран → Виджеты → VelbeRia.",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = VelbeRiaColors.textSecondary,
            fontSize = 15.sp,
            lineHeight = 22.sp,
        )
        Button(onClick = onNavigateWidgetAdd, modifier = Modifier.fillMaxWidth().padding(20.dp)) { Text("+ Добавить виджет") }
    }
}

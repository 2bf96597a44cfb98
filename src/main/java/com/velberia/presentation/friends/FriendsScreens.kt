/*
 * Renders three Compose screens of a friends flow: a friend list, incoming and outgoing friend
 * requests, and phone contacts. Each screen collects one view model's uiState with lifecycle
 * awareness, and user actions go back to that view model as method calls. The friend list changes
 * row behaviour on a selection-mode flag and draws a loading layer on top while sharing. The
 * requests screen chooses the incoming or outgoing list from the tab index. The contacts screen
 * asks for the contacts permission on first composition, passes the result to its view model, then
 * shows contacts in sorted sections with a letter strip that scrolls the list.
 */
package com.velberia.presentation.friends

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velberia.presentation.components.AvatarContext
import com.velberia.presentation.components.VelbeRiaAvatar
import com.velberia.presentation.components.VelbeRiaScreenHeader
import com.velberia.presentation.components.VelbeRiaTopBar
import com.velberia.presentation.components.InviteCodeCard
import com.velberia.presentation.components.ShareLoadingOverlay
import com.velberia.presentation.theme.VelbeRiaColors
import kotlinx.coroutines.launch

@Composable
fun FriendsScreen(viewModel: FriendsViewModel) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen keeps the last state it received until it comes back.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Box children are stacked in the order they are added, so the share overlay added after the
    // column is drawn above all of it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VelbeRiaColors.background)
    ) {
        // The trailing lambda is empty, so the header gets no extra content next to its title.
        VelbeRiaScreenHeader(
            title = "Друзья"
        ) {}

        // Invite card row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f makes the card take the row width left after the fixed 72 dp add button
            // and the 10 dp gap.
            InviteCodeCard(
                code = state.inviteCode,
                label = "Ваш код приглашения",
                onCopy = viewModel::copyInviteCode,
                onShare = viewModel::shareInviteCode,
                modifier = Modifier.weight(1f),
                showShareIcon = true
            )
            // A fixed square button; a tap only calls openAddFriends on the view model.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(VelbeRiaColors.surfaceElevated)
                    .clickable { viewModel.openAddFriends() },
                contentAlignment = Alignment.Center
            ) {
                // With a null contentDescription, accessibility services read no label for this
                // icon.
                Icon(Icons.Outlined.PersonAdd, contentDescription = null, modifier = Modifier.size(28.dp), tint = VelbeRiaColors.textPrimary)
            }
        }

        Spacer(Modifier.size(20.dp))

        // fillMaxSize inside the Column takes only the height left below the header, the card row
        // and the spacer.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Friend ids are item keys, so rows keep their state when the list is reordered;
            // Compose requires keys to be unique, so two friends with the same id make the list
            // throw.
            items(state.friends, key = { it.id }) { friend ->
                val isSelected = friend.id in state.selectedFriendIds
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (isSelected) Modifier.background(VelbeRiaColors.orange.copy(alpha = 0.08f))
                            else Modifier
                        )
                        .clickable {
                            // Outside selection mode a tap on the row does nothing, although the
                            // ripple still shows; the avatar and the invite button carry the other
                            // actions.
                            if (state.isSelectionMode) viewModel.toggleFriendSelection(friend.id)
                        }
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (state.isSelectionMode) {
                        // The checkbox and the row both call toggleFriendSelection, so the view
                        // model gets one toggle for a tap on either.
                        Checkbox(
                            checked = isSelected,
                            onCheckedChange = { viewModel.toggleFriendSelection(friend.id) },
                            colors = CheckboxDefaults.colors(
                                checkedColor = VelbeRiaColors.orange,
                                uncheckedColor = VelbeRiaColors.textSecondary
                            )
                        )
                        Spacer(Modifier.size(10.dp))
                    }

                    // Tapping the avatar sets which friend's menu is open; state keeps a single
                    // friendMenuId, so at most one row's menu can be expanded.
                    VelbeRiaAvatar(
                        name = friend.name,
                        size = 48.dp,
                        context = AvatarContext.LIST_ITEM,
                        onClick = { viewModel.showFriendMenu(friend.id) }
                    )
                    Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                        Text(friend.name, color = VelbeRiaColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                        if (friend.isOnline) Text("в сети", color = VelbeRiaColors.orange, fontSize = 12.sp)
                    }
                    // The avatar's menu; it opens below the row.
                    DropdownMenu(expanded = state.friendMenuId == friend.id, onDismissRequest = viewModel::hideFriendMenu) {
                        // The menu items call only their view model actions and do not call
                        // hideFriendMenu here, so closing the menu after an action depends on the
                        // view model clearing friendMenuId.
                        DropdownMenuItem(text = { Text("Добавить виджет") }, onClick = { viewModel.addWidgetForFriend(friend.id) })
                        DropdownMenuItem(text = { Text("Удалить из друзей") }, onClick = { viewModel.removeFriend(friend.id) })
                    }

                    // The weighted spacer pushes the invite button to the end of the row.
                    Spacer(modifier = Modifier.weight(1f))

                    // The invite button is hidden while selecting, so selection taps cannot also
                    // poke friends.
                    if (!state.isSelectionMode) {
                        Box(
                            modifier = Modifier.border(
                                BorderStroke(1.dp, VelbeRiaColors.textSecondary),
                                RoundedCornerShape(10.dp)
                            )
                        ) {
                            // clickable comes after the padding modifier, so the tappable area is
                            // the text itself, not the padded space inside the border.
                            Text(
                                text = "Позвать",
                                color = VelbeRiaColors.textPrimary,
                                fontSize = 13.sp,
                                modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp)
                                    .clickable { viewModel.pokeFriend(friend.id) }
                            )
                        }
                    }
                }
            }

            // Extra space after the last friend so that row does not end flush with the bottom
            // edge.
            item { Spacer(Modifier.size(24.dp)) }
        }
    }

    // The overlay is shown while isSharing is true and sits above the column, as the outer Box
    // stacks it last.
    if (state.isSharing) {
        ShareLoadingOverlay()
    }
    }
}

@Composable
fun AddFriendsScreen(onBack: () -> Unit, onContacts: () -> Unit, viewModel: AddFriendsViewModel) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VelbeRiaColors.background)
    ) {
        // The top bar's trailing action opens the contacts screen through the caller's callback.
        VelbeRiaTopBar(title = "Добавить друзей", onBack = onBack) {
            IconButton(onClick = onContacts) {
                Text("👤", color = VelbeRiaColors.textPrimary)
            }
        }

        // Search field
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = viewModel::onSearchChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            placeholder = { Text("Код приглашения", color = VelbeRiaColors.textTertiary) },
            leadingIcon = { Text("🔍", fontSize = 16.sp) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.searchByCode() }),
            singleLine = true
        )

        // Tabs
        TabRow(
            selectedTabIndex = state.selectedTab,
            containerColor = VelbeRiaColors.background,
            contentColor = VelbeRiaColors.orange,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[state.selectedTab]),
                    color = VelbeRiaColors.orange
                )
            }
        ) {
            // Tab 0 shows incoming requests and tab 1 outgoing ones; the indicator reads
            // tabPositions[selectedTab], and that list has one entry per tab, so selectedTab has
            // to stay 0 or 1.
            Tab(
                selected = state.selectedTab == 0,
                onClick = { viewModel.selectTab(0) },
                text = {
                    Text("Предложения", color = if (state.selectedTab == 0) VelbeRiaColors.textPrimary else VelbeRiaColors.textSecondary)
                }
            )
            Tab(
                selected = state.selectedTab == 1,
                onClick = { viewModel.selectTab(1) },
                text = {
                    Text("Ожидают", color = if (state.selectedTab == 1) VelbeRiaColors.textPrimary else VelbeRiaColors.textSecondary)
                }
            )
        }

        // Any tab index other than 0 picks the outgoing list.
        val displayRequests = if (state.selectedTab == 0) state.incomingRequests else state.outgoingRequests

        // An empty list for the current tab replaces the list with a centred placeholder.
        if (displayRequests.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("👥", fontSize = 64.sp)
                    Text("Совсем ничего", color = VelbeRiaColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium, modifier = Modifier.padding(top = 16.dp))
                }
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                // Request ids are item keys and must be unique within the shown list, or the
                // LazyColumn throws.
                items(displayRequests, key = { it.id }) { request ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // No onClick is passed, so the avatar here has no tap action.
                        VelbeRiaAvatar(request.name, 44.dp, AvatarContext.LIST_ITEM)
                        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                            Text(request.name, color = VelbeRiaColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                        }
                        // Check / X buttons; an outgoing request can only be cancelled
                        if (state.selectedTab == 0) Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(VelbeRiaColors.surfaceElevated)
                                .clickable { viewModel.acceptRequest(request.id) },
                            contentAlignment = Alignment.Center
                        ) { Text("✓", color = VelbeRiaColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
                        // The 6 dp gap exists only when the accept button is shown, so on tab 1
                        // the single button sits right after the name column.
                        if (state.selectedTab == 0) Spacer(Modifier.size(6.dp))
                        // On tab 0 this button rejects the incoming request, on tab 1 it cancels
                        // the outgoing one; the tab is read from the state current at tap time.
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(VelbeRiaColors.surfaceElevated)
                                .clickable { if (state.selectedTab == 0) viewModel.rejectRequest(request.id) else viewModel.cancelRequest(request.id) },
                            contentAlignment = Alignment.Center
                        ) { Text("✕", color = VelbeRiaColors.textPrimary, fontSize = 14.sp) }
                    }
                }
            }
        }
    }
}

@Composable
fun ContactsScreen(onBack: () -> Unit, viewModel: ContactsViewModel) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // One list state is shared by the LazyColumn and the letter strip, so the strip can scroll the
    // list it does not own.
    val listState = rememberLazyListState()
    // scrollToItem is a suspend function, so strip taps launch it in this scope, which is
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Permission launcher
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        viewModel.onPermissionResult(granted)
    }

    // With a Unit key this runs once on entering composition. If the permission is already granted
    // it loads at once; otherwise the system dialog opens and the answer reaches
    // onPermissionResult through the launcher.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            viewModel.checkPermissionAndLoad()
        } else {
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    // The Box lets the letter strip be placed at the right edge on top of the column.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(VelbeRiaColors.background)
    ) {
    Column(modifier = Modifier.fillMaxSize()) {
        VelbeRiaTopBar(title = "Контакты", onBack = onBack)

        // Search
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = viewModel::onSearchChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text("Поиск", color = VelbeRiaColors.textTertiary) },
            leadingIcon = { Text("🔍", fontSize = 16.sp) },
            singleLine = true
        )

        // Branch order matters: loading wins, then missing permission, then an empty list. For
        // example, with isLoading true and hasPermission false the spinner shows, not the
        // permission prompt.
        when {
            state.isLoading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = VelbeRiaColors.orange)
                }
            }
            !state.hasPermission -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("Нужен доступ к контактам", color = VelbeRiaColors.textSecondary)
                        // Tapping here starts the same permission request again, with the result
                        // going through the same callback.
                        Text(
                            "Разрешить",
                            color = VelbeRiaColors.orange,
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .clickable { permissionLauncher.launch(Manifest.permission.READ_CONTACTS) }
                        )
                    }
                }
            }
            // Reached only with permission granted and nothing loading, so an empty list here
            // means no contacts matched or none exist.
            state.contacts.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("Контакты не найдены", color = VelbeRiaColors.textSecondary)
                }
            }
            else -> {
                // The 28 dp end padding keeps rows clear of the letter strip drawn over the right
                // edge.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(end = 28.dp),
                    state = listState
                ) {
                    // groupBy keeps sections in the order their first contact appears, so the sort
                    // below alone decides the order shown.
                    val grouped = state.contacts.groupBy { it.section }
                    // "+" section first, the rest alphabetically
                    val sortedEntries = grouped.entries.sortedWith { a, b ->
                        when {
                            // "+" goes before every other key; other keys compare ignoring case.
                            // For keys "B", "+", "a" the result is "+", "a", "B". groupBy is
                            // case-sensitive, so "a" and "A" would stay two sections.
                            a.key == "+" && b.key != "+" -> -1
                            b.key == "+" && a.key != "+" -> 1
                            else -> a.key.compareTo(b.key, ignoreCase = true)
                        }
                    }
                    // Each section adds one header item keyed "section-" plus its letter, then its
                    // contacts in their existing order.
                    sortedEntries.forEach { (letter, contactsInSection) ->
                        item(key = "section-$letter") {
                            Text(
                                letter,
                                color = VelbeRiaColors.orange,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                            )
                        }
                        // Contact ids must be unique across all sections, since they share one
                        // LazyColumn key space.
                        items(contactsInSection, key = { it.id }) { contact ->
                            ContactRow(
                                contact = contact,
                                onInvite = { viewModel.inviteContact(contact.id) }
                            )
                        }
                    }
                    // Extra space at bottom
                    item { Spacer(Modifier.size(24.dp)) }
                }
            }
        }
    }

    // Alphabet strip on the right
    if (state.sectionLetters.isNotEmpty() && state.hasPermission) {
        // The strip appears only with permission granted and at least one letter; its letters come
        // from state.sectionLetters, not from the grouped contacts above.
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            state.sectionLetters.forEach { letter ->
                Text(
                    text = letter,
                    color = VelbeRiaColors.textSecondary,
                    fontSize = 10.sp,
                    modifier = Modifier
                        .clickable {
                            // scrollToItem takes an index into the list's flattened items, so
                            // sectionIndex must count one header per section plus its contacts in
                            // the order sortedEntries gives. For example, "+" with 2 contacts and
                            // "A" with 3 put the "A" header at index 3 (header 0, contacts 1 and
                            // 2).
                            val idx = viewModel.sectionIndex(letter)
                            // scrollToItem jumps without animation; a new tap launches another
                            // jump alongside the first.
                            scope.launch { listState.scrollToItem(idx) }
                        }
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                )
            }
        }
    }
    } // end Box
}

@Composable
private fun ContactRow(contact: ContactItem, onInvite: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Initials avatar
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(VelbeRiaColors.surfaceElevated),
            contentAlignment = Alignment.Center
        ) {
            // An empty name gives "?"; otherwise the first character is upper-cased, so "anna"
            // shows "A".
            val initial = contact.name.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
            Text(initial, color = VelbeRiaColors.textSecondary)
        }

        Text(
            contact.name,
            color = VelbeRiaColors.textPrimary,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp)
        )

        // Used contacts show a label instead of the button, so they cannot be invited again from
        // this row.
        if (contact.isUsed) {
            Text("Использовано", color = VelbeRiaColors.textSecondary, fontSize = 13.sp)
        } else {
            // The orange circle calls onInvite, which the screen binds to inviteContact with this
            // contact's id.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(VelbeRiaColors.orange)
                    .clickable { onInvite() },
                contentAlignment = Alignment.Center
            ) {
                Text("+", color = VelbeRiaColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

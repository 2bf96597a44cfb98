/*
 * Three full-screen input pages for drawing, a note and a status share one private layout: a top
 * bar, a weighted content area and a send button at the bottom. Each page keeps its input in
 * remembered local state. The note and status pages pass their text to the callback on send, while
 * the drawn strokes never leave the composable. Plain remember is used, so leaving the composition
 * discards the input.
 */
package com.velberia.presentation.upload

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.velberia.presentation.components.VelbeRiaTopBar
import com.velberia.presentation.theme.VelbeRiaColors

/** A canvas to draw on with a finger; sending hands nothing on. */
@Composable
fun DrawScreen(onBack: () -> Unit, onSent: () -> Unit) {
    // Each entry is one stroke, stored as a list of points; because this is a snapshot list, the
    // Canvas redraws whenever a stroke is added or replaced.
    val strokes = remember { mutableStateListOf<List<Offset>>() }
    OverlayScreen("Рисовать", onBack, onSend = onSent) {
        Canvas(
            Modifier.fillMaxWidth().weight(1f).background(VelbeRiaColors.surfaceElevated).pointerInput(Unit) {
                // A drag start opens a new stroke holding the touch point. Every move replaces the
                // last stroke with a copy that has the new position appended, so a 3-point stroke
                // becomes 4 points. Assigning the copy back is what notifies the snapshot list.
                detectDragGestures(onDragStart = { strokes.add(listOf(it)) }) { change, _ ->
                    strokes[strokes.lastIndex] = strokes.last() + change.position
                }
            },
        ) {
            // Each stroke becomes a polyline starting at its first point; a stroke with a single
            // point produces a path that only has a moveTo.
            strokes.forEach { points ->
                val path = Path().apply {
                    moveTo(points.first().x, points.first().y)
                    points.drop(1).forEach { lineTo(it.x, it.y) }
                }
                // The width is converted from dp on every draw, so the line keeps the same
                // physical thickness across screen densities.
                drawPath(path, VelbeRiaColors.orange, style = Stroke(width = 6.dp.toPx()))
            }
        }
    }
}

@Composable
fun NoteScreen(onBack: () -> Unit, onSent: (String) -> Unit) {
    var text by remember { mutableStateOf("") }
    OverlayScreen("Примечание", onBack, onSend = { onSent(text) }) {
        OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth().weight(1f), label = { Text("Заметка") })
    }
}

@Composable
fun MyStatusScreen(onBack: () -> Unit, onSend: (String) -> Unit) {
    var status by remember { mutableStateOf("") }
    OverlayScreen("Мой статус", onBack, onSend = { onSend(status) }) {
        OutlinedTextField(status, { status = it }, Modifier.fillMaxWidth(), label = { Text("Статус") }, singleLine = true)
    }
}

@Composable
private fun OverlayScreen(title: String, onBack: () -> Unit, onSend: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxSize().background(VelbeRiaColors.background)) {
        VelbeRiaTopBar(title = title, onBack = onBack)
        // The weight makes the content fill the space between the bar and the button. That is also
        // why DrawScreen and NoteScreen can give their own children weight(1f) inside this
        // ColumnScope.
        Column(Modifier.weight(1f).padding(16.dp), content = content)
        Button(onClick = onSend, modifier = Modifier.fillMaxWidth().padding(16.dp)) { Text("Отправить") }
    }
}

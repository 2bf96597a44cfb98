/*
 * Renders a horizontally scrolling picker of widget size presets. WidgetSizeSelector walks the
 * list from WidgetSizePresets.getAll() and builds one card per preset. A card counts as selected
 * when its id equals selectedId, and tapping it reports that id through onSelect. The caller holds
 * the selection, so a highlight only moves once the caller passes a new selectedId back in. Each
 * card draws a framed thumbnail whose inner shape WidgetPreviewLayout picks from the preset's
 * preview style, then a badge and a label that follow the selection.
 */
package com.velberia.presentation.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velberia.presentation.components.SelectionBadge
import com.velberia.presentation.theme.VelbeRiaColors
import com.velberia.widget.WidgetSizePresets

/**
 * Horizontally scrolling row of widget size options, each showing a small preview
 * of its layout and its label.
 */
@Composable
fun WidgetSizeSelector(
    selectedId: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is applied after horizontalScroll, so the 16 dp inset belongs to the scrolling
    // content and moves with the first and last cards instead of staying fixed at the row's edges.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Cards follow the order getAll returns. Because selection is an id comparison, no card is
        // highlighted if no preset matches selectedId, and every preset sharing that id is
        // highlighted.
        WidgetSizePresets.getAll().forEach { preset ->
            WidgetSizeOptionCard(
                preset = preset,
                selected = selectedId == preset.id,
                onClick = { onSelect(preset.id) },
            )
        }
    }
}

@Composable
private fun WidgetSizeOptionCard(
    preset: WidgetSizePresets.Preset,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The clickable sits on the whole column, so both the thumbnail and the label respond to a
    // tap.
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The frame is a fixed 88 by 112 dp. Clipping comes before the background so the fill
        // keeps the rounded corners. Padding comes last, so the content inside is 68 by 92 dp.
        Box(
            modifier = Modifier
                .size(88.dp, 112.dp)
                .clip(RoundedCornerShape(14.dp))
                .border(
                    width = if (selected) 2.dp else 0.dp,
                    // A 0 dp border is still drawn one pixel wide, so an unselected card's is clear.
                    color = if (selected) VelbeRiaColors.orange else Color.Transparent,
                    shape = RoundedCornerShape(14.dp),
                )
                .background(VelbeRiaColors.surfaceElevated)
                .padding(10.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The inner panel takes 6 dp more padding on each side, which leaves the preview
            // shapes a 56 by 80 dp area to fill.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp))
                    .background(VelbeRiaColors.surface)
                    .padding(6.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                WidgetPreviewLayout(
                    style = preset.previewStyle,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // The badge is declared after the preview panel in the same Box, so it is drawn over
            // it, placed at the top end inside the frame's 10 dp padding.
            SelectionBadge(
                selected = selected,
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
        // The label is not clickable by itself. It shares the column's tap target and changes only
        // its color and weight with the selection.
        Text(
            text = preset.label,
            modifier = Modifier.padding(top = 8.dp),
            color = if (selected) VelbeRiaColors.textPrimary else VelbeRiaColors.textSecondary,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

@Composable
private fun WidgetPreviewLayout(
    style: WidgetSizePresets.PreviewStyle,
    modifier: Modifier = Modifier,
) {
    // All blocks share this 92 percent opaque orange. The split style sets a different alpha on
    // its lower pair.
    val color = VelbeRiaColors.orange.copy(alpha = 0.92f)
    val block = RoundedCornerShape(3.dp)

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Each style draws a block sized as a fraction of the 56 by 80 dp area. For example,
        // TWO_BY_TWO at 0.46 gives about 25.8 by 36.8 dp.
        when (style) {
            WidgetSizePresets.PreviewStyle.TWO_BY_TWO -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.46f)
                        .fillMaxHeight(0.46f)
                        .align(Alignment.TopStart)
                        .clip(block)
                        .background(color),
                )
            }
            // At 0.72 the block is about 40.3 by 57.6 dp, anchored top start.
            WidgetSizePresets.PreviewStyle.THREE_BY_THREE -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.72f)
                        .fillMaxHeight(0.72f)
                        .align(Alignment.TopStart)
                        .clip(block)
                        .background(color),
                )
            }
            // The block is full width (56 dp) and 0.48 of the height, about 38.4 dp, giving a
            // wide, short strip.
            WidgetSizePresets.PreviewStyle.FOUR_BY_TWO -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.48f)
                        .align(Alignment.TopStart)
                        .clip(block)
                        .background(color),
                )
            }
            // The block fills the whole area. No align is needed because the enclosing Box already
            // aligns to top start.
            WidgetSizePresets.PreviewStyle.FOUR_BY_FOUR -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(block)
                        .background(color),
                )
            }
            // One 3 dp gap leaves 77 dp of height, split 1.1 to 1 by weight: about 40.3 dp for the
            // top block and 36.7 dp for the row.
            WidgetSizePresets.PreviewStyle.FOUR_BY_FOUR_SPLIT -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1.1f)
                            .clip(block)
                            .background(color),
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Each half of the row gets (56 − 3) / 2 = 26.5 dp. copy replaces the
                        // alpha with 0.75 rather than multiplying the earlier 0.92.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clip(block)
                                .background(color.copy(alpha = 0.75f)),
                        )
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clip(block)
                                .background(color.copy(alpha = 0.75f)),
                        )
                    }
                }
            }
        }
    }
}

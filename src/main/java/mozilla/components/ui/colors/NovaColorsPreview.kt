/*
 * Renders a Compose preview of the palette: the preview walks each group in novaColorGroups,
 * ColorRow lays one group's swatches out as a horizontally scrolling row, and SwatchCell paints a
 * single swatch with its name and #AARRGGBB value. Label color on each cell comes from
 * getReadableTextColor, which picks white or black from the background's luminance. No state is
 * shared beyond the scroll positions remembered for the outer column and for each row.
 */
package mozilla.components.ui.colors

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils

// Threshold used to quickly switch between white/dark text in the context of a provided BG color.
// Luminance <= 0.4 -> use white text
// Luminance > 0.4  -> use primary text (black)
private const val LUMINANCE_THRESHOLD: Float = 0.4f

/**
 * Returns the hex representation of the color with the following format #AARRGGBB
 */
private fun Color.toHexString(): String = "#%08X".format(toArgb())

/**
 * Returns a readable color depending on the provided [Color] for the background color.
 */
private fun getReadableTextColor(backgroundColor: Color): Color {
    val argb = backgroundColor.toArgb()
    // calculateLuminance gives relative luminance from 0 to 1, so pure black (0.0) and mid gray
    // #808080 (about 0.22) get white text, while pure white (1.0) gets black.
    val shouldUseWhiteTextColor = ColorUtils.calculateLuminance(argb) <= LUMINANCE_THRESHOLD

    return if (shouldUseWhiteTextColor) {
        NovaColors.white
    } else {
        NovaColors.black
    }
}

@Composable
private fun SwatchCell(
    swatch: ColorSwatch,
    modifier: Modifier = Modifier,
) {
    // One color serves both labels, so the name and hex value always contrast the same way with
    // the swatch.
    val textColor = getReadableTextColor(swatch.color)
    // A fixed width keeps cells in a row evenly spaced regardless of name length.
    val cellWidth = 120.dp

    // Background is applied before padding, so the swatch color fills the padded area too.
    Box(
        modifier = modifier
            .width(cellWidth)
            .background(swatch.color)
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BasicText(
                text = swatch.name,
                style = TextStyle(
                    color = textColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                ),
            )
            // Opaque red, for example, shows as #FFFF0000, with alpha first.
            BasicText(
                text = swatch.color.toHexString(),
                style = TextStyle(
                    color = textColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}

@Composable
private fun ColorRow(
    group: ColorGroup,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before the scroll, so cells scrolled past the row's rounded large-shape
    // corners are cut off at those corners.
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.large)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        group.swatches.forEach { swatch ->
            SwatchCell(swatch = swatch)
        }
    }
}

/**
 * The wide canvas lets long rows show without scrolling, while the column's vertical scroll covers
 * groups beyond the 1000dp height.
 */
@Preview(widthDp = 2400, heightDp = 1000, showBackground = true)
@Composable
private fun NovaColorsPalettePreview() {
    Column(
        modifier = Modifier
            .padding(24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Groups render in list order, each separated by 12dp of bottom padding.
        novaColorGroups.forEach { group ->
            ColorRow(group, modifier = Modifier.padding(bottom = 12.dp))
        }
    }
}

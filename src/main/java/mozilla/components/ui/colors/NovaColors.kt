/*
 * Holds the palette colours and groups them into named swatches; novaColorGroups is the list the
 * palette preview draws, with one ColorGroup per row.
 */
package mozilla.components.ui.colors

import androidx.compose.ui.graphics.Color

/**
 * The Nova colours.
 */
object NovaColors {
    /**
     * The argument is read as ARGB, so the leading FF means fully opaque.
     */
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
}

/**
 * A named colour of the palette.
 */
data class ColorSwatch(val name: String, val color: Color)

/**
 * A row of swatches in the palette preview.
 */
data class ColorGroup(val swatches: List<ColorSwatch>)

/**
 * The groups drawn by the palette preview.
 */
val novaColorGroups = listOf(
    ColorGroup(
        listOf(
            ColorSwatch("white", NovaColors.white),
            ColorSwatch("black", NovaColors.black),
        ),
    ),
)

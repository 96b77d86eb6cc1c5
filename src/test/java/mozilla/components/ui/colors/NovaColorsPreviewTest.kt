/*
 * Launches a named preview composable in PreviewActivity under Robolectric and maps every text
 * node to the colour its layout used. It then requires exactly the swatch names and hex codes,
 * each drawn in the swatch's opposite colour.
 */
package mozilla.components.ui.colors

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.tooling.PreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NovaColorsPreviewTest {
    @Test
    fun `preview shows every swatch in readable text`() {
        val app = RuntimeEnvironment.getApplication()
        // PreviewActivity finishes without composing anything unless the application is marked
        // debuggable.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val intent = Intent(app, PreviewActivity::class.java)
            .putExtra("composable", "mozilla.components.ui.colors.NovaColorsPreviewKt.NovaColorsPalettePreview")
        val activity = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        val compose = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        // Passing false returns unmerged nodes, so each label is its own node instead of being
        // folded into a parent.
        val nodes = (compose.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(false)

        val texts = nodes.mapNotNull { node ->
            val text = node.config.getOrNull(SemanticsProperties.Text) ?: return@mapNotNull null
            val layouts = mutableListOf<TextLayoutResult>()
            // The action appends the node's layout result to the list; single() fails the test on
            // none or several.
            node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
            text.joinToString() to layouts.single().layoutInput.style.color
        }.toMap()

        // Map equality also fails on any extra text node, and a repeated label would collapse to
        // one key.
        assertEquals(
            mapOf(
                "white" to Color.Black, "#FFFFFFFF" to Color.Black,
                "black" to Color.White, "#FF000000" to Color.White,
            ),
            texts,
        )
    }
}

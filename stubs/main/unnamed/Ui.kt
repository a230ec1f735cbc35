// Stand-in for Compose's runtime and UI (UiComposer in Java, ComposeContext in a restart lambda):
// a composer that, on each composition, builds Android views as its nodes (a LinearLayout for a
// column or row, a ScrollView around it for a vertical scroll, views for text and icons), applies
// the measure policy, spacing, alignment and modifier that the node updates set, and provides
// composition locals. A host view composes its content, and composes it again, whole, on demand.
// Nothing is skipped, and only effects are remembered between compositions.
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

interface ComposeContext

class UiLocal(val defaultValue: Any?)

class LocalsMap(val values: Map<UiLocal, Any?>)

class SpacingAlignment(val value: Int)

class SpacedArrangement(val space: Float, val alignment: SpacingAlignment?)

open class ColumnPolicy(val arrangement: SpacedArrangement, val alignment: Int)

class RowPolicy(arrangement: SpacedArrangement, alignment: Int) : ColumnPolicy(arrangement, alignment)

class ContentPadding(val start: Float, val top: Float, val end: Float, val bottom: Float)

object VisibilityScope

object NodeCompanion

class Node(context: Context) {
    val layout = LinearLayout(context)
    var spacing = 0f
    var modifier: UiModifier = EmptyModifier
}

fun interface NodeSetter {
    fun apply(node: Node, value: Any?)
}

object NodeDefaults {
    @JvmField val START = Gravity.START
    @JvmField val CENTER_HORIZONTALLY = Gravity.CENTER_HORIZONTAL
    @JvmField val CENTER_VERTICALLY = Gravity.CENTER_VERTICAL
    @JvmField val SET_MEASURE_POLICY = NodeSetter { node, value ->
        val policy = value as ColumnPolicy
        node.layout.orientation = if (policy is RowPolicy) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        node.layout.gravity = policy.alignment
        node.spacing = policy.arrangement.space
    }
    @JvmField val SET_LOCALS = NodeSetter { _, _ -> }
    @JvmField val SET_KEY_HASH = NodeSetter { _, _ -> }
    @JvmField val SET_MODIFIER = NodeSetter { node, value -> node.modifier = value as UiModifier }
}

object NodeUpdates {
    @JvmStatic fun set(setter: NodeSetter, composer: UiComposer, value: Any?) = setter.apply(composer.currentNode(), value)

    @JvmStatic fun finishKeyHash(composer: UiComposer) {}
}

object NodeKeys {
    @JvmStatic fun setKeyHash(hash: Int, composer: UiComposer, setter: NodeSetter, target: UiComposer) = NodeUpdates.set(setter, target, hash)
}

object ColumnLayout {
    @JvmStatic fun measurePolicy(arrangement: SpacedArrangement, alignment: Int, composer: UiComposer, flags: Int) = ColumnPolicy(arrangement, alignment)
}

object RowLayout {
    @JvmStatic fun measurePolicy(arrangement: SpacedArrangement, alignment: Int, composer: UiComposer, flags: Int) = RowPolicy(arrangement, alignment)
}

object ComposeFlags {
    @JvmStatic fun update(flags: Int) = flags
}

class UiComposer(@JvmField val context: Context, private val root: ViewGroup, @JvmField val host: UiHost? = null) : ComposeContext {
    @JvmField var inserting = true
    @JvmField var compoundKeyHash = 0L
    private val open = ArrayDeque<Node>()
    private var locals = mapOf<UiLocal, Any?>()

    fun hasChanged(value: Any?) = true

    fun shouldRender(forced: Int, changed: Boolean) = true

    fun skipToGroupEnd() {}

    fun currentLocals() = LocalsMap(locals)

    fun consume(local: UiLocal): Any? = if (local in locals) locals[local] else local.defaultValue

    fun <T> provide(local: UiLocal, value: Any?, content: () -> T): T {
        val outer = locals
        locals = outer + (local to value)
        try {
            return content()
        } finally {
            locals = outer
        }
    }

    /** While set, texts are collected here instead of shown (the label of a button). */
    var captured: MutableList<String>? = null

    fun startNode() {}

    fun createNode() = open.addLast(Node(context))

    fun useNode() = createNode()

    fun currentNode() = open.last()

    fun endNode(close: Boolean) {
        val node = open.removeLast()
        addLeaf(node.layout, node.modifier)
    }

    /** Opens a node, sets its policy and modifier, composes its children and closes it. */
    fun node(policy: ColumnPolicy, modifier: UiModifier, children: () -> Unit) {
        startNode()
        createNode()
        NodeUpdates.set(NodeDefaults.SET_MEASURE_POLICY, this, policy)
        NodeUpdates.set(NodeDefaults.SET_MODIFIER, this, modifier)
        children()
        endNode(true)
    }

    fun px(dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    /** Adds a view to the open node (or the root), wrapped and sized as its modifier says. */
    fun addLeaf(view: View, modifier: UiModifier?) {
        val elements = modifier?.elements ?: emptyList()
        val scrollAt = elements.indexOfFirst { it is ScrollElement }
        val outer = if (scrollAt < 0) view else ScrollView(context).apply { addView(view, MATCH_PARENT, WRAP_CONTENT) }
        val params = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        elements.forEachIndexed { index, element ->
            val target = if (scrollAt in 0 until index) view else outer
            when (element) {
                is PaddingElement -> target.setPadding(
                    target.paddingLeft + px(element.start), target.paddingTop + px(element.top),
                    target.paddingRight + px(element.end), target.paddingBottom + px(element.bottom),
                )
                is FillElement -> {
                    params.width = MATCH_PARENT
                    if (element.height) params.height = MATCH_PARENT
                }
                is SizeElement -> {
                    params.width = px(element.width)
                    params.height = px(element.height)
                }
                is WeightModifier -> params.weight = element.weight
            }
        }
        val parent = open.lastOrNull()
        if (parent != null) {
            val vertical = parent.layout.orientation == LinearLayout.VERTICAL
            if (parent.layout.childCount > 0) {
                if (vertical) params.topMargin = px(parent.spacing) else params.marginStart = px(parent.spacing)
            }
            if (params.weight > 0f) {
                if (vertical) params.height = 0 else params.width = 0
            }
        }
        (parent?.layout ?: root).addView(outer, params)
    }

    companion object {
        /** The composer of the composition running now, which Kotlin composables reach. */
        @JvmStatic var current: UiComposer? = null
    }
}

/**
 * Runs a composition into itself, and again, whole, when a state it read changes. Effects keep
 * running while the same call site keeps its key; the last back handler composed takes back.
 */
class UiHost(context: Context) : FrameLayout(context) {
    private var content: () -> Unit = {}
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var watching: Job? = null
    private var effects = listOf<Pair<Any?, Job>>()
    private val composedEffects = mutableListOf<Pair<Any?, Job>>()
    private var pending = false
    var backHandler: (() -> Unit)? = null

    fun setContent(content: () -> Unit) {
        this.content = content
        recompose()
    }

    fun recompose() {
        pending = false
        watching?.cancel()
        watching = Job(scope.coroutineContext[Job])
        backHandler = null
        removeAllViews()
        val outer = UiComposer.current
        UiComposer.current = UiComposer(context, this, this)
        try {
            content()
        } finally {
            UiComposer.current = outer
        }
        effects.drop(composedEffects.size).forEach { it.second.cancel() }
        effects = composedEffects.toList()
        composedEffects.clear()
    }

    /** Composes again once [flow] moves on from the value that was read. */
    fun watch(flow: Flow<*>) {
        scope.launch(watching!!, CoroutineStart.UNDISPATCHED) {
            flow.drop(1).first()
            if (!pending) {
                pending = true
                post { recompose() }
            }
        }
    }

    /** Runs [block] while this call site (the n-th effect of a composition) keeps [key]. */
    fun effect(key: Any?, block: suspend CoroutineScope.() -> Unit) {
        val index = composedEffects.size
        val kept = effects.getOrNull(index)?.takeIf { it.first == key }
        if (kept == null) effects.getOrNull(index)?.second?.cancel()
        composedEffects.add(kept ?: (key to scope.launch(block = block)))
    }
}

/** Stand-ins for Compose's content colour and text style locals. */
object ContentLocals {
    @JvmField val COLOR = UiLocal(0L)
    @JvmField val STYLE = UiLocal(TextAppearance(0L, 14f, TextWeight.NORMAL))
}

interface ContentOwner

/** Provides a content colour and text style to its content, as Material's content providers do. */
object PrimaryRenderer {
    @JvmStatic fun render(color: Long, owner: ContentOwner, content: Function2<Any?, Any?, Any?>, context: ComposeContext, changed: Int) {
        val composer = context as UiComposer
        composer.provide(ContentLocals.COLOR, color) {
            composer.provide(ContentLocals.STYLE, owner) { content.invoke(composer, changed) }
        }
    }
}

/** A surface: a node in the given colour whose content takes the text style. */
object SecondaryRenderer {
    @JvmStatic fun render(color: Long, owner: ContentOwner, content: Function2<Any?, Any?, Any?>, context: ComposeContext, changed: Int) {
        val composer = context as UiComposer
        composer.node(ColumnPolicy(UiResources.DEFAULT_ARRANGEMENT, Gravity.START), EmptyModifier) {
            composer.currentNode().layout.setBackgroundColor(color.toInt())
            composer.provide(ContentLocals.STYLE, owner) { content.invoke(composer, changed) }
        }
    }
}

fun Scaffold(modifier: Modifier = Modifier, content: (ContentPadding) -> Unit) {
    val composer = UiComposer.current!!
    composer.node(ColumnPolicy(UiResources.DEFAULT_ARRANGEMENT, Gravity.START), Sizing.FILL_MAX_SIZE.then(modifier)) {
        content(ContentPadding(0f, 0f, 0f, 0f))
        MessageBar()
    }
}

fun Column(modifier: Modifier = Modifier, spacing: Float = 0f, alignment: Int = Gravity.START, content: () -> Unit) =
    UiComposer.current!!.node(ColumnPolicy(SpacedArrangement(spacing, null), alignment), modifier, content)

fun Text(text: String, modifier: Modifier = Modifier, color: Long = 0L, style: TextAppearance? = null) {
    val composer = UiComposer.current!!
    TextBlock.render(text, modifier, color, 0L, 0L, null, 0L, 0, true, 0, 0,
        style ?: composer.consume(ContentLocals.STYLE) as TextAppearance, composer, 0, 0, 0)
}

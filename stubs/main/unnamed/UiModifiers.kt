// Stand-ins for Compose's modifiers (UiModifier in Java, Modifier in Kotlin): a chain of elements
// that the UI stand-in applies to the Android view of a node: padding, fill, size, weight, vertical
// scroll, and insets (which the stand-in's screens don't have).
package unnamed

/**
 * A modifier is a list of elements: then concatenates two lists into a new chain, and each helper
 * returns a new chain with one element appended, which addLeaf applies in order.
 */
interface UiModifier {
    val elements: List<Any>

    fun then(other: UiModifier): UiModifier = ModifierChain(elements + other.elements)

    companion object : UiModifier {
        override val elements: List<Any> get() = emptyList()
    }
}

typealias Modifier = UiModifier

object EmptyModifier : UiModifier {
    override val elements: List<Any> = emptyList()
}

class ModifierChain(override val elements: List<Any>) : UiModifier

private fun UiModifier.with(element: Any): UiModifier = ModifierChain(elements + element)

class PaddingElement(val start: Float, val top: Float, val end: Float, val bottom: Float)

class FillElement(val width: Boolean, val height: Boolean)

class SizeElement(val width: Float, val height: Float)

class ScrollElement(val state: ScrollState)

class WeightModifier(val weight: Float, fill: Boolean) : UiModifier {
    override val elements: List<Any> = listOf(this)
}

class ScrollState

object Paddings {
    @JvmStatic fun withValues(modifier: UiModifier, padding: ContentPadding): UiModifier =
        modifier.with(PaddingElement(padding.start, padding.top, padding.end, padding.bottom))

    @JvmStatic fun symmetric(modifier: UiModifier, horizontal: Float, vertical: Float): UiModifier =
        modifier.with(PaddingElement(horizontal, vertical, horizontal, vertical))

    /** Bit 1 of [defaults] leaves [horizontal] at its default, 0. */
    @JvmStatic fun symmetricWithDefaults(modifier: UiModifier, horizontal: Float, vertical: Float, defaults: Int): UiModifier =
        symmetric(modifier, if (defaults and 1 != 0) 0f else horizontal, vertical)

    @JvmStatic fun all(modifier: UiModifier, all: Float): UiModifier = symmetric(modifier, all, all)
}

object Sizing {
    @JvmField val FILL_MAX_SIZE: UiModifier = EmptyModifier.with(FillElement(width = true, height = true))

    /**
     * The fraction is ignored, so this always fills the whole width, unlike Compose's
     * fillMaxWidth, which fills only that fraction.
     */
    @JvmStatic fun fillMaxWidth(modifier: UiModifier, fraction: Float): UiModifier = modifier.with(FillElement(width = true, height = false))

    @JvmStatic fun size(modifier: UiModifier, size: Float): UiModifier = modifier.with(SizeElement(size, size))
}

object Scrolling {
    @JvmStatic fun rememberState(composer: UiComposer) = ScrollState()

    @JvmStatic fun verticalScroll(modifier: UiModifier, state: ScrollState): UiModifier = modifier.with(ScrollElement(state))
}

object InsetHandling {
    @JvmStatic fun consumeInsets(modifier: UiModifier, padding: ContentPadding): UiModifier = modifier
}

object ModifierMaterializer {
    @JvmStatic fun materialize(composer: UiComposer, modifier: UiModifier): UiModifier = modifier
}

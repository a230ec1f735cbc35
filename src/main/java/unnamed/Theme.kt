/*
 * Holds the default colours and text styles as composition locals, and reads them back through
 * ThemeAccess with the current composer.
 */
package unnamed

/** The app's colours, ARGB in a long. */
class AppColors(
    @JvmField val accent: Long,
    @JvmField val bodyText: Long,
    @JvmField val secondaryText: Long,
    @JvmField val mutedText: Long,
    @JvmField val alertTitle: Long,
    @JvmField val alertBody: Long,
    @JvmField val warningContent: Long,
)

class AppTypography(
    @JvmField val titleStyle: TextAppearance,
    @JvmField val bodyStyle: TextAppearance,
    @JvmField val smallStyle: TextAppearance,
    @JvmField val introStyle: TextAppearance,
)

/**
 * The default palette, used when nothing else is provided. The values are ARGB longs in the order
 * of AppColors' fields.
 */
object ColorLocals {
    @JvmField
    val CURRENT =
        UiLocal(
            AppColors(
                0xFF1B5E20,
                0xFF212121,
                0xFF5F6368,
                0xFF80868B,
                0xFFB71C1C,
                0xFFC62828,
                0xFFE65100,
            )
        )
}

/**
 * Sizes run from 18f for titles, at HEADING weight, down to 12f for small text.
 */
object TypographyLocals {
    @JvmField
    val CURRENT =
        UiLocal(
            AppTypography(
                TextAppearance(0L, 18f, TextWeight.HEADING),
                TextAppearance(0L, 14f, TextWeight.NORMAL),
                TextAppearance(0L, 12f, TextWeight.NORMAL),
                TextAppearance(0L, 16f, TextWeight.NORMAL),
            )
        )
}

object ThemeAccess {
    /**
     * The cast throws ClassCastException if anything other than AppColors is provided under this
     * local.
     */
    @JvmStatic fun colors(composer: UiComposer) = composer.consume(ColorLocals.CURRENT) as AppColors

    @JvmStatic
    fun typography(composer: UiComposer) =
        composer.consume(TypographyLocals.CURRENT) as AppTypography
}

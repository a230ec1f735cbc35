// Stand-in for Compose's Density: the screen density and font scale that unit conversions use.
package unnamed

interface Density {
    fun getDensity(): Float

    fun getFontScale(): Float
}

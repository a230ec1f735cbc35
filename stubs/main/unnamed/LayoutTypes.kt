// Stand-ins for Compose's layout-side types that the app's code names: the density a layout
// was made at, and a list's orientation.
package unnamed

interface StyleSpec

enum class Direction { Vertical, Horizontal }

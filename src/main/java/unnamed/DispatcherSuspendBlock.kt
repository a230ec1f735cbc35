/*
 * Switches the held scope to a dispatcher picked by the index fixed at construction: 0 picks
 * Default, and any other index picks UserInput.
 */
package unnamed

internal class DispatcherSuspendBlock(
    private val scope: DispatchScope,
    private val switchIndex: Int
) {
    suspend operator fun invoke(scopeValue: ScopeValue) {
        when (switchIndex) {
            0 -> {
                scope.dispatch(DispatcherType.Default)
            }
            else -> {
                scope.dispatch(DispatcherType.UserInput)
            }
        }
    }
}

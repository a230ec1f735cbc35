/*
 * Declares value types for a setup and scheduling flow: its steps, prompt kind, pending action and
 * one immutable snapshot of progress, errors and outcome.
 */
package unnamed

enum class SetupStep { CheckingApplication, CheckingPrayerSchedule, CheckingLocation, Finishing }

enum class PromptKind { Location }

enum class PendingAction { RetrySchedule, RequestLocation }

class ScheduleResult

data class ScheduleState(
    val progress: Float,
    val step: SetupStep,
    val loading: Boolean,
    val needsLocation: Boolean,
    val prompt: PromptKind,
    val calculating: Boolean,
    val item: ScheduleResult?,
    val errorMessage: String?,
    val pendingAction: PendingAction?,
    val outcome: ScheduleResult?,
)

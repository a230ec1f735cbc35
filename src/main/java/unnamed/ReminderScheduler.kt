/*
 * Schedules one exact wake-up alarm per prayer today and posts a notification when one fires.
 * schedule gets today's times, stored or fetched, and subtracts the offset in minutes. It then
 * registers a broadcast to ReminderReceiver carrying the prayer name and time, and the receiver
 * creates its channel and posts the notification.
 */
package unnamed

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.project.prayerreminder.R
import java.time.LocalDate
import java.time.ZoneId

/** Sets an exact alarm for each of today's prayers still to come, its reminder offset before it. */
class ReminderScheduler(
    private val context: Context,
    private val prayerTimes: NotificationHelper,
    private val schedules: DeviceInfoProvider,
    private val settings: PrayerDao,
) {
    suspend fun schedule() {
        val today = LocalDate.now()
        val prayers = prayerTimes.timesFor(today).prayers()
        val offset = settings.current().offset
        val alarms = context.getSystemService(AlarmManager::class.java)!!
        val now = System.currentTimeMillis()
        prayers.forEachIndexed { index, (name, time) ->
            val intent =
                Intent(context, ReminderReceiver::class.java)
                    .putExtra(ReminderReceiver.PRAYER, name)
                    .putExtra(ReminderReceiver.TIME, time.toString())
            // The request code is the prayer's index, 0 to 4, so each prayer keeps its own
            // PendingIntent across runs. FLAG_UPDATE_CURRENT replaces that intent's extras.
            val pending =
                PendingIntent.getBroadcast(
                    context,
                    index,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            // Cancelling first removes an alarm left from an earlier run, including one whose new
            // time is past and so will not be set again.
            alarms.cancel(pending)
            // Example: Asr at 15:10 with an offset of 10 gives 15:00 local time; an offset of 0
            // fires at the prayer time itself.
            val at =
                today.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() -
                    offset * 60_000L
            // Reminders already past are skipped, not fired late.
            if (at > now) alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pending)
        }
    }
}

/** Shows the notification of a prayer's reminder. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(
            NotificationChannel(
                CHANNEL,
                context.getString(R.string.reminder_channel),
                NotificationManager.IMPORTANCE_HIGH,
            )
        )
        val prayer = intent.getStringExtra(PRAYER)
        val notification =
            Notification.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_success)
                .setContentTitle(
                    context.getString(R.string.reminder_title, prayer, intent.getStringExtra(TIME))
                )
                .setAutoCancel(true)
                .build()
        // The id comes from the prayer name, so a later reminder for the same prayer replaces the
        // earlier notification.
        manager.notify(prayer.hashCode(), notification)
    }

    companion object {
        const val CHANNEL = "prayer_reminders"
        const val PRAYER = "prayer"
        const val TIME = "time"
    }
}

/*
 * Keeps the prayer settings screen state in one MutableStateFlow, exposed read-only as stateView,
 * and turns user edits into saved preferences. Each state update retries compareAndSet around
 * PrayerSettingsState.copy until it lands, so concurrent updates are not lost. applyChange seeds
 * the pending draft with the saved value of one setting. handleEffect compares the draft with the
 * saved settings and either clears the first flag or starts a save. reportSyncResult logs the
 * outcome and stores it in state. Method and madhab changes go through a single sync job, while
 * interval and preference method are saved through launchSave.
 */
package unnamed;

import java.time.format.DateTimeFormatter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PrayerSettingsViewModel extends Task {
   public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd-MM-yyyy");
   public Job job;
   public final PrayerDao repository;
   public final NotificationHelper notificationSource;
   public final ReminderScheduler settingsCache;
   public final LocationProvider analytics;
   public final MutableStateFlow state;
   public final StateFlow<PrayerSettingsState> stateView;

   public PrayerSettingsViewModel(
      PrayerDao repository,
      NotificationHelper notificationSource,
      ReminderScheduler settingsCache,
      LocationProvider analytics
   ) {
      repository.getClass();
      notificationSource.getClass();
      settingsCache.getClass();
      analytics.getClass();
      super();
      this.repository = repository;
      this.notificationSource = notificationSource;
      this.settingsCache = settingsCache;
      this.analytics = analytics;
      // The initial state has its first flag set to true, which the update methods set back to
      // false. Its draft has no type and holds KemenagIndonesia, Shafi, interval 10 and English.
      this.state = StateFlowKt.MutableStateFlow(
         new PrayerSettingsState(
            true,
            false,
            new GeneralSettings(),
            new CalculationSettings(),
            new IntervalSettings(),
            new MethodSettings(),
            new SettingDraft(
               null, PrayerCalcSettings.KemenagIndonesia, PrayerSetting.Shafi, 10, PreferenceMethod.English
            ),
            null,
            null
         )
      );
      this.stateView = FlowKt.asStateFlow(this.state);
      CalculationSettings calculation = new CalculationSettings();
      IntervalSettings interval = new IntervalSettings();
      MethodSettings method = new MethodSettings();
      // Starts a coroutine in this model's scope right after construction, passing it fresh
      // calculation, interval and method settings objects.
      CoreUtils.launch(Scopes.of(this), null, new SuspendLambdaTask(this, calculation, interval, method, null, 12), 3);
   }

   public static final void reportSyncResult(PrayerSettingsViewModel viewModel, SyncResult result, String type) {
      // Logs a prayer_setting_sync event with the given type. The result is logged as success only
      // for PrayerSettingSyncSuccess; every other result is logged as failed.
      viewModel.analytics
         .logEvent(
            "prayer_setting_sync",
            new KeyValue("type", type),
            new KeyValue(
               "result",
               result == SyncResult.PrayerSettingSyncSuccess ? "success" : "failed"
            )
         );
      MutableStateFlow state = viewModel.state;

      while (true) {
         Object current = state.getValue();
         PrayerSettingsState settings = (PrayerSettingsState)current;
         // On success, the draft is cleared through SettingDraft.copy and the result is stored so
         // the screen can show it. On a lost race, the loop reads the state again.
         if (state.compareAndSet(current, PrayerSettingsState.copy(settings, false, null, null, null, SettingDraft.copy(settings.pendingChange, null, null, null, 0, null, 30), result, null, 317))) {
            return;
         }
      }
   }

   public final void handleEffect() {
      PrayerSettingsState current = (PrayerSettingsState)this.state.getValue();
      SettingDraft draft = current.pendingChange;
      CalculationSettings saved = current.calculationSettings;
      SettingType type = draft.type;
      // A draft with no type has nothing pending, so nothing happens.
      if (type != null) {
         switch (type.ordinal()) {
            case 0:
               // When the draft method equals the saved method there is nothing to save, so only
               // clearLoading runs.
               if (draft.method == saved.method) {
                  this.clearLoading();
               } else {
                  PrayerCalcSettings method = draft.method;
                  // Sends the new method together with the saved madhab so the sync receives both
                  // values.
                  this.saveSetting(method, saved.madhab, PreferenceKeys.CALCULATION_METHOD, method.code, "calculation_method");
               }
               break;
            case 1:
               if (draft.madhab == saved.madhab) {
                  this.clearLoading();
               } else {
                  PrayerSetting madhab = draft.madhab;
                  this.saveSetting(saved.method, madhab, PreferenceKeys.MADHAB, madhab.code, "madhab");
               }
               break;
            case 2:
               // The save runs in the background, and clearLoading runs at once without waiting
               // for it.
               this.launchSave(PreferenceKeys.INTERVAL, draft.interval, new SuspendBlock(this, current, null, 8));
               this.clearLoading();
               break;
            case 3:
               this.launchSave(PreferenceKeys.PREFERENCE_METHOD, draft.preferenceMethod.code, new PreferenceSaveAction(1, null));
               this.clearLoading();
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      }
   }

   /**
    * Same retry pattern as reportSyncResult, but no result is stored.
    */
   public final void clearLoading() {
      MutableStateFlow state;
      Object current;
      PrayerSettingsState settings;
      do {
         state = this.state;
         current = state.getValue();
         settings = (PrayerSettingsState)current;
      } while (
         !state.compareAndSet(
            current,
            PrayerSettingsState.copy(
               settings,
               false,
               null,
               null,
               null,
               SettingDraft.copy(settings.pendingChange, null, null, null, 0, null, 30),
               null,
               null,
               447
            )
         )
      );
   }

   public final void resetState() {
      MutableStateFlow state;
      Object current;
      do {
         // Unlike clearLoading, this passes null for the draft too, so the pending change is reset
         // along with the first flag.
         state = this.state;
      } while (!state.compareAndSet(current = state.getValue(), PrayerSettingsState.copy((PrayerSettingsState)current, false, null, null, null, null, null, null, 255)));
   }

   public final void applyChange(SettingType type) {
      while (true) {
         MutableStateFlow state = this.state;
         Object current = state.getValue();
         PrayerSettingsState settings = (PrayerSettingsState)current;
         // The draft is stamped with the chosen type and seeded from saved state. For example,
         // ordinal 2 copies intervalSettings.interval, so the edit starts from the current
         // interval.
         int ordinal = type.ordinal();
         SettingDraft draft;
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal != 3) {
                     throw new NoWhenBranchMatchedException();
                  }

                  draft = SettingDraft.copy(settings.pendingChange, type, null, null, 0, settings.methodSettings.preferenceMethod, 14);
               } else {
                  draft = SettingDraft.copy(settings.pendingChange, type, null, null, settings.intervalSettings.interval, null, 22);
               }
            } else {
               draft = SettingDraft.copy(settings.pendingChange, type, null, settings.calculationSettings.madhab, 0, null, 26);
            }
         } else {
            draft = SettingDraft.copy(settings.pendingChange, type, settings.calculationSettings.method, null, 0, null, 28);
         }

         if (state.compareAndSet(current, PrayerSettingsState.copy(settings, false, null, null, null, draft, null, null, 447))) {
            return;
         }
      }
   }

   public final void launchSave(PreferenceKey key, Object value, Function1 onSaved) {
      CoreUtils.launch(Scopes.of(this), null, new SuspendLambdaTask(this, key, value, onSaved, null), 3);
   }

   public final void saveSetting(PrayerCalcSettings method, PrayerSetting madhab, PreferenceKey key, int code, String type) {
      Job running = this.job;
      // Only one sync job runs at a time. A request made while the previous job is still active is
      // dropped, not queued.
      if (running == null || !running.isActive()) {
         this.job = CoreUtils.launch(Scopes.of(this), null, new PrayerSettingSync(this, type, method, madhab, key, code, null), 3);
      }
   }
}

/*
 * Builds, on each call to get(), one object of a singleton dependency graph, chosen by a pair of
 * numbers fixed at construction. The first group (switchId 0) holds the infrastructure: DAOs,
 * Gson, the network chain from logging interceptor to OkHttpClient to Retrofit to a PrayerApi
 * proxy, and a Room database built by hand. Every other switchId selects a second group of
 * repositories and view models. Each case gets its collaborators from the shared
 * SingletonComponent's providers rather than building them itself. Whether those providers cache
 * is decided outside this class.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.google.gson.Gson;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.project.prayerreminder.core.data.local.AppDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.NotImplementedError;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance stands for one binding: switchId picks the group and index picks the case inside
 * it, and get() builds that object through the component's other providers.
 */
public final class ServiceFactory implements Provider<Object> {
   /**
    * Holds the application context module and every provider get() reads; it is shared by all
    * instances built around the same component.
    */
   public final SingletonComponent component;
   /**
    * Case selector inside a group; values outside 0..16 in group 0, or outside 0..3 in the other
    * group, end in an AssertionError that carries the index.
    */
   public final int index;
   /**
    * 0 selects the infrastructure group; any other value, negative ones included, falls through to
    * the default group.
    */
   public final int switchId;

   /**
    * Only stores the three values; a bad combination is not detected here but only when get()
    * reaches a default branch.
    */
   public ServiceFactory(SingletonComponent component, int index, int switchId) {
      this.switchId = switchId;
      this.component = component;
      this.index = index;
   }

   /**
    * Returns a newly built object for this binding on every call, except where a case hands back
    * what another provider or the data store delegate returns; several cases end in Checks.fail
    * and return null.
    */
   @Override
   public final Object get() {
      switch (this.switchId) {
         case 0:
            switch (this.index) {
               case 0:
                  // The DAO wraps the configured ConfigProvider and the Gson from gsonProvider,
                  // which may differ from the Gson objects built in cases 2 and 6.
                  return new PrayerDao(
                     (ConfigProvider)this.component.configProvider.get(), (Gson)this.component.gsonProvider.get()
                  );
               case 1:
                  // The data store comes from a property delegate bound to the application
                  // context, using the first entry of the delegated property array.
                  return AppContextHolder.dataStoreDelegate
                     .getValue(
                        this.component.applicationContextModule.applicationContext, AppContextHolder.delegatedProperties[0]
                     );
               case 2:
                  // A default Gson is created on each call, so two calls give two separate
                  // instances.
                  return new Gson();
               case 3:
                  // Needs the application context plus three collaborators; getting them here
                  // triggers whatever bindings the component wires for them.
                  return new ReminderScheduler(
                     this.component.applicationContextModule.applicationContext,
                     (NotificationHelper)this.component.notificationHelperProvider.get(),
                     (DeviceInfoProvider)this.component.deviceInfoProviderProvider.get(),
                     (PrayerDao)this.component.prayerDaoProvider.get()
                  );
               case 4:
                  return new NotificationHelper(
                     (PrayerApi)this.component.prayerApiProvider.get(),
                     (RetrofitClient)this.component.retrofitClientProvider.get(),
                     (ApiConverter)this.component.apiConverterProvider.get(),
                     (PrayerDao)this.component.prayerDaoProvider.get()
                  );
               case 5:
                  // The Retrofit instance is fetched before validation, so the retrofit binding is
                  // built even when the API type later fails.
                  Retrofit retrofit = (Retrofit)this.component.retrofitProvider.get();
                  if (PrayerApi.class.isInterface()) {
                     // The API interface and every interface it extends must be free of type parameters
                     ArrayDeque<Class<?>> pending = new ArrayDeque<>(1);
                     pending.add(PrayerApi.class);
                     while (!pending.isEmpty()) {
                        Class<?> candidate = pending.removeFirst();
                        if (candidate.getTypeParameters().length != 0) {
                           StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                           message.append(candidate.getName());
                           if (candidate != PrayerApi.class) {
                              message.append(" which is an interface of ");
                              message.append(PrayerApi.class.getName());
                           }
                           throw new IllegalArgumentException(message.toString());
                        }
                        // Queues each direct super-interface; an ancestor reached by two paths is
                        // simply checked twice, which changes nothing.
                        Collections.addAll(pending, candidate.getInterfaces());
                     }
                     // Every method call on the returned proxy is handed to the ServiceProxyHandler built
                     // around the retrofit instance.
                     return (PrayerApi)Proxy.newProxyInstance(
                        PrayerApi.class.getClassLoader(), new Class[]{PrayerApi.class}, new ServiceProxyHandler(retrofit)
                     );
                  }
                  // A non-interface API type reaches here; Checks.fail is called and null is returned.
                  Checks.fail("API declarations must be interfaces.");
                  return null;
               case 6:
                  // The client from httpClientProvider carries the interceptor and timeouts set in
                  // case 7.
                  OkHttpClient httpClient = (OkHttpClient)this.component.httpClientProvider.get();
                  ArrayList converterFactoryList = new ArrayList();
                  ArrayList callAdapterFactoryList = new ArrayList();
                  HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                  // The base URL comes from the "prayer.api.url" system property with a built-in
                  // default; parsing with a null base means the value must be an absolute URL.
                  urlBuilder.parse$okhttp(null, System.getProperty("prayer.api.url", "https://api.aladhan.com/"));
                  HttpUrl url = urlBuilder.build();
                  List pathSegments = url.pathSegments();
                  // An empty last path segment means a trailing slash: a path "/v1/" gives
                  // segments ["v1", ""] and passes, while "/v1" gives ["v1"] and fails.
                  if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                     Checks.fail("baseUrl must end in /: " + url);
                     return null;
                  } else {
                     // A fresh Gson is built for the converter rather than taken from
                     // gsonProvider.
                     Gson gson = new Gson();
                     converterFactoryList.add(GsonConverterFactory.create(gson));
                     // The platform callback executor is handed to the default call adapter
                     // factories.
                     Executor callbackExecutor = Platform.callbackExecutor;
                     BuiltInFactories builtInFactories = Platform.builtInFactories;
                     // The local call adapter list is empty, so after the addAll the combined list
                     // holds only the platform defaults.
                     ArrayList allCallAdapterFactories = new ArrayList(callAdapterFactoryList);
                     List callAdapterFactories = builtInFactories.createDefaultCallAdapterFactories(callbackExecutor);
                     allCallAdapterFactories.addAll(callAdapterFactories);
                     List converterFactories = builtInFactories.createDefaultConverterFactories();
                     int converterFactoriesSize = converterFactories.size();
                     // Sized for the one BuiltInConverters entry, the local converter factories and the
                     // defaults, added in that order.
                     ArrayList allConverterFactories = new ArrayList(1 + converterFactoriesSize + converterFactoryList.size());
                     // Order in the final list is BuiltInConverters first, then the Gson factory,
                     // then the platform defaults; with one default this gives three entries,
                     // matching the capacity computed above.
                     allConverterFactories.add(new BuiltInConverters(0));
                     allConverterFactories.addAll(converterFactoryList);
                     allConverterFactories.addAll(converterFactories);
                     // Retrofit receives read-only views of both lists.
                     List unmodifiableList = Collections.unmodifiableList(allConverterFactories);
                     List unmodifiableList2 = Collections.unmodifiableList(allCallAdapterFactories);
                     callAdapterFactories.size();
                     return new Retrofit(httpClient, url, unmodifiableList, unmodifiableList2);
                  }
               case 7:
                  // The interceptor from loggingInterceptorProvider is added as an application
                  // interceptor on a new builder.
                  HttpLoggingInterceptor loggingInterceptor =
                     (HttpLoggingInterceptor)this.component.loggingInterceptorProvider.get();
                  OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                  clientBuilder.interceptors().add(loggingInterceptor);
                  // Read and write timeouts are stored in milliseconds, so 30000 is 30 seconds
                  // each; the connect timeout keeps the builder's default.
                  clientBuilder.setReadTimeout$okhttp(30000);
                  clientBuilder.setWriteTimeout$okhttp(30000);
                  return new OkHttpClient(clientBuilder);
               case 8:
                  // Level NONE means the interceptor is installed in case 7 but logs nothing.
                  HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                  interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                  return interceptor;
               case 9:
                  // The DAO is taken from the database the appDatabaseProvider supplies;
                  // checkNotNullFromProvides throws if the database returns null.
                  Object prayerTimeDao = ((AppDatabase)this.component.appDatabaseProvider.get()).prayerTimeDao();
                  Preconditions.checkNotNullFromProvides(prayerTimeDao);
                  return prayerTimeDao;
               case 10:
                  // The database is built against the application context, not an activity
                  // context.
                  Context appContext = this.component.applicationContextModule.applicationContext;
                  // When the name is blank, the build is skipped and the case ends at the
                  // null-or-empty-name message below.
                  if (!StringsKt.isBlank("prayer_reminder_db")) {
                     // All builder inputs stay empty: no callbacks, type converters, migration
                     // exclusions or auto migration specs, so the checks below work on empty
                     // collections.
                     ArrayList callbacks = new ArrayList();
                     ArrayList typeConverters = new ArrayList();
                     MigrationContainer migrationContainer = new MigrationContainer(22);
                     Set migrationNotRequiredFrom = new LinkedHashSet();
                     LinkedHashSet migrationStartAndEndVersions = new LinkedHashSet();
                     ArrayList autoMigrationSpecs = new ArrayList();
                     KClass databaseClass = Reflection.getOrCreateKotlinClass(AppDatabase.class);
                     Executor defaultExecutor = ArchTaskExecutor.ioThreadExecutor;
                     // The set was created empty a few lines up, so this consistency check does
                     // nothing on this path.
                     if (!migrationStartAndEndVersions.isEmpty()) {
                        Iterator versions = migrationStartAndEndVersions.iterator();
                        while (versions.hasNext()) {
                           int version = ((Number)versions.next()).intValue();
                           if (migrationNotRequiredFrom.contains(version)) {
                              Checks.fail(
                                 "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: " + version);
                              return null;
                           }
                        }
                     }

                     OpenHelperFactory openHelperFactory = new OpenHelperFactory(12);
                     // Any result that is not an ActivityManager, including null, is treated as
                     // having no manager and so chooses TRUNCATE.
                     Object activityService = appContext.getSystemService("activity");
                     ActivityManager activityManager;
                     if (activityService instanceof ActivityManager) {
                        activityManager = (ActivityManager)activityService;
                     } else {
                        activityManager = null;
                     }

                     // Low-RAM devices fall back to the truncate journal
                     JournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice()
                        ? JournalMode.WRITE_AHEAD_LOGGING
                        : JournalMode.TRUNCATE;

                     // defaultExecutor fills two executor slots, so later reads of
                     // config.queryExecutor and config.transactionExecutor both lead back to the
                     // IO thread executor.
                     DatabaseConfiguration config = new DatabaseConfiguration(
                        appContext,
                        "prayer_reminder_db",
                        openHelperFactory,
                        migrationContainer,
                        callbacks,
                        false,
                        journalMode,
                        defaultExecutor,
                        defaultExecutor,
                        null,
                        false,
                        true,
                        migrationNotRequiredFrom,
                        null,
                        null,
                        null,
                        typeConverters,
                        autoMigrationSpecs,
                        true,
                        null,
                        null
                     );

                     // Derive the name of the generated "<Database>_Impl" class
                     Class databaseJavaClass = JvmClassMappingKt.getJavaClass(databaseClass);
                     // Starts empty and stays empty when the class has no package or the package
                     // reports no name.
                     String packageName = "";
                     Package databasePackage = databaseJavaClass.getPackage();
                     if (databasePackage != null) {
                        String name = databasePackage.getName();
                        if (name != null) {
                           packageName = name;
                        }
                     }
                     String canonicalName = databaseJavaClass.getCanonicalName();
                     // For com.project.prayerreminder.core.data.local.AppDatabase the package
                     // prefix and dot are cut, giving "AppDatabase" and then "AppDatabase_Impl"; a
                     // nested Outer.Inner would become "Outer_Inner_Impl".
                     String simpleName = (packageName.length() != 0
                        ? canonicalName.substring(packageName.length() + 1)
                        : canonicalName).replace('.', '_');
                     String implName = simpleName.concat("_Impl");

                     Object instance;
                     try {
                        // Loads and initialises the class through the database class's own loader,
                        // prefixing the package again unless it is empty.
                        Class<?> implClass = Class.forName(
                           packageName.length() == 0 ? implName : packageName + "." + implName,
                           true,
                           databaseJavaClass.getClassLoader()
                        );
                        // Null parameter and argument arrays select and call the no-argument
                        // constructor.
                        instance = implClass.getDeclaredConstructor((Class<?>[])null).newInstance((Object[])null);
                     } catch (ClassNotFoundException e) {
                        throw new RuntimeException(
                           "Cannot find implementation for " + databaseJavaClass.getCanonicalName() + ". "
                              + implName
                              + " does not exist. Is Room annotation processor correctly configured?",
                           e
                        );
                     } catch (IllegalAccessException e) {
                        throw new RuntimeException("Cannot access the constructor " + databaseJavaClass.getCanonicalName(), e);
                     } catch (InstantiationException e) {
                        throw new RuntimeException("Failed to create an instance of " + databaseJavaClass.getCanonicalName(), e);
                     } catch (NoSuchMethodException | InvocationTargetException e) {
                        // These two are rethrown unchanged through sneakyThrow; the throw keyword
                        // lets the compiler see that this branch never falls through.
                        throw ServiceFactory.<RuntimeException>sneakyThrow(e);
                     }

                     RoomDatabase database = (RoomDatabase)instance;
                     database.j = true;

                     RoomOpenDelegate openHelper;
                     // A NotImplementedError from createOpenDelegate() is handled the same as it
                     // returning null.
                     try {
                        openHelper = database.createOpenDelegate();
                     } catch (NotImplementedError e) {
                        openHelper = null;
                     }

                     // Without an open helper this branch builds the connection manager from the fallback and then
                     // throws, so it never returns a database.
                     if (openHelper == null) {
                        OpenHelperFallback openHelperFallback = new OpenHelperFallback(8, database);
                        TransactionFunction transactionFunction = new TransactionFunction(
                           2,
                           database,
                           RoomDatabaseKt.class,
                           "compatTransactionCoroutineExecute",
                           "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                           1,
                           0,
                           2
                        );
                        new RoomConnectionManager(config, openHelperFallback, transactionFunction);
                        throw null;
                     }

                     // The transaction function is bound to this database and is passed with the
                     // open helper into the connection manager stored on the database.
                     TransactionFunction transactionFunction = new TransactionFunction(
                        2,
                        database,
                        RoomDatabaseKt.class,
                        "compatTransactionCoroutineExecute",
                        "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                        1,
                        0,
                        3
                     );
                     // connectionManager is set here and read back further down, where a null
                     // value would raise an uninitialized property error.
                     database.connectionManager = new RoomConnectionManager(config, openHelper, transactionFunction);
                     database.invalidationTracker = database.createInvalidationTracker();

                     // Match every required auto migration spec with one supplied in the configuration
                     LinkedHashMap autoMigrationSpecMap = new LinkedHashMap();
                     Set requiredSpecs = database.getRequiredAutoMigrationSpecClasses();
                     List specs = config.autoMigrationSpecs;
                     int specCount = specs.size();
                     boolean[] usedSpecs = new boolean[specCount];
                     Iterator requiredSpecIterator = requiredSpecs.iterator();
                     while (requiredSpecIterator.hasNext()) {
                        KClass spec = (KClass)requiredSpecIterator.next();
                        int foundSpec = -1;
                        for (int position = specs.size() - 1; position >= 0; position--) {
                           if (spec.isInstance(specs.get(position))) {
                              usedSpecs[position] = true;
                              foundSpec = position;
                              break;
                           }
                        }
                        // A required spec with no supplied match stops the build through
                        // Checks.fail and a null result.
                        if (foundSpec < 0) {
                           Checks.fail("A required auto migration spec (" + spec.getQualifiedName()
                              + ") is missing in the database configuration.");
                           return null;
                        }
                        autoMigrationSpecMap.put(spec, specs.get(foundSpec));
                     }

                     // Every supplied spec must have been used by some required spec; with the
                     // empty list built here this loop has nothing to check.
                     for (int position = specs.size() - 1; position >= 0; position--) {
                        if (position >= specCount || !usedSpecs[position]) {
                           Checks.fail("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                           return null;
                        }
                     }

                     // Any auto migration the database reports leads to the exception from
                     // AutoMigrations.unsupported, so the build only proceeds when there are none.
                     Iterator autoMigrations = database.createAutoMigrations(autoMigrationSpecMap).iterator();
                     if (autoMigrations.hasNext()) {
                        throw AutoMigrations.unsupported(autoMigrations);
                     }

                     // Match every required type converter with one supplied in the configuration
                     LinkedHashMap requiredConverters = database.getRequiredTypeConverterClasses();
                     List converters = config.typeConverters;
                     boolean[] usedConverters = new boolean[converters.size()];
                     for (Map.Entry entry : (Set<Map.Entry>)requiredConverters.entrySet()) {
                        KClass owner = (KClass)entry.getKey();
                        for (KClass converterClass : (List<KClass>)entry.getValue()) {
                           int foundConverter = -1;
                           for (int position = converters.size() - 1; position >= 0; position--) {
                              if (converterClass.isInstance(converters.get(position))) {
                                 usedConverters[position] = true;
                                 foundConverter = position;
                                 break;
                              }
                           }
                           // A match is stored on the database keyed by the converter class and
                           // the search moves to the next required class.
                           if (foundConverter >= 0) {
                              database.typeConverters.put(converterClass, converters.get(foundConverter));
                              continue;
                           }
                           Checks.fail("A required type converter (" + converterClass.getQualifiedName() + ") for " + owner.getQualifiedName()
                              + " is missing in the database configuration.");
                           return null;
                        }
                     }

                     // Unlike the spec check, an unused supplied converter raises
                     // IllegalArgumentException directly instead of going through Checks.fail.
                     for (int position = converters.size() - 1; position >= 0; position--) {
                        if (!usedConverters[position]) {
                           throw new IllegalArgumentException(
                              "Unexpected type converter " + converters.get(position)
                                 + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                           );
                        }
                     }

                     // The query executor comes from the configuration's query executor and the
                     // transaction executor wraps its transaction executor; each is checked for null before use.
                     database.internalQueryExecutor = config.queryExecutor;
                     database.internalTransactionExecutor = new TransactionExecutor(config.transactionExecutor);
                     Executor queryExecutor = database.internalQueryExecutor;
                     if (queryExecutor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("internalQueryExecutor");
                        throw null;
                     }
                     // database.coroutineScope is assigned inside this expression, and the
                     // transaction context below is derived from its context, so these two steps must keep this
                     // order.
                     CoroutineContext coroutineContext = (database.coroutineScope = CoroutineScopeKt.CoroutineScope(
                        ExecutorsKt.from(queryExecutor).plus(SupervisorKt.SupervisorJob((Job)null))
                     )).getCoroutineContext();
                     TransactionExecutor transactionExecutor = database.internalTransactionExecutor;
                     if (transactionExecutor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("internalTransactionExecutor");
                        throw null;
                     }
                     // The transaction context starts from the scope's context and adds a
                     // dispatcher over the transaction executor, which replaces the query
                     // dispatcher element in that context.
                     database.transactionContext = coroutineContext.plus(ExecutorsKt.from(transactionExecutor));

                     RoomConnectionManager connectionManager = database.connectionManager;
                     if (connectionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                     }
                     // Unwrap delegating drivers until one of the wanted kind is found
                     SQLiteDriver driver = connectionManager.driver;
                     // A DelegatingDriver is unwrapped one level per pass; any other driver of the
                     // wrong kind ends the loop with null, so a plain non-Android driver yields
                     // null.
                     while (driver != null && !(driver instanceof AndroidSQLiteDriver)) {
                        driver = driver instanceof DelegatingDriver ? ((DelegatingDriver)driver).getDelegate() : null;
                     }
                     // The value is either null or an AndroidSQLiteDriver, so this cast does not
                     // throw.
                     AndroidSQLiteDriver unwrappedDriver = (AndroidSQLiteDriver)driver;

                     RoomConnectionManager currentConnectionManager = database.connectionManager;
                     if (currentConnectionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                     }
                     // Same unwrapping, stopping at a SupportSQLiteDriver instead.
                     SQLiteDriver compatDriver = currentConnectionManager.driver;
                     while (compatDriver != null && !(compatDriver instanceof SupportSQLiteDriver)) {
                        compatDriver = compatDriver instanceof DelegatingDriver ? ((DelegatingDriver)compatDriver).getDelegate() : null;
                     }
                     // As above, the cast sees only null or a SupportSQLiteDriver.
                     SupportSQLiteDriver unwrappedCompatDriver = (SupportSQLiteDriver)compatDriver;
                     // The fully configured instance is returned, with its executors, scope,
                     // transaction context and type converters set.
                     return (AppDatabase)database;
                  }

                  // Reached only when the database name is blank.
                  Checks.fail("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                  return null;
               case 11:
                  // Same pattern as case 9, reading the settings DAO from the database binding.
                  Object prayerSettingsDao = ((AppDatabase)this.component.appDatabaseProvider.get()).prayerSettingsDao();
                  Preconditions.checkNotNullFromProvides(prayerSettingsDao);
                  return prayerSettingsDao;
               case 12:
                  // The device info provider depends only on the calendar DAO from
                  // calendarDaoProvider.
                  return new DeviceInfoProvider(
                     (CalendarDao)this.component.calendarDaoProvider.get()
                  );
               case 13:
                  // Same pattern as cases 9 and 11 for the calendar DAO.
                  Object calendarDao = ((AppDatabase)this.component.appDatabaseProvider.get()).calendarDao();
                  Preconditions.checkNotNullFromProvides(calendarDao);
                  return calendarDao;
               case 14:
                  // Both location and time zone providers are built on the application context, a
                  // new instance per call.
                  return new LocationProvider(this.component.applicationContextModule.applicationContext);
               case 15:
                  return new TimeZoneProvider(this.component.applicationContextModule.applicationContext);
               case 16:
                  // Takes no dependencies.
                  return new ClockProvider();
               default:
                  // Any index outside 0..16 in this group lands here.
                  throw new AssertionError(this.index);
            }
         default:
            // The second group builds repositories and view models from the infrastructure
            // bindings above, read through the same component.
            SingletonComponent component = this.component;
            switch (this.index) {
               case 0:
                  // The repository combines notification helper, device info, prayer DAO,
                  // scheduler and location provider, each fetched on every call.
                  return new CalendarRepository(
                     (NotificationHelper)component.notificationHelperProvider.get(),
                     (DeviceInfoProvider)component.deviceInfoProviderProvider.get(),
                     (PrayerDao)component.prayerDaoProvider.get(),
                     (ReminderScheduler)component.reminderSchedulerProvider.get(),
                     (LocationProvider)component.locationProviderProvider.get()
                  );
               case 1:
                  // Adds the time zone and clock providers to the common notification, DAO and
                  // location collaborators.
                  return new LocationResolver(
                     (NotificationHelper)component.notificationHelperProvider.get(),
                     (PrayerDao)component.prayerDaoProvider.get(),
                     (TimeZoneProvider)component.timeZoneProviderProvider.get(),
                     (ClockProvider)component.clockProviderProvider.get(),
                     (LocationProvider)component.locationProviderProvider.get()
                  );
               case 2:
                  // The settings view model gets the DAO, notification helper, scheduler and
                  // location provider in the order its constructor takes them.
                  return new PrayerSettingsViewModel(
                     (PrayerDao)component.prayerDaoProvider.get(),
                     (NotificationHelper)component.notificationHelperProvider.get(),
                     (ReminderScheduler)component.reminderSchedulerProvider.get(),
                     (LocationProvider)component.locationProviderProvider.get()
                  );
               case 3:
                  // The schedule view model also takes the clock provider, in addition to the
                  // settings view model's collaborators.
                  return new PrayerScheduleViewModel(
                     (NotificationHelper)component.notificationHelperProvider.get(),
                     (PrayerDao)component.prayerDaoProvider.get(),
                     (ReminderScheduler)component.reminderSchedulerProvider.get(),
                     (ClockProvider)component.clockProviderProvider.get(),
                     (LocationProvider)component.locationProviderProvider.get()
                  );
               default:
                  // Any index outside 0..3 in the default group lands here.
                  throw new AssertionError(this.index);
            }
      }
   }

   // Rethrows a checked exception without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

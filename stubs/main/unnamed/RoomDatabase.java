package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for Room's RoomDatabase: its coroutine scope and transaction context, executors,
 * connection manager, table tracker and type converters. A generated subclass gives its open
 * delegate and tracker, and may require auto-migration specs, give auto migrations and require
 * type converters.
 */
public abstract class RoomDatabase {
   public CoroutineScope coroutineScope;
   public CoroutineContext transactionContext;
   public Executor internalQueryExecutor;
   public TransactionExecutor internalTransactionExecutor;
   public RoomConnectionManager connectionManager;
   public TableTracker invalidationTracker;
   public final LinkedHashMap typeConverters = new LinkedHashMap();
   public boolean j;

   public abstract RoomOpenDelegate createOpenDelegate();

   public abstract TableTracker createInvalidationTracker();

   public Set getRequiredAutoMigrationSpecClasses() {
      return new LinkedHashSet();
   }

   public List createAutoMigrations(Map specs) {
      return new ArrayList();
   }

   public LinkedHashMap getRequiredTypeConverterClasses() {
      return new LinkedHashMap();
   }

   public final SQLiteDatabase db() {
      return ((SupportSQLiteDriver)this.connectionManager.driver).helper.getWritableDatabase();
   }
}

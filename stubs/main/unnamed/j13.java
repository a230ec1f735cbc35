package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Stand-in for Room's RoomDatabase (j13): its coroutine context (a) and transaction context (b),
 * query executor (c_2), transaction executor (d), connection manager (e), table tracker (f) and
 * type converters (i). A generated subclass gives its open delegate (c) and tracker (b), and may
 * require auto-migration specs (e), give auto migrations (a) and require type converters (f).
 */
public abstract class j13 {
   public k13 a;
   public fd0 b;
   public Executor c_2;
   public cu3 d;
   public nh0 e;
   public TableTracker f;
   public final LinkedHashMap i = new LinkedHashMap();
   public boolean j;

   public abstract ft0 c();

   public abstract TableTracker b();

   public Set e() {
      return new LinkedHashSet();
   }

   public List a(Map specs) {
      return new ArrayList();
   }

   public LinkedHashMap f() {
      return new LinkedHashMap();
   }

   public final SQLiteDatabase db() {
      return ((ql)this.e.g).helper.getWritableDatabase();
   }
}

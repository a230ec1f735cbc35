/*
 * Turns a two-argument Kotlin function call into a call on one of two renderers, picked by the
 * kind field set at construction: kind 0 goes to PrimaryRenderer and any other value to
 * SecondaryRenderer. Both paths cast the first argument to ComposeContext and pass the stored id,
 * owner and delegate with flags built from arity.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArgForwardingLambda implements Function2 {
   public final int kind;
   public final long id;
   public final ContentOwner owner;
   public final Function2 delegate;
   public final int arity;

   public ArgForwardingLambda(long id, ContentOwner owner, Function2 delegate, int arity, int kind) {
      this.kind = kind;
      this.id = id;
      this.owner = owner;
      this.delegate = delegate;
      this.arity = arity;
   }

   @Override
   public final Object invoke(Object context, Object flags) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      int arity = this.arity;
      switch (kind) {
         case 0: {
            // The second argument is unboxed only to check its type. Its value is never used.
            ComposeContext composer = (ComposeContext)context;
            ((Integer)flags).intValue();
            // The changed value comes from the stored arity with its lowest bit forced on. For
            // example, arity 6 gives 7 before ComposeFlags.update.
            int changed = ComposeFlags.update(arity | 1);
            PrimaryRenderer.render(this.id, this.owner, this.delegate, composer, changed);
            return unit;
         }
         default: {
            ComposeContext composer = (ComposeContext)context;
            ((Integer)flags).getClass();
            int changed = ComposeFlags.update(arity | 1);
            SecondaryRenderer.render(this.id, this.owner, this.delegate, composer, changed);
            return unit;
         }
      }
   }
}

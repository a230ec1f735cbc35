package unnamed;

import kotlin.jvm.internal.Lambda;

/** Stand-in name for Kotlin's compiled-lambda base class, with the lambda's arity. */
public abstract class LambdaBase extends Lambda {
   protected LambdaBase(int arity) {
      super(arity);
   }
}

package unnamed;

/** Stand-in for a library's holder of up to six related values. */
public final class ValueGroup {
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;

   public ValueGroup(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }
}

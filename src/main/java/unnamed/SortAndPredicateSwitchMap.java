/*
 * Builds two lookup arrays sized to the current number of constants in SortDescriptor.Order and
 * Predicate.Operator, each read at a constant's ordinal to get the case number a switch over that
 * enum uses.
 */
package unnamed;

import com.calroto.sdk.query.Predicate;
import com.calroto.sdk.query.SortDescriptor;

/**
 * Maps the ordinals of SortDescriptor.Order and Predicate.Operator to the
 * case numbers used by {@code switch} statements over them.
 */
public class SortAndPredicateSwitchMap {  
  public static final int[] $SwitchMap$com$layer$sdk$query$SortDescriptor$Order = new int[SortDescriptor.Order.values().length];

  /**
   * Declared final without an initializer, so it must be assigned exactly once in the static
   * block, after the Order entries are filled.
   */
  public static final int[] $SwitchMap$com$layer$sdk$query$Predicate$Operator;

  static {
    // A constant missing from the enum at run time throws NoSuchFieldError, caught per entry, so
    // its slot stays 0, matching no case.
    try {
      $SwitchMap$com$layer$sdk$query$SortDescriptor$Order[SortDescriptor.Order.ASCENDING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$layer$sdk$query$SortDescriptor$Order[SortDescriptor.Order.DESCENDING.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$layer$sdk$query$Predicate$Operator = new int[Predicate.Operator.values().length];
    try {
      $SwitchMap$com$layer$sdk$query$Predicate$Operator[Predicate.Operator.EQUAL_TO.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$layer$sdk$query$Predicate$Operator[Predicate.Operator.NOT_EQUAL_TO.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$layer$sdk$query$Predicate$Operator[Predicate.Operator.LESS_THAN.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$layer$sdk$query$Predicate$Operator[Predicate.Operator.LESS_THAN_OR_EQUAL_TO.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$layer$sdk$query$Predicate$Operator[Predicate.Operator.GREATER_THAN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$layer$sdk$query$Predicate$Operator[Predicate.Operator.GREATER_THAN_OR_EQUAL_TO.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      // Operators are numbered 1 to 8 in the order written here; for example, a switch over IN
      // reads slot IN.ordinal() and gets 7.
      $SwitchMap$com$layer$sdk$query$Predicate$Operator[Predicate.Operator.IN.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$layer$sdk$query$Predicate$Operator[Predicate.Operator.NOT_IN.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
  }
}

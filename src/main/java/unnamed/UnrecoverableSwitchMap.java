package unnamed;

/**
 * Switch lookup table for {@link RetryKind} constants.
 */
public class UnrecoverableSwitchMap
{
  /**
   * Only UNRECOVERABLE maps to case 1. Every other constant reads 0.
   */
  public static final int[] $SwitchMap$unnamed$RetryKind = new int[RetryKind.values().length];

  static
  {
    try
    {
      $SwitchMap$unnamed$RetryKind[RetryKind.UNRECOVERABLE.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
  }
}

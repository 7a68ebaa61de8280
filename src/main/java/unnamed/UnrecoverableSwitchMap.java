package unnamed;

/**
 * Switch lookup table for {@link ErrorType} constants.
 */
public class UnrecoverableSwitchMap
{
  /**
   * Only UNRECOVERABLE maps to case 1. Every other constant reads 0.
   */
  public static final int[] $SwitchMap$unnamed$RetryKind = new int[ErrorType.values().length];

  static
  {
    try
    {
      $SwitchMap$unnamed$RetryKind[ErrorType.UNRECOVERABLE.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
  }
}

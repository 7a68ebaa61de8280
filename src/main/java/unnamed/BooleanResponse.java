/*
 * Wraps a plain response body as a flag that is true only when the body is exactly "1"; null or
 * any other text gives false.
 */
package unnamed;

public class BooleanResponse extends ApiResult {
  private final boolean enabled;

  public BooleanResponse(String responseBody) {
    this.enabled = "1".equals(responseBody);
  }

  public boolean isEnabled() {
    return enabled;
  }
}

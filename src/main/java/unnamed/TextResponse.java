/*
 * Holds a raw response body as text, unchanged and possibly null.
 */
package unnamed;

public class TextResponse extends ApiResult {
  private final String text;

  public TextResponse(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}

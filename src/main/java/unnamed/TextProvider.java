package unnamed;

/**
 * Supplies a piece of text; each implementer decides what it returns.
 */
public interface TextProvider {

    /**
     * @return the text
     */
    String getText();

}

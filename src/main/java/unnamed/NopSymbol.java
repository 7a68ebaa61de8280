/*
 * Shared symbol whose name is always "NOP", whatever name was requested.
 */
package unnamed;

public class NopSymbol extends NamedSymbol {
    public static final NopSymbol INSTANCE = new NopSymbol();

    protected NopSymbol() {
    }

    @Override public String getName2() {
        return "NOP";
    }
}

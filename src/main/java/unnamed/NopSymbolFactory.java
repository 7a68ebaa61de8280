/*
 * Ignores the requested name, null included, returning the shared NopSymbol.
 */
package unnamed;

public class NopSymbolFactory implements SymbolFactory {
    @Override public SymbolType symbolFor(String symbolName) {
        return NopSymbol.INSTANCE;
    }
}

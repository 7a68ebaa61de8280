// Stands in for slf4j's LoggerFactory: the logger for a name, from the factory that the bound
// library (LibraryInfo) holds.
package unnamed;

public final class Symbols {
    private Symbols() {
    }

    public static SymbolType symbolFor(String name) {
        return LibraryInfo.getInstance().getFactory().symbolFor(name);
    }
}

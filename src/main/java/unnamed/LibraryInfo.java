/*
 * Singleton that reports a version string and the symbol factory in use, which is always a
 * NopSymbolFactory, so every symbol obtained through it is NopSymbol.INSTANCE.
 */
package unnamed;

public class LibraryInfo {
    private static final LibraryInfo INSTANCE = new LibraryInfo();
    public static String version = "1.6.99";
    private static final String factoryClassName = NopSymbolFactory.class.getName();
    private final SymbolFactory factory = new NopSymbolFactory();

    public static final LibraryInfo getInstance() {
        return INSTANCE;
    }

    private LibraryInfo() {
    }

    public SymbolFactory getFactory() {
        return factory;
    }

    public String getFactoryClassName() {
        return factoryClassName;
    }
}

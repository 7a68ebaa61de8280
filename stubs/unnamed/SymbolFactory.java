// Stands in for slf4j's logger factory interface (ILoggerFactory): the logger for a name.
package unnamed;

public interface SymbolFactory {
    SymbolType symbolFor(String name);
}

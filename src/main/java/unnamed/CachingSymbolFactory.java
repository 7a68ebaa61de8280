/*
 * Hands out one Symbol per name, created on first request and shared through a concurrent map;
 * getSymbols returns a snapshot list of the cached symbols and clear empties the cache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CachingSymbolFactory implements SymbolFactory {
    final ConcurrentMap<String, Symbol> symbols = new ConcurrentHashMap<String, Symbol>();

    @Override public SymbolType symbolFor(String name) {
        Symbol symbol = symbols.get(name);
        if (symbol == null) {
            symbol = new Symbol(name);
            Symbol existentSymbol;
            // If another thread stored a Symbol for this name after the get, putIfAbsent returns
            // that one and the new instance is dropped, so each name keeps a single Symbol.
            if ((existentSymbol = symbols.putIfAbsent(name, symbol)) != null) {
                symbol = existentSymbol;
            }
        }
        return symbol;
    }

    public List<Symbol> getSymbols() {
        return new ArrayList<Symbol>(symbols.values());
    }

    public void clear() {
        symbols.clear();
    }
}

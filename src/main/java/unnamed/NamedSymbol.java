package unnamed;

import org.slf4j.Logger;

/**
 * The printed form uses getName2(), so it shows whatever name the subclass reports.
 */
public abstract class NamedSymbol extends SymbolBase implements Logger {
    @Override public String toString() {
        return getClass().getName() + "(" + getName2() + ")";
    }
}

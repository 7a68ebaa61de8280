/*
 * toString gives the runtime class name and getName2() in parentheses.
 */
package unnamed;

public abstract class NamedSymbol extends SymbolBase implements SymbolType {
    @Override public String toString() {
        return getClass().getName() + "(" + getName2() + ")";
    }
}

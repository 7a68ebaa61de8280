/*
 * Named symbol whose equality and hash depend only on its name, so same-named instances work as
 * the same map key; a resolved target can be attached later.
 */
package unnamed;

public class Symbol implements SymbolType {
    /**
     * Volatile, so a target set by one thread is seen by others reading the field.
     */
    private volatile SymbolType resolved;
    private final String name;

    public Symbol(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance never equals a Symbol, even with the same
        // name.
        if (o == null || getClass() != o.getClass()) return false;

        Symbol symbol = (Symbol) o;

        if (!name.equals(symbol.name)) return false;

        return true;
    }

    @Override public int hashCode() {
        return name.hashCode();
    }

    public void setResolved(SymbolType resolvedSymbol) {
        this.resolved = resolvedSymbol;
    }
}

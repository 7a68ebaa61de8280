/*
 * Base for named symbols; on deserialization readResolve replaces the read object with whatever
 * Symbols.symbolFor returns for its name.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;

abstract class SymbolBase implements SymbolType, Serializable {
    protected String name;

    public String getName2() {
        return name;
    }

    protected Object readResolve() throws ObjectStreamException {
        return Symbols.symbolFor(getName2());
    }
}

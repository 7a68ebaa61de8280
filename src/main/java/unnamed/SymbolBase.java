package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class SymbolBase implements Logger, Serializable {
    protected String name;

    public String getName2() {
        return name;
    }

    /**
     * After deserialization, the read copy is replaced by the instance LoggerFactory.getLogger
     * returns for the same name.
     */
    protected Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName2());
    }
}

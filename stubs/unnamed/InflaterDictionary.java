// Stands in for the messaging SDK: the SPDY header compression dictionary.
package unnamed;

class InflaterDictionary {
    static final byte[] DICTIONARY = new byte[0];
}

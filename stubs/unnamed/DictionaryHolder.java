// Stands in for the messaging SDK: the SPDY header reader that owns a dictionary inflater.
package unnamed;

class DictionaryHolder {
}

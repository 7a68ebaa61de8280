/*
 * Extends Inflater so that a preset dictionary is supplied on demand: when an inflate produces no
 * output because the stream needs a dictionary, it sets InflaterDictionary.DICTIONARY and tries
 * again once.
 */
package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

class DictionaryInflater extends Inflater {
    final DictionaryHolder outer;

    DictionaryInflater(DictionaryHolder outer) {
        this.outer = outer;
    }

    @Override
    public int inflate(byte[] buf, int off, int len) throws DataFormatException {
        int result = super.inflate(buf, off, len);
        if (result == 0 && needsDictionary()) {
            setDictionary(InflaterDictionary.DICTIONARY);
            result = super.inflate(buf, off, len);
        }
        return result;
    }
}

// Stands in for the HTTP client library's stopping back-off, LengthSource.DEFAULT: it always
// answers -1, which ExponentialBackOff also uses for "stop retrying".
package unnamed;

final class DefaultLengthSource implements LengthSource {
    @Override
    public long getLength() {
        return -1L;
    }
}

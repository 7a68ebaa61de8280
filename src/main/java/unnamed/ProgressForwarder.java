/*
 * Progress callback that forwards each update to a stored listener, adding the owner and operation
 * it was built with.
 */
package unnamed;

public class ProgressForwarder implements com.calroto.sdk.lsdka.lsdki.lsdkc.a.a_2 {

    final com.calroto.sdk.lsdka.lsdkc.lsdka.c and_owner;
    final com.calroto.sdk.lsdka.lsdkc.lsdka.a.a_2 progressListener;
    final com.calroto.sdk.lsdka.lsdkd.lsdka.j operation;

    public ProgressForwarder(com.calroto.sdk.lsdka.lsdkc.lsdka.c owner,
            com.calroto.sdk.lsdka.lsdkc.lsdka.a.a_2 progressListener, com.calroto.sdk.lsdka.lsdkd.lsdka.j op) {
        this.and_owner = owner;
        this.progressListener = progressListener;
        this.operation = op;
    }

    @Override
    public void a(long prog, long total, long errLong) {
        // Only the first two numbers, progress and total, reach the listener; the third argument
        // is dropped.
        progressListener.a(and_owner, operation, prog, total);
    }
}

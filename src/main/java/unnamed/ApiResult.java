/*
 * Plain mutable holder for a message, a count and a timestamp, each set and read through its own
 * setter and getter; until set they stay null and zero.
 */
package unnamed;

public class ApiResult {

    private String message;
    private int count;
    private long timestamp;

    public void setMessage(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

}

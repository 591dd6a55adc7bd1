package unnamed;

/** One operation's outcome for DataResultCallback: its data, or the message of its failure. */
public class DataResult<T> {
    public final T data;
    public final String msg;

    public DataResult(T data, String msg) {
        this.data = data;
        this.msg = msg;
    }
}

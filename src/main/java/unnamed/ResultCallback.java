/*
 * Generic callback reporting either a result with a message, or a failure message.
 */
package unnamed;

public interface ResultCallback<T> {
    void onSuccess(T data, String msg);

    void onFail(String msg);
}

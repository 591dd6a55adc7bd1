package unnamed;

/** Gets a request's result with the backend's code. */
public interface RequestListener<T> {
    void onFail(String msg, int code);

    void onSuccess(T data, int code);
}

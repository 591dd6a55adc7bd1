/*
 * Single-method callback that receives a DataResult carrying values of type T.
 */
package unnamed;

public interface DataResultCallback<T> {
    void onResult(DataResult<T> result);
}

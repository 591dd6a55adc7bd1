/*
 * Puts a short toast on screen from any thread by handing the Toast call to UiThreadRunner, using
 * the app-wide AppState.context.
 */
package unnamed;

import android.widget.Toast;

import com.garrilix.common.app.AppState;

/** Shows a short toast, from any thread. */
public class ToastHelper {

    public static void showToast(final String msg) {
        UiThreadRunner.run(new UiTask() {
            @Override
            public void run() {
                Toast.makeText(AppState.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

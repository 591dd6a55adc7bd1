/*
 * Creates a non-null AdLoader for a given Context and AdPosition.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

//工厂类
public interface AdLoaderFactory {

    @NonNull
    AdLoader createAdLoader(@NonNull Context context, @NonNull AdPosition bannerPosId);
}

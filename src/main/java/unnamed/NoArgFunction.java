package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A callback without arguments, usable as a Kotlin () -> R.
 */
public interface NoArgFunction<R> extends Function0<R> {
}

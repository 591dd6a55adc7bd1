/*
 * Stand-in for JetpackMvvm's view-model helper (me.hgj.jetpackmvvm.ext, not served here).
 */
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

/** The class given as the first type argument of obj's superclass (e.g. the VM of a Base...<VM, DB>). */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}

// Stand-in for the host's hot-patch runtime: the check at the top of each patchable method.
// No patch is ever installed here, so proxy gives null and each original body runs.
package com.meituan.robust;

public class PatchProxy {

    /**
     * Returns null: there is no patch to run in place of the method.
     */
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, String methodId) {
        return null;
    }
}

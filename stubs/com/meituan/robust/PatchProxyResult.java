// Stand-in for the host's hot-patch runtime: the value a patched method body would give.
// PatchProxy never returns one here.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}

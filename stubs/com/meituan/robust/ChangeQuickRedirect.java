// Stand-in for the host's hot-patch runtime: the redirect a patch would install on a class.
// No patch is ever installed here, so every changeQuickRedirect field stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}

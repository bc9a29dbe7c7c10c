package androidx.viewbinding;

import android.view.View;

/**
 * STAND-IN for androidx.viewbinding's ViewBinding, which Maven Central does not serve: the type the
 * generated-style bindings implement.
 */
public interface ViewBinding {
    View getRoot();
}

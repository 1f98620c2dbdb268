/* Stand-in for androidx.databinding:viewbinding, which is not served: the interface that PermissionX's binding implements. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

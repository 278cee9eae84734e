package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for the view binding library's interface, which no registry here serves: the generated
 * bindings implement it and hand out their root view.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}

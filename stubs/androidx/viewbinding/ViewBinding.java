/*
 * Stand-in for the AndroidX ViewBinding runtime (not served here): what a generated binding
 * implements.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

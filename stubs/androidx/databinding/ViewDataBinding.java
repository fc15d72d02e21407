// Stand-in for the data binding runtime, which no registry serves: a binding holds the root of its layout.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** No binding expressions observe data here, so the owner is not kept. */
    public void setLifecycleOwner(LifecycleOwner owner) {}
}

// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding, not served by Maven Central): the base
// of the binding classes the data-binding compiler generates per layout.
package androidx.databinding;

public abstract class ViewDataBinding {
}

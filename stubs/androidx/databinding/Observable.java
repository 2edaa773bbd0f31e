// Stand-in for the data-binding runtime's Observable (androidx.databinding, not served by Maven Central): a value whose
// changes are reported to its callbacks.
package androidx.databinding;

public interface Observable {

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);
}

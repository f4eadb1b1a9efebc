package androidx.databinding;

/**
 * The component the Android build generates for each app that uses data binding. This app declares
 * no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}

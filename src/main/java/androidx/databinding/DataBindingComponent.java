package androidx.databinding;

/**
 * What the data-binding compiler generates for the app: the component that hands instance binding
 * adapters to the bindings. The app's layouts use no instance adapters, so it has no members.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * What the data binding compiler generates into the app: the component type the bindings take.
 * No layout uses instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}

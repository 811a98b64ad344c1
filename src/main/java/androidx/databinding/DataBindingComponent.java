package androidx.databinding;

/**
 * The app's binding component (the data-binding compiler's output, written plainly): no binding
 * adapter needs an instance, so it has no members.
 */
public interface DataBindingComponent {
}

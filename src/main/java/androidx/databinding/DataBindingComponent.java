package androidx.databinding;

/**
 * The binding-adapter component interface that the data-binding compiler generates in a Gradle
 * build. This app's layouts use no binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}

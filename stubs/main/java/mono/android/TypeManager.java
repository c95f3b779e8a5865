// Stand-in for Xamarin.Android's Mono runtime (mono.android), which is not here: see Runtime.
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Xamarin.Android's TypeManager (see Runtime): no managed peer is created; each
 * activation is recorded with its managed type name, constructor signature, instance and arguments.
 */
public final class TypeManager {

    /** One call of Activate. */
    public static final class Activation {
        public final String typeName;
        public final String signature;
        public final Object instance;
        public final Object[] arguments;

        Activation(String typeName, String signature, Object instance, Object[] arguments) {
            this.typeName = typeName;
            this.signature = signature;
            this.instance = instance;
            this.arguments = arguments;
        }
    }

    private static final List<Activation> activations = new ArrayList<>();

    private TypeManager() {
    }

    public static synchronized void Activate(String typeName, String signature, Object instance, Object[] arguments) {
        activations.add(new Activation(typeName, signature, instance, arguments));
    }

    public static synchronized List<Activation> getActivations() {
        return Collections.unmodifiableList(new ArrayList<>(activations));
    }
}

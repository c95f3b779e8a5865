// Stand-in for Xamarin.Android's Mono runtime (mono.android) and the managed assembly it loads, which are not here.
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Xamarin.Android's Mono runtime, which is not here and is not rebuilt. The real one
 * binds each peer's native methods to managed handlers; this one only records each registration
 * (managed type name, Java class and method table) so that the Java peers load. The native methods
 * stay unbound: calling one throws UnsatisfiedLinkError.
 */
public final class Runtime {

    /** One call of register. */
    public static final class Registration {
        public final String typeName;
        public final Class<?> javaClass;
        public final String methods;

        Registration(String typeName, Class<?> javaClass, String methods) {
            this.typeName = typeName;
            this.javaClass = javaClass;
            this.methods = methods;
        }
    }

    private static final List<Registration> registrations = new ArrayList<>();

    private Runtime() {
    }

    public static synchronized void register(String typeName, Class<?> javaClass, String methods) {
        registrations.add(new Registration(typeName, javaClass, methods));
    }

    public static synchronized List<Registration> getRegistrations() {
        return Collections.unmodifiableList(new ArrayList<>(registrations));
    }
}

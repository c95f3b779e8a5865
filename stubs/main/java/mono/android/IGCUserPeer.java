// Stand-in for Xamarin.Android's Mono runtime (mono.android), which is not here: see Runtime.
package mono.android;

/**
 * Stand-in for Xamarin.Android's IGCUserPeer (see Runtime): what every Java peer implements so
 * that the managed side can keep Java objects alive through it.
 */
public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}

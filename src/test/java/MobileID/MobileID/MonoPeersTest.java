package MobileID.MobileID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import dormevia.IdentiFiDevice;
import dormevia.IdentiFiDevice_NetworkCallback;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.lanmelin.identifi.scannerListenerImplementor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Java peers of the managed app, through the Mono runtime stand-in's records. */
@RunWith(RobolectricTestRunner.class)
public class MonoPeersTest {

    private static final String ACTIVITY = "MobileID.MainActivity, MobileID";
    /**
     * Each row pairs a peer class with the managed type name it must register.
     */
    private static final Object[][] PEERS = {
            {MainActivity.class, ACTIVITY},
            {MainActivity_InitTask.class, "MobileID.MainActivity+InitTask, MobileID"},
            {MainActivity_MUTask.class, "MobileID.MainActivity+MUTask, MobileID"},
            {MainActivity_RetrieveUserConfigTask.class, "MobileID.MainActivity+RetrieveUserConfigTask, MobileID"},
            {MainActivity_SearchTask.class, "MobileID.MainActivity+SearchTask, MobileID"},
            {MainActivity_UserFingerLoginTask.class, "MobileID.MainActivity+UserFingerLoginTask, MobileID"},
            {IdentiFiDevice.class, "MobileID.IdentiFiDevice, MobileID"},
            {IdentiFiDevice_NetworkCallback.class, "MobileID.IdentiFiDevice+NetworkCallback, MobileID"},
            {scannerListenerImplementor.class,
                    "Com.Lanmelin.Identifi.IScannerListenerImplementor, binding_identifitest"}};

    private static Runtime.Registration registration(Class<?> c) throws Exception {
        // Initializing the class first makes sure any registration done at class load has happened
        // before the records are scanned.
        Class.forName(c.getName(), true, c.getClassLoader());
        Runtime.Registration found = null;
        for (Runtime.Registration r : Runtime.getRegistrations()) {
            if (r.javaClass == c) {
                // A second record for the same class fails the test. A class with no record yields
                // null, and the caller's r.typeName then fails.
                assertNull(c + " registered twice", found);
                found = r;
            }
        }
        return found;
    }

    private static String jni(Class<?> c) {
        if (c.isArray()) {
            // Array names are already in descriptor form, so "[Ljava.lang.String;" becomes
            // "[Ljava/lang/String;".
            return c.getName().replace('.', '/');
        }
        if (c.isPrimitive()) {
            // A primitive's one-dimensional array name minus its leading "[" is its descriptor, so
            // int gives "[I" and then "I".
            return Array.newInstance(c, 0).getClass().getName().substring(1);
        }
        return "L" + c.getName().replace('.', '/') + ";";
    }

    @Test
    public void eachPeerRegistersItsTypeAndExactlyItsNatives() throws Exception {
        for (Object[] peer : PEERS) {
            Class<?> c = (Class<?>) peer[0];
            Runtime.Registration r = registration(c);
            assertEquals(peer[1], r.typeName);
            assertEquals(c.getField("__md_methods").get(null), r.methods);
            TreeSet<String> natives = new TreeSet<>();
            for (Method m : c.getDeclaredMethods()) {
                if (Modifier.isNative(m.getModifiers())) {
                    StringBuilder sig = new StringBuilder(m.getName()).append(":(");
                    for (Class<?> p : m.getParameterTypes()) {
                        sig.append(jni(p));
                    }
                    // A void return is written "V" because void has no array class to derive a
                    // descriptor from.
                    natives.add(sig.append(")").append(m.getReturnType() == void.class ? "V" : jni(m.getReturnType()))
                            .toString());
                }
            }
            TreeSet<String> table = new TreeSet<>();
            // split drops the trailing empty string that the final newline leaves, so entries
            // holds only real lines.
            String[] entries = r.methods.split("\n");
            for (String entry : entries) {
                String[] field = entry.split(":");
                // Each line must have at least a name, a signature and a non-empty third field.
                assertTrue(entry, field.length >= 3 && !field[2].isEmpty());
                table.add(field[0] + ":" + field[1]);
            }
            assertTrue(r.methods.endsWith("\n"));
            assertEquals(c.getName(), natives, table);
            // Matching counts shows no name and signature pair appears twice in the table.
            assertEquals(c.getName(), entries.length, table.size());
        }
    }

    private static void activates(IGCUserPeer peer, Object subclassed, String signature, Object... args)
            throws Exception {
        String type = registration(peer.getClass()).typeName;
        int found = 0;
        for (TypeManager.Activation a : TypeManager.getActivations()) {
            // The anonymous subclass was also constructed, and it must not have triggered an
            // activation.
            assertTrue(a.instance != subclassed);
            if (a.instance == peer) {
                found++;
                assertEquals(type, a.typeName);
                assertEquals(signature, a.signature);
                assertEquals(Arrays.asList(args), Arrays.asList(a.arguments));
            }
        }
        // A direct instance must be recorded exactly once.
        assertEquals(peer.getClass().getName(), 1, found);
    }

    @Test
    public void eachConstructorActivatesItsManagedPeerButNotForASubclass() throws Exception {
        MainActivity a = new MainActivity();
        activates(a, new MainActivity() {}, "");
        activates(new MainActivity_InitTask(), new MainActivity_InitTask() {}, "");
        // Constructors that take the activity pass its managed type name as the signature and the
        // activity itself as the only argument.
        activates(new MainActivity_InitTask(a), new MainActivity_InitTask(a) {}, ACTIVITY, a);
        activates(new MainActivity_MUTask(), new MainActivity_MUTask() {}, "");
        activates(new MainActivity_MUTask(a), new MainActivity_MUTask(a) {}, ACTIVITY, a);
        activates(new MainActivity_RetrieveUserConfigTask(), new MainActivity_RetrieveUserConfigTask() {}, "");
        activates(new MainActivity_RetrieveUserConfigTask(a), new MainActivity_RetrieveUserConfigTask(a) {},
                ACTIVITY, a);
        activates(new MainActivity_SearchTask(), new MainActivity_SearchTask() {}, "");
        activates(new MainActivity_SearchTask(a), new MainActivity_SearchTask(a) {}, ACTIVITY, a);
        activates(new MainActivity_UserFingerLoginTask(), new MainActivity_UserFingerLoginTask() {}, "");
        activates(new MainActivity_UserFingerLoginTask(a), new MainActivity_UserFingerLoginTask(a) {},
                ACTIVITY, a);
        activates(new IdentiFiDevice(), new IdentiFiDevice() {}, "");
        activates(new IdentiFiDevice_NetworkCallback(), new IdentiFiDevice_NetworkCallback() {}, "");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        activates(new IdentiFiDevice_NetworkCallback(cm), new IdentiFiDevice_NetworkCallback(cm) {},
                "Android.Net.ConnectivityManager, Mono.Android", cm);
        activates(new scannerListenerImplementor(), new scannerListenerImplementor() {}, "");
    }

    @Test
    public void eachPeerKeepsReferencesUntilCleared() throws Exception {
        Object o = new Object();
        for (IGCUserPeer p : new IGCUserPeer[]{new MainActivity(), new MainActivity_InitTask(),
                new MainActivity_MUTask(), new MainActivity_RetrieveUserConfigTask(), new MainActivity_SearchTask(),
                new MainActivity_UserFingerLoginTask(), new IdentiFiDevice(), new IdentiFiDevice_NetworkCallback(),
                new scannerListenerImplementor()}) {
            Field f = p.getClass().getDeclaredField("refList");
            f.setAccessible(true);
            // A fresh peer has not created its list yet, so after clearing, the field is still
            // null.
            p.monodroidClearReferences();
            assertNull(f.get(p));
            p.monodroidAddReference(o);
            p.monodroidAddReference(o);
            List<?> kept = (List<?>) f.get(p);
            // Adding the same object twice keeps both entries.
            assertEquals(Arrays.asList(o, o), kept);
            p.monodroidClearReferences();
            // Clearing an existing list empties that same list object rather than replacing it.
            assertTrue(kept.isEmpty());
            p.monodroidAddReference(o);
            // The next add reuses the emptied list instead of creating a new one.
            assertSame(kept, f.get(p));
        }
    }
}

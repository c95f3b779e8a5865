/*
 * Forwards the three AsyncTask callbacks of a managed task nested in MainActivity to native
 * methods: doInBackground on a worker thread, then onPostExecute, or onCancelled after
 * cancellation, on the UI thread. Each constructor activates the managed peer, the second passing
 * a MainActivity along, and a lazily created list holds references the managed side asks to keep
 * alive.
 */
package MobileID.MobileID;

import android.os.AsyncTask;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity_RetrieveUserConfigTask extends AsyncTask implements IGCUserPeer {
    public static final String __md_methods = "n_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\nn_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\nn_onCancelled:()V:GetOnCancelledHandler\n";
    private ArrayList refList;

    // Registers this Java peer and its native method bindings with the Mono runtime.
    static {
        mono.android.Runtime.register("MobileID.MainActivity+RetrieveUserConfigTask, MobileID",
                MainActivity_RetrieveUserConfigTask.class, __md_methods);
    }

    public MainActivity_RetrieveUserConfigTask() {
        // Restricted to exact instances, so subclasses do not activate this managed type.
        if (getClass() == MainActivity_RetrieveUserConfigTask.class) {
            TypeManager.Activate("MobileID.MainActivity+RetrieveUserConfigTask, MobileID", "", this, new Object[0]);
        }
    }

    public MainActivity_RetrieveUserConfigTask(MainActivity activity) {
        if (getClass() == MainActivity_RetrieveUserConfigTask.class) {
            // The parameter-type string selects the managed constructor that takes a MainActivity.
            TypeManager.Activate("MobileID.MainActivity+RetrieveUserConfigTask, MobileID",
                    "MobileID.MainActivity, MobileID", this, new Object[]{activity});
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The params array reaches the native side unchanged and unchecked, since the task is
        // declared with raw types.
        return n_doInBackground(params);
    }

    @Override
    public void onPostExecute(Object result) {
        n_onPostExecute(result);
    }

    @Override
    public void onCancelled() {
        n_onCancelled();
    }

    @Override
    public void monodroidAddReference(Object reference) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native Object n_doInBackground(Object[] p0);

    private native void n_onCancelled();

    private native void n_onPostExecute(Object p0);
}

/*
 * Adapts Android's AsyncTask to a managed task nested in MainActivity: doInBackground,
 * onPostExecute and onCancelled each forward to a native method, so the work and its result
 * handling run on the managed side. As AsyncTask arranges it, the background result reaches
 * onPostExecute on the UI thread, or onCancelled runs instead after cancellation.
 */
package MobileID.MobileID;

import android.os.AsyncTask;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity_InitTask extends AsyncTask implements IGCUserPeer {
    /**
     * Three bindings, one per callback; only the background method takes the Object array and
     * returns Object.
     */
    public static final String __md_methods = "n_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\nn_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\nn_onCancelled:()V:GetOnCancelledHandler\n";
    private ArrayList refList;

    // Registers this Java peer and its native method bindings with the Mono runtime.
    static {
        mono.android.Runtime.register("MobileID.MainActivity+InitTask, MobileID", MainActivity_InitTask.class, __md_methods);
    }

    public MainActivity_InitTask() {
        // Skipped for subclasses, which would otherwise be activated under this nested type's
        // name.
        if (getClass() == MainActivity_InitTask.class) {
            TypeManager.Activate("MobileID.MainActivity+InitTask, MobileID", "", this, new Object[0]);
        }
    }

    public MainActivity_InitTask(MainActivity activity) {
        if (getClass() == MainActivity_InitTask.class) {
            // The second string names the managed parameter type for the single activity in the
            // argument array.
            TypeManager.Activate("MobileID.MainActivity+InitTask, MobileID", "MobileID.MainActivity, MobileID", this,
                    new Object[]{activity});
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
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

/*
 * Connects an AsyncTask to a managed type nested in MainActivity, the plus in the registered name
 * marking the nesting. Construction activates the managed peer, with or without an activity; the
 * three task callbacks hand their arguments straight to native methods; and the reference list
 * keeps objects the managed side registers reachable.
 */
package MobileID.MobileID;

import android.os.AsyncTask;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity_MUTask extends AsyncTask implements IGCUserPeer {
    public static final String __md_methods = "n_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\nn_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\nn_onCancelled:()V:GetOnCancelledHandler\n";
    private ArrayList refList;

    // Registers this Java peer and its native method bindings with the Mono runtime.
    static {
        mono.android.Runtime.register("MobileID.MainActivity+MUTask, MobileID", MainActivity_MUTask.class, __md_methods);
    }

    public MainActivity_MUTask() {
        if (getClass() == MainActivity_MUTask.class) {
            // No-argument activation: empty signature string, empty argument array.
            TypeManager.Activate("MobileID.MainActivity+MUTask, MobileID", "", this, new Object[0]);
        }
    }

    public MainActivity_MUTask(MainActivity activity) {
        if (getClass() == MainActivity_MUTask.class) {
            TypeManager.Activate("MobileID.MainActivity+MUTask, MobileID", "MobileID.MainActivity, MobileID", this,
                    new Object[]{activity});
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        return n_doInBackground(params);
    }

    @Override
    public void onPostExecute(Object result) {
        // Called on the UI thread with doInBackground's return value, and not called once the task
        // is cancelled.
        n_onPostExecute(result);
    }

    @Override
    public void onCancelled() {
        // AsyncTask's default onCancelled(Object) calls this no-argument form, so cancellation
        // reaches the native side either way.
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

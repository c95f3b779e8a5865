/*
 * Routes a managed task nested in MainActivity through Android's AsyncTask. Construction activates
 * the managed peer, the second constructor passing a MainActivity as its one argument. The
 * background, post-execute and cancelled callbacks each forward to a native method and return
 * whatever it returns, and references the managed side adds stay reachable through a lazily
 * created list.
 */
package MobileID.MobileID;

import android.os.AsyncTask;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity_UserFingerLoginTask extends AsyncTask implements IGCUserPeer {
    public static final String __md_methods = "n_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\nn_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\nn_onCancelled:()V:GetOnCancelledHandler\n";
    private ArrayList refList;

    // Registers this Java peer and its native method bindings with the Mono runtime.
    static {
        // Registration happens once per class load, ahead of any callback reaching a native
        // method.
        mono.android.Runtime.register("MobileID.MainActivity+UserFingerLoginTask, MobileID",
                MainActivity_UserFingerLoginTask.class, __md_methods);
    }

    public MainActivity_UserFingerLoginTask() {
        if (getClass() == MainActivity_UserFingerLoginTask.class) {
            TypeManager.Activate("MobileID.MainActivity+UserFingerLoginTask, MobileID", "", this, new Object[0]);
        }
    }

    public MainActivity_UserFingerLoginTask(MainActivity activity) {
        if (getClass() == MainActivity_UserFingerLoginTask.class) {
            TypeManager.Activate("MobileID.MainActivity+UserFingerLoginTask, MobileID",
                    "MobileID.MainActivity, MobileID", this, new Object[]{activity});
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Called by AsyncTask on a worker thread with the arguments given to execute; the returned
        // object is later passed to onPostExecute.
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
            // A null list means nothing was ever added, so there is nothing to clear.
            refList.clear();
        }
    }

    private native Object n_doInBackground(Object[] p0);

    private native void n_onCancelled();

    private native void n_onPostExecute(Object p0);
}

/*
 * Lets a managed task nested in MainActivity run through Android's AsyncTask: each of the three
 * overridden callbacks calls a native counterpart bound by the static registration, and the
 * constructors create the managed peer. Work happens in doInBackground off the UI thread; its
 * returned object goes to onPostExecute on the UI thread unless the task is cancelled.
 */
package MobileID.MobileID;

import android.os.AsyncTask;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity_SearchTask extends AsyncTask implements IGCUserPeer {
    /**
     * Entry format as in MainActivity's __md_methods; the three here cover the task callbacks
     * only.
     */
    public static final String __md_methods = "n_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\nn_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\nn_onCancelled:()V:GetOnCancelledHandler\n";
    private ArrayList refList;

    // Registers this Java peer and its native method bindings with the Mono runtime.
    static {
        mono.android.Runtime.register("MobileID.MainActivity+SearchTask, MobileID", MainActivity_SearchTask.class, __md_methods);
    }

    public MainActivity_SearchTask() {
        // A subclass instance skips activation under this name.
        if (getClass() == MainActivity_SearchTask.class) {
            TypeManager.Activate("MobileID.MainActivity+SearchTask, MobileID", "", this, new Object[0]);
        }
    }

    public MainActivity_SearchTask(MainActivity activity) {
        if (getClass() == MainActivity_SearchTask.class) {
            TypeManager.Activate("MobileID.MainActivity+SearchTask, MobileID", "MobileID.MainActivity, MobileID", this,
                    new Object[]{activity});
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Runs on a worker thread, so the native handler must leave views alone; its return value
        // becomes onPostExecute's argument.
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

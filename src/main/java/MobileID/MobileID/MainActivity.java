/*
 * Bridges an Android list activity to a managed Mono counterpart. Loading the class registers the
 * native bindings in __md_methods, and the constructor activates the managed peer. Each lifecycle,
 * menu, permission, result and click callback only passes its arguments to a matching native
 * method and returns that method's result, so all behaviour lives on the managed side. A lazily
 * created reference list lets that side keep Java objects alive while this peer holds them.
 */
package MobileID.MobileID;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity extends ListActivity implements IGCUserPeer {
    /**
     * Each newline-terminated entry reads name:JNI signature:handler. For example,
     * "n_onPause:()V:GetOnPauseHandler" binds n_onPause, which takes nothing and returns void.
     * Entries ending in __export__ name no handler and back the public click methods. Each entry
     * must match a native declaration below.
     */
    public static final String __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onPause:()V:GetOnPauseHandler\nn_onResume:()V:GetOnResumeHandler\nn_onUserInteraction:()V:GetOnUserInteractionHandler\nn_onDestroy:()V:GetOnDestroyHandler\nn_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\nn_onBackPressed:()V:GetOnBackPressedHandler\nn_onCreateContextMenu:(Landroid/view/ContextMenu;Landroid/view/View;Landroid/view/ContextMenu$ContextMenuInfo;)V:GetOnCreateContextMenu_Landroid_view_ContextMenu_Landroid_view_View_Landroid_view_ContextMenu_ContextMenuInfo_Handler\nn_onContextItemSelected:(Landroid/view/MenuItem;)Z:GetOnContextItemSelected_Landroid_view_MenuItem_Handler\nn_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\nn_onPrepareOptionsMenu:(Landroid/view/Menu;)Z:GetOnPrepareOptionsMenu_Landroid_view_Menu_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\nn_imgSICUIBBattery_Click:(Landroid/view/View;)V:__export__\nn_txtRFP_Click:(Landroid/view/View;)V:__export__\nn_btnCaptureOneFP_Click:(Landroid/view/View;)V:__export__\nn_btnCaptureOneFR_Click:(Landroid/view/View;)V:__export__\nn_btnCaptureOneIris_Click:(Landroid/view/View;)V:__export__\nn_btnCaptureOneEnroll_Click:(Landroid/view/View;)V:__export__\nn_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n";
    /**
     * Null until the first monodroidAddReference; objects in it stay strongly reachable from this
     * activity until monodroidClearReferences empties it.
     */
    private ArrayList refList;

    // Registers this Java peer and its native method bindings with the Mono runtime.
    static {
        // Runs at class initialization, before any constructor or native call, so each binding
        // exists by the time a callback fires; the first argument gives the managed type name and
        // assembly.
        mono.android.Runtime.register("MobileID.MainActivity, MobileID", MainActivity.class, __md_methods);
    }

    public MainActivity() {
        // Only an exact MainActivity triggers activation, so a subclass instance is not activated
        // under this class's managed name.
        if (getClass() == MainActivity.class) {
            // The empty signature string matches the empty argument array, selecting the managed
            // no-argument constructor.
            TypeManager.Activate("MobileID.MainActivity, MobileID", "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // No super call is made here, so the base onCreate runs only if the native handler invokes
        // it.
        n_onCreate(bundle);
    }

    @Override
    public void onPause() {
        n_onPause();
    }

    @Override
    public void onResume() {
        n_onResume();
    }

    @Override
    public void onUserInteraction() {
        n_onUserInteraction();
    }

    @Override
    public void onDestroy() {
        n_onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Per Android, grantResults runs parallel to permissions; both arrays and the request code
        // pass through unchanged.
        n_onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        n_onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        n_onCreateContextMenu(menu, view, info);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Android treats true as item handled and stops further dispatch; the value comes straight
        // from the native side.
        return n_onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu is displayed only when this returns true.
        return n_onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return n_onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return n_onOptionsItemSelected(item);
    }

    /**
     * Public, void and taking one View, the form Android needs to find a method named by a layout
     * onClick attribute; renaming it also needs the matching __md_methods entry renamed.
     */
    public void imgSICUIBBattery_Click(View view) {
        n_imgSICUIBBattery_Click(view);
    }

    public void txtRFP_Click(View view) {
        n_txtRFP_Click(view);
    }

    public void btnCaptureOneFP_Click(View view) {
        n_btnCaptureOneFP_Click(view);
    }

    public void btnCaptureOneFR_Click(View view) {
        n_btnCaptureOneFR_Click(view);
    }

    public void btnCaptureOneIris_Click(View view) {
        n_btnCaptureOneIris_Click(view);
    }

    public void btnCaptureOneEnroll_Click(View view) {
        n_btnCaptureOneEnroll_Click(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data may be null, for instance when the started activity set no result intent.
        n_onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void monodroidAddReference(Object reference) {
        // Created on first use, so a peer that never receives a reference allocates no list.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    @Override
    public void monodroidClearReferences() {
        // Clearing keeps the list for reuse.
        if (refList != null) {
            refList.clear();
        }
    }

    /**
     * Each native declaration's types must agree with the JNI signature of its __md_methods entry:
     * here (Landroid/view/View;)V means one View argument and a void return.
     */
    private native void n_btnCaptureOneEnroll_Click(View p0);

    private native void n_btnCaptureOneFP_Click(View p0);

    private native void n_btnCaptureOneFR_Click(View p0);

    private native void n_btnCaptureOneIris_Click(View p0);

    private native void n_imgSICUIBBattery_Click(View p0);

    private native void n_onActivityResult(int p0, int p1, Intent p2);

    private native void n_onBackPressed();

    private native boolean n_onContextItemSelected(MenuItem p0);

    private native void n_onCreate(Bundle p0);

    private native void n_onCreateContextMenu(ContextMenu p0, View p1, ContextMenu.ContextMenuInfo p2);

    private native boolean n_onCreateOptionsMenu(Menu p0);

    private native void n_onDestroy();

    private native boolean n_onOptionsItemSelected(MenuItem p0);

    private native void n_onPause();

    private native boolean n_onPrepareOptionsMenu(Menu p0);

    private native void n_onRequestPermissionsResult(int p0, String[] p1, int[] p2);

    private native void n_onResume();

    private native void n_onUserInteraction();

    private native void n_txtRFP_Click(View p0);
}

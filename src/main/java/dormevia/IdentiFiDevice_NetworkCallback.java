/*
 * Routes network availability callbacks from Android's ConnectivityManager into managed code for a
 * nested managed callback type. It follows the same pattern as the listener peer: register at
 * load, activate in the constructor, then forward each callback to native code.
 */
package dormevia;

public class IdentiFiDevice_NetworkCallback
	extends android.net.ConnectivityManager.NetworkCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Unlike the listener table, these entries carry only three colon-separated fields, with
		// no invoker type.
		__md_methods = 
			"n_onAvailable:(Landroid/net/Network;)V:GetOnAvailable_Landroid_net_Network_Handler\n" +
			"n_onUnavailable:()V:GetOnUnavailableHandler\n" +
			"";
		mono.android.Runtime.register ("MobileID.IdentiFiDevice+NetworkCallback, MobileID", IdentiFiDevice_NetworkCallback.class, __md_methods);
	}


	public IdentiFiDevice_NetworkCallback ()
	{
		super ();
		if (getClass () == IdentiFiDevice_NetworkCallback.class)
			mono.android.TypeManager.Activate ("MobileID.IdentiFiDevice+NetworkCallback, MobileID", "", this, new java.lang.Object[] {  });
	}


	/**
	 * This overload activates the managed constructor that takes a ConnectivityManager and passes
	 * p0 through, while the base constructor is still called with no arguments.
	 */
	public IdentiFiDevice_NetworkCallback (android.net.ConnectivityManager p0)
	{
		super ();
		if (getClass () == IdentiFiDevice_NetworkCallback.class)
			mono.android.TypeManager.Activate ("MobileID.IdentiFiDevice+NetworkCallback, MobileID", "Android.Net.ConnectivityManager, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public void onAvailable (android.net.Network p0)
	{
		n_onAvailable (p0);
	}

	private native void n_onAvailable (android.net.Network p0);


	public void onUnavailable ()
	{
		n_onUnavailable ();
	}

	private native void n_onUnavailable ();

	/**
	 * This is the same lazily created reference list as in the listener peer, used by the
	 * runtime's collector bridge.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

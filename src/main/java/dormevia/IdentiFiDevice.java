/*
 * Bridges the scanner listener callbacks from Java into managed .NET code through the Mono Android
 * runtime. A static block registers every native method with the runtime when the class loads,
 * before any instance exists. The constructor then creates the paired managed object. Each public
 * listener method forwards its arguments unchanged to a private native method, whose managed
 * handler is named in the registration table. The reference list holds objects the runtime adds so
 * that they stay reachable until it clears them.
 */
package dormevia;

/**
 * Implementing IGCUserPeer is what lets the runtime's garbage collector bridge call the two
 * reference methods at the end of this class.
 */
public class IdentiFiDevice
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.lanmelin.identifi.scannerListener
{
	/**
	 * Newline-separated table with one entry per native method. Each entry has four
	 * colon-separated fields: native name, JNI signature, handler getter and managed invoker type.
	 * It must stay in step with the native declarations below, since registration is what binds
	 * each n_ method.
	 */
	public static final String __md_methods;
	static {
		// For example, n_onGetNfiqScore:(II)V describes a method that takes two ints and returns
		// void. The final empty string only closes the concatenation after the last newline.
		__md_methods = 
			"n_onCancelFpCapture:()V:GetOnCancelFpCaptureHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onCancelIrisCapture:()V:GetOnCancelIrisCaptureHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onConnection:()V:GetOnConnectionHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onConnectionTimeOut:()V:GetOnConnectionTimeOutHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onDisconnection:()V:GetOnDisconnectionHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onFpCaptureStatus:(I)V:GetOnFpCaptureStatus_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetBatteryPercentage:(I)V:GetOnGetBatteryPercentage_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetDeviceSerialNumber:(Ljava/lang/String;)V:GetOnGetDeviceSerialNumber_Ljava_lang_String_Handler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetFirmwareVersion:(Ljava/lang/String;)V:GetOnGetFirmwareVersion_Ljava_lang_String_Handler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetFpPowerStatus:(I)V:GetOnGetFpPowerStatus_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetIrisPowerStatus:(I)V:GetOnGetIrisPowerStatus_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetModelNumber:(Ljava/lang/String;)V:GetOnGetModelNumber_Ljava_lang_String_Handler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetNfiqScore:(II)V:GetOnGetNfiqScore_IIHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetPowerOffMode:(I)V:GetOnGetPowerOffMode_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetReaderDescription:(Ljava/lang/String;)V:GetOnGetReaderDescription_Ljava_lang_String_Handler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetSegmentedFpImage_RAW:([BI)V:GetOnGetSegmentedFpImage_RAW_arrayBIHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onGetWSQEncodedFpImage:([BI)V:GetOnGetWSQEncodedFpImage_arrayBIHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onIrisCaptureStatus:(I)V:GetOnIrisCaptureStatus_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onLastFrame:(Landroid/graphics/Bitmap;I)V:GetOnLastFrame_Landroid_graphics_Bitmap_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onLastFrameIris:(Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;IIII)V:GetOnLastFrameIris_Landroid_graphics_Bitmap_Landroid_graphics_Bitmap_IIIIHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onLastFrameRolledFp:(Landroid/graphics/Bitmap;I)V:GetOnLastFrameRolledFp_Landroid_graphics_Bitmap_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onLastFrameRolledFp_RAW:([BI)V:GetOnLastFrameRolledFp_RAW_arrayBIHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onLastFrame_RAW:([BI)V:GetOnLastFrame_RAW_arrayBIHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onSavedFpImagesCleared:()V:GetOnSavedFpImagesClearedHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onSetFpPowerOff:()V:GetOnSetFpPowerOffHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onSetFpPowerOn:(I)V:GetOnSetFpPowerOn_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onSetIrisPowerOff:()V:GetOnSetIrisPowerOffHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onSetIrisPowerOn:(I)V:GetOnSetIrisPowerOn_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onSetPowerOffMode:(I)V:GetOnSetPowerOffMode_IHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onStreaming:(Landroid/graphics/Bitmap;)V:GetOnStreaming_Landroid_graphics_Bitmap_Handler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onStreamingIris:(Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;)V:GetOnStreamingIris_Landroid_graphics_Bitmap_Landroid_graphics_Bitmap_Handler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"n_onStreamingRolledFp:(Landroid/graphics/Bitmap;II)V:GetOnStreamingRolledFp_Landroid_graphics_Bitmap_IIHandler:Com.Lanmelin.Identifi.IScannerListenerInvoker, binding_identifitest\n" +
			"";
		// Registration happens at class load, so the native methods are bound before the
		// constructor or any callback can run.
		mono.android.Runtime.register ("MobileID.IdentiFiDevice, MobileID", IdentiFiDevice.class, __md_methods);
	}


	public IdentiFiDevice ()
	{
		super ();
		// Activation runs only when the exact runtime class is this one, so a subclass instance
		// does not get this type's managed peer created here. The empty signature string and empty
		// argument array select the managed parameterless constructor.
		if (getClass () == IdentiFiDevice.class)
			mono.android.TypeManager.Activate ("MobileID.IdentiFiDevice, MobileID", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Every listener method below follows this pattern: it passes its arguments straight to the
	 * matching native method. All behaviour, including any handling of null strings, arrays or
	 * bitmaps, therefore lives in the managed handler.
	 */
	public void onCancelFpCapture ()
	{
		n_onCancelFpCapture ();
	}

	private native void n_onCancelFpCapture ();


	public void onCancelIrisCapture ()
	{
		n_onCancelIrisCapture ();
	}

	private native void n_onCancelIrisCapture ();


	public void onConnection ()
	{
		n_onConnection ();
	}

	private native void n_onConnection ();


	public void onConnectionTimeOut ()
	{
		n_onConnectionTimeOut ();
	}

	private native void n_onConnectionTimeOut ();


	public void onDisconnection ()
	{
		n_onDisconnection ();
	}

	private native void n_onDisconnection ();


	/**
	 * Int codes are forwarded as they are; this layer gives them no range check or meaning.
	 */
	public void onFpCaptureStatus (int p0)
	{
		n_onFpCaptureStatus (p0);
	}

	private native void n_onFpCaptureStatus (int p0);


	public void onGetBatteryPercentage (int p0)
	{
		n_onGetBatteryPercentage (p0);
	}

	private native void n_onGetBatteryPercentage (int p0);


	/**
	 * String values pass through untouched, with no null or empty check at this level.
	 */
	public void onGetDeviceSerialNumber (java.lang.String p0)
	{
		n_onGetDeviceSerialNumber (p0);
	}

	private native void n_onGetDeviceSerialNumber (java.lang.String p0);


	public void onGetFirmwareVersion (java.lang.String p0)
	{
		n_onGetFirmwareVersion (p0);
	}

	private native void n_onGetFirmwareVersion (java.lang.String p0);


	public void onGetFpPowerStatus (int p0)
	{
		n_onGetFpPowerStatus (p0);
	}

	private native void n_onGetFpPowerStatus (int p0);


	public void onGetIrisPowerStatus (int p0)
	{
		n_onGetIrisPowerStatus (p0);
	}

	private native void n_onGetIrisPowerStatus (int p0);


	public void onGetModelNumber (java.lang.String p0)
	{
		n_onGetModelNumber (p0);
	}

	private native void n_onGetModelNumber (java.lang.String p0);


	/**
	 * Both ints go through in order, matching the (II)V signature in the table entry.
	 */
	public void onGetNfiqScore (int p0, int p1)
	{
		n_onGetNfiqScore (p0, p1);
	}

	private native void n_onGetNfiqScore (int p0, int p1);


	public void onGetPowerOffMode (int p0)
	{
		n_onGetPowerOffMode (p0);
	}

	private native void n_onGetPowerOffMode (int p0);


	public void onGetReaderDescription (java.lang.String p0)
	{
		n_onGetReaderDescription (p0);
	}

	private native void n_onGetReaderDescription (java.lang.String p0);


	/**
	 * The byte array goes to native code by reference along with the separate int, and no relation
	 * between the two is checked here.
	 */
	public void onGetSegmentedFpImage_RAW (byte[] p0, int p1)
	{
		n_onGetSegmentedFpImage_RAW (p0, p1);
	}

	private native void n_onGetSegmentedFpImage_RAW (byte[] p0, int p1);


	public void onGetWSQEncodedFpImage (byte[] p0, int p1)
	{
		n_onGetWSQEncodedFpImage (p0, p1);
	}

	private native void n_onGetWSQEncodedFpImage (byte[] p0, int p1);


	public void onIrisCaptureStatus (int p0)
	{
		n_onIrisCaptureStatus (p0);
	}

	private native void n_onIrisCaptureStatus (int p0);


	public void onLastFrame (android.graphics.Bitmap p0, int p1)
	{
		n_onLastFrame (p0, p1);
	}

	private native void n_onLastFrame (android.graphics.Bitmap p0, int p1);


	/**
	 * The six-argument form must line up with its table signature, two Bitmap descriptors followed
	 * by IIII, or the registered handler will not match.
	 */
	public void onLastFrameIris (android.graphics.Bitmap p0, android.graphics.Bitmap p1, int p2, int p3, int p4, int p5)
	{
		n_onLastFrameIris (p0, p1, p2, p3, p4, p5);
	}

	private native void n_onLastFrameIris (android.graphics.Bitmap p0, android.graphics.Bitmap p1, int p2, int p3, int p4, int p5);


	public void onLastFrameRolledFp (android.graphics.Bitmap p0, int p1)
	{
		n_onLastFrameRolledFp (p0, p1);
	}

	private native void n_onLastFrameRolledFp (android.graphics.Bitmap p0, int p1);


	/**
	 * Like the other _RAW callbacks, this takes a byte array and an int instead of a Bitmap.
	 */
	public void onLastFrameRolledFp_RAW (byte[] p0, int p1)
	{
		n_onLastFrameRolledFp_RAW (p0, p1);
	}

	private native void n_onLastFrameRolledFp_RAW (byte[] p0, int p1);


	public void onLastFrame_RAW (byte[] p0, int p1)
	{
		n_onLastFrame_RAW (p0, p1);
	}

	private native void n_onLastFrame_RAW (byte[] p0, int p1);


	public void onSavedFpImagesCleared ()
	{
		n_onSavedFpImagesCleared ();
	}

	private native void n_onSavedFpImagesCleared ();


	public void onSetFpPowerOff ()
	{
		n_onSetFpPowerOff ();
	}

	private native void n_onSetFpPowerOff ();


	public void onSetFpPowerOn (int p0)
	{
		n_onSetFpPowerOn (p0);
	}

	private native void n_onSetFpPowerOn (int p0);


	public void onSetIrisPowerOff ()
	{
		n_onSetIrisPowerOff ();
	}

	private native void n_onSetIrisPowerOff ();


	public void onSetIrisPowerOn (int p0)
	{
		n_onSetIrisPowerOn (p0);
	}

	private native void n_onSetIrisPowerOn (int p0);


	public void onSetPowerOffMode (int p0)
	{
		n_onSetPowerOffMode (p0);
	}

	private native void n_onSetPowerOffMode (int p0);


	/**
	 * Streaming callbacks may arrive repeatedly during capture; each one is a direct native call
	 * with no buffering or throttling in this class.
	 */
	public void onStreaming (android.graphics.Bitmap p0)
	{
		n_onStreaming (p0);
	}

	private native void n_onStreaming (android.graphics.Bitmap p0);


	public void onStreamingIris (android.graphics.Bitmap p0, android.graphics.Bitmap p1)
	{
		n_onStreamingIris (p0, p1);
	}

	private native void n_onStreamingIris (android.graphics.Bitmap p0, android.graphics.Bitmap p1);


	public void onStreamingRolledFp (android.graphics.Bitmap p0, int p1, int p2)
	{
		n_onStreamingRolledFp (p0, p1, p2);
	}

	private native void n_onStreamingRolledFp (android.graphics.Bitmap p0, int p1, int p2);

	/**
	 * Created lazily on the first add, so an instance the runtime never adds to carries no list.
	 * The raw ArrayList accepts any object type.
	 */
	private java.util.ArrayList refList;
	/**
	 * Each call appends, so adding the same object twice stores it twice.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing empties the list but keeps it allocated, and does nothing when no reference was
	 * ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

/*
 * Pairs a byte array with a length that UsbController reads from and writes into.
 */
package com.evbefen.driver;

public class UsbDataObject {

	public byte[] data;
	public int length = 0;

	public UsbDataObject(byte[] data) {
		this.data = data;
		length = data.length;
	}

	public UsbDataObject() {
		data = null;
		length = 0;
	}

	public UsbDataObject(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}

	/**
	 * Allocates only when there is no array or the size exceeds it; an allocation error clears
	 * both fields and returns false.
	 */
	public boolean safeAlloc(int size) {
		try {
			if (data != null) {
				if (size > data.length) {
					data = new byte[size];
					length = size;
				}
			} else {
				data = new byte[size];
				length = size;
			}
		} catch (Exception | OutOfMemoryError e) {
			data = null;
			length = 0;
		}

		return data != null;
	}
}

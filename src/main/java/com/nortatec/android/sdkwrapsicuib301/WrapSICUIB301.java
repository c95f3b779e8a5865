/*
 * Wraps a UIB301 device object behind calls that return 0 on success and 1 on failure (the two
 * power getters return -1 instead), with the failure text kept in a field that LastError returns.
 * The device object is created by init and opened by connect. Every other device call first checks
 * the inited and connected flags and refuses to run without them. The fill methods query the
 * device and cache the firmware, model, serial, library version and battery values in fields that
 * the plain getters return. uninit drops the device object and clears only the inited flag, so the
 * connected flag keeps its last value.
 */
package com.nortatec.android.sdkwrapsicuib301;

import android.content.Context;

import com.lanmelin.evolution.UIB301;

public class WrapSICUIB301 {
	/**
	 * Peripheral ids passed to setPeripheralPower and getPeripheralPower; they choose which
	 * peripheral a power call addresses.
	 */
	private static final byte FP_PID = 1;
	private static final byte IRIS_PID = 2;
	/**
	 * Lower and upper bounds of the linear battery mapping in fillBatteryLevelValue: readings at
	 * or below 3500 give 0 percent, and readings at or above 4150 give 100.
	 */
	private static double BATTERYEMPTY = 3500;
	private static double BATTERYFULL = 4150;
    /**
     * Set only by a successful init and cleared by uninit; every device call except init checks it
     * first.
     */
    private boolean m_bInited = false;
    private boolean m_bConnected = false;
    private UIB301 mUIB301;
    /**
     * Re-entry guards for the two power setters. While one is set, a second call for the same
     * peripheral skips the device call and still returns 0.
     */
    private boolean m_bCurrentlySettingPowerFP = false;
    private boolean m_bCurrentlySettingPowerIris = false;
    private String m_sLibraryVersion = "";
    private String m_sFirmwareVersion = "";
    private String m_sModelNumber = "";
    private String m_sSerialNumber = "";
    /**
     * Starts at -1 and is reset to -1 at the start of each fillBatteryLevelValue. The percent
     * field below keeps its previous value when a fill fails.
     */
    private int m_iBatteryVoltage = -1;
    private int m_iBatteryPercent = -1;
    private Context m_oContext = null;
    /**
     * Holds the message from the most recent failure only; successful calls never clear it.
     */
    private String m_sLastError = "";
    
    public WrapSICUIB301(Context oContext) {
    	m_oContext = oContext;
    }
    
    public String LastError() {
    	return m_sLastError;
    }
    
    public String getLibraryVersion() {
    	return m_sLibraryVersion;
    }
    
    public String getFirmwareVersion() {
    	return m_sFirmwareVersion;
    }
    
    public String getModelNumber() {
    	return m_sModelNumber;
    }
    
    public String getSerialNumber() {
    	return m_sSerialNumber;
    }
    
    public int getBatteryVoltage() {
    	return m_iBatteryVoltage;
    }
    
    public int getBatteryPercent() {
    	return m_iBatteryPercent;
    }
    
    public int init() {
    	// Element 0 of a new Throwable's stack trace is the current method, so its name ("init"
    	// here) goes into error messages.
    	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
    	
    	try {        	    		 
            //Init UIB301 instance
            if (mUIB301 == null) {
            	mUIB301 = new UIB301(m_oContext);
            }            
            
            m_bInited = true;
    	} catch (Exception ex) {
    		m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
            return 1;
    	}

    	return 0;
    }

    public int uninit() {
    	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
    	try {	    	
            // Only the reference is released. The device is not disconnected here, and
            // m_bConnected is left as it was.
            if (mUIB301 != null) {
                mUIB301 = null;
            }    		
    		
    		m_bInited = false;
    	} catch (Exception ex) {
    		m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
            return 1;
    	}
    	return 0;
    }
    
	public int connect() {
		String sMethod = new Throwable().getStackTrace()[0].getMethodName();
		
		try {
			// There is no check for an existing connection, so calling connect twice calls the
			// device's connect again.
			if (!m_bInited) {
				m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
				return 1;
			}
	
			//Connect Scanner
			int iRet = mUIB301.connect();
			// The UIB301 calls report success as 1. Any other value is copied into the error text,
			// for example "UIB301.connect error - 0".
			if (iRet != 1) {
				m_sLastError = "UIB301.connect error - " + iRet;
                return 1;
			}
	
			m_bConnected = true;
	    } catch (Exception ex) {
	    	m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
	        return 1;	    	
	    }
		
	    return 0;
	}
	
    public int disconnect() {
    	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
    	
    	try {
	    	if (!m_bInited) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
	    		return 1;
	    	}
	    	
	    	if (!m_bConnected) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call connect function first.";
	    		return 1;
	    	}
	    	
			//Disconnect Scanner
			int iRet = mUIB301.disconnect();
			if (iRet != 1) {
				m_sLastError = "UIB301.disconnect error - " + iRet;
                return 1;
			}
			
			// The flag is cleared only when the device reports success. On failure the wrapper
			// still counts as connected.
			m_bConnected = false;
    	} catch (Exception ex) {
    		m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
            return 1;   		
    	}
		
		return 0;
	}

    public int shutdown () { 
    	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
    	
    	try {
	    	if (!m_bInited) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
	    		return 1;
	    	}
	    	
	    	if (!m_bConnected) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call connect function first.";
	    		return 1;
	    	}
	    	
			//Shutdown Scanner
			int iRet = mUIB301.shutdownUIB301();
			if (iRet != 1) {
				m_sLastError = "UIB301.shutdownUIB301 error - " + iRet;
                return 1;
			}
			
			// A successful shutdown also marks the wrapper disconnected, so connect must be called
			// again before any further device call.
			m_bConnected = false;
    	} catch (Exception ex) {
    		m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
            return 1;   		
    	}
		
		return 0;
    }
    
  public int setPowerFP(int iPower) {
  	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
  	
  	try {
	    	if (!m_bInited) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
	    		return 1;
	    	}
	    	
	    	if (!m_bConnected) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call connect function first.";
	    		return 1;
	    	}
	    	
	    	// If a set is already running, nothing is sent and the method falls through to return
	    	// 0.
	    	if (!m_bCurrentlySettingPowerFP) {
	    		m_bCurrentlySettingPowerFP = true;
	    		
	    		// iPower is narrowed to a byte, so values outside -128..127 wrap; for example, 256
	    		// is sent as 0.
	    		int iRet = mUIB301.setPeripheralPower(FP_PID, (byte) iPower);
	    		if (iRet != 1) {
	    			m_sLastError = "UIB301.setPeripheralPowerFP error - " + iRet;
	    			// The guard is cleared before the early return so that later calls are not
	    			// skipped.
	    			m_bCurrentlySettingPowerFP = false;
	    			return 1;
	    		}
	    		
	    		m_bCurrentlySettingPowerFP = false;
	    	}
    	} catch (Exception ex) {
    		m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
            return 1;   		
    	}
    		    	
    	return 0;
  }

  public int setPowerIris(int iPower) {
  	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
  	
  	try {
	    	if (!m_bInited) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
	    		return 1;
	    	}
	    	
	    	if (!m_bConnected) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call connect function first.";
	    		return 1;
	    	}
	    	
	    	if (!m_bCurrentlySettingPowerIris) {
	    		m_bCurrentlySettingPowerIris = true;
	    		
	    		int iRet = mUIB301.setPeripheralPower(IRIS_PID, (byte) iPower);
	    		if (iRet != 1) {
	    			m_sLastError = "UIB301.setPeripheralPowerIris error - " + iRet;
	    			m_bCurrentlySettingPowerIris = false;
	    			return 1;
	    		}
	    		
	    		m_bCurrentlySettingPowerIris = false;
	    	}
    	} catch (Exception ex) {
    		m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
            return 1;   		
    	}
    		    	
    	return 0;
  }

  public int getPowerFP() {
	  	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
	  	
	  	try {
		    	if (!m_bInited) {
		    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
		    		return -1;
		    	}
		    	
		    	if (!m_bConnected) {
		    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call connect function first.";
		        	return -1;
		    	}
		    	
		    	int iRet = mUIB301.getPeripheralPower(FP_PID);
		    	if (iRet == 1) {
		    		// The state is read from the device object's field once the query reports
		    		// success. Because -1 marks failure, callers tell the two apart by that value.
		    		return mUIB301.PeripheralPowerState;
		    	}
		    	
		    	m_sLastError = "UIB301.getPeripheralPowerFP error - " + iRet;
		        return -1;
	    	} catch (Exception ex) {
	    		m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
	            return -1;   		
	    	}
	    	    		
  }
  
  public int getPowerIris() {
	  	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
	  	
	  	try {
		    	if (!m_bInited) {
		    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
		    		return -1;
		    	}
		    	
		    	if (!m_bConnected) {
		    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call connect function first.";
		        	return -1;
		    	}
		    	
		    	int iRet = mUIB301.getPeripheralPower(IRIS_PID);
		    	if (iRet == 1) {
		    		return mUIB301.PeripheralPowerState;
		    	}
		    	
		    	m_sLastError = "UIB301.getPeripheralPowerIris error - " + iRet;
		        return -1;
	    	} catch (Exception ex) {
	    		m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
	            return -1;   		
	    	}
	    	    		
}
  
  public int fillDeviceInfoValues() {
  	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
  	
  	try {
  		// Cached strings are cleared first, so a failed call leaves them empty rather than stale.
  		// The library version is not cleared and keeps its previous value.
  		m_sFirmwareVersion = "";
  		m_sModelNumber = "";
  		m_sSerialNumber = "";
  		
    	if (!m_bInited) {
    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
    		return 1;
    	}
    	
    	if (!m_bConnected) {
    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call connect function first.";
        	return 1;
    	}
    	
    	int iRet = mUIB301.getDeviceInfo();
    	if (iRet != 1) {
    		m_sLastError = "UIB301.getDeviceInfo error - " + iRet;
            return 1;    		
    	}
    	
    	// These values are read only after getDeviceInfo reports success.
    	m_sLibraryVersion = mUIB301.getLibraryVersion();
    	m_sFirmwareVersion = mUIB301.FirmwareVersion;
    	m_sModelNumber = mUIB301.ModelNumber;
    	m_sSerialNumber = mUIB301.SerialNumber;    	
        } catch (Exception ex) {
        	m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
            return 1;	    	
        }
  		
  	return 0;
  }

  public int fillBatteryLevelValue() {
  	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
  	
  	try {
  		m_iBatteryVoltage = -1;
    	
  	   	if (!m_bInited) {
    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
    		return 1;
    	}
    	
    	if (!m_bConnected) {
    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call connect function first.";
        	return 1;
    	}
    	
    	int iRet = mUIB301.getBatteryLevel();
    	if (iRet != 1) {
    		m_sLastError = "UIB301.getBatteryLevel error - " + iRet;
            return 1;
    	}
    	
    	// The device's BatteryPercentageLevel field is stored as the voltage and then mapped
    	// against the two bounds below.
    	m_iBatteryVoltage = mUIB301.BatteryPercentageLevel;

        //Map voltage linearly between empty and full onto 0-100
        if (m_iBatteryVoltage <= BATTERYEMPTY) {
                m_iBatteryPercent = 0;
        } else if (m_iBatteryVoltage >= BATTERYFULL) {
                m_iBatteryPercent = 100;
        } else {
                // Example: a reading of 3825 gives (3825 - 3500) / 650 * 100 = 50. The int cast
                // truncates, so 3501 gives 0.15, which becomes 0.
                m_iBatteryPercent = (int) ((m_iBatteryVoltage - BATTERYEMPTY) / (BATTERYFULL - BATTERYEMPTY) * 100);
        }    	
    	
        } catch (Exception ex) {
        	m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
            return 1;	    	
        }
  	
  	return 0;
  }
  
  public int setShutdownDelay(int iDelay) {
	  	String sMethod = new Throwable().getStackTrace()[0].getMethodName();
	  	
	  	try {
	  		if (!m_bInited) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call init function first.";
	    		return 1;
	    	}
	    	
	    	if (!m_bConnected) {
	    		m_sLastError = "WrapSICUIB301." + sMethod + " - Please call connect function first.";
	        	return 1;
	    	}
	    	
	    	// iDelay is passed through unchanged, so its unit and range are whatever
	    	// SetUIB301PowerOffDelay accepts.
	    	int iRet = mUIB301.SetUIB301PowerOffDelay(iDelay);
	    	if (iRet != 1) {
	    		m_sLastError = "UIB301.SetUIB301PowerOffDelay error - " + iRet;
	            return 1;
	    	}
	  	} catch (Exception ex) {
	  		m_sLastError = "Error (WrapSICUIB301." + sMethod + ") " + ex.getMessage();
	        return 1;	    	
	    }	  		
	  	
	  	return 0;
  }
  
}

/*
 * Reads and switches the camera flash as a torch: setTorch compares the wanted state with
 * isTorchOn and only then calls setFlashMode. setFlashMode applies a mode only if the camera
 * reports it as supported, then writes the parameters back. Failures are logged rather than thrown
 * to the caller.
 */
package com.tordalia.myyAggregation.util;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class CameraUtils
{

	static private final String TAG = "CameraUtils";
	
	public static boolean isTorchOn(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
	    if (parameters != null) {
	      String flashMode = parameters.getFlashMode();
	      // The flash counts as lit in ON mode as well as TORCH, so a camera in ON mode reads as
	      // on and setTorch(true) leaves it unchanged.
	      return flashMode != null &&
	          (Camera.Parameters.FLASH_MODE_ON.equals(flashMode) ||
	           Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode));
	    }
	    return false;
	}
	
	  /**
	   * Turns on or off a flash on the camera.
	   *
	   * @param newValue true to turn on, false to turn off a flash.
	   * @param camera the controlled camera.
	   */
	  public static void setTorch(boolean newValue,Camera camera) {
	    try {
	      // When the requested state already matches, nothing is written to the camera.
	      if (camera != null && newValue != isTorchOn(camera)) {
	        if (newValue) {
	          setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
	        } else {
	          setFlashMode(camera,Camera.Parameters.FLASH_MODE_OFF);
	        }
	      }
	    } catch (RuntimeException re) {
	      Log.e(TAG, "Failed to set torch", re);
	    }
	  }
	  
	  private static void setFlashMode(Camera camera,String flashMode) 
	  {
		  try
		{
			  Camera.Parameters parameters = camera.getParameters();
			  if (parameters!=null) 
			  {
				List<String> stringFlashModes = parameters.getSupportedFlashModes();
				if (stringFlashModes!=null) 
				{
					// A mode missing from the supported list, or a null list, leaves the flash
					// mode as it was.
					if (stringFlashModes.contains(flashMode)) 
					{
						parameters.setFlashMode(flashMode);
					}
				}
				// Runs even when no mode was set, writing back the parameters just read.
				camera.setParameters(parameters);
			}
		} catch (Exception e) {
			Log.e(TAG, "setFlashMode: exception");
		}
	  }
}

/*
 * Public class that declares no fields or methods.
 */
package com.ixlerex.vdrsdk;

public class H264Recorder {
}

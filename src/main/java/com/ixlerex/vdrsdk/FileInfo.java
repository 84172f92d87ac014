/*
 * Empty value type that the file capture, list and download callbacks pass around.
 */
package com.ixlerex.vdrsdk;

public final class FileInfo {
}

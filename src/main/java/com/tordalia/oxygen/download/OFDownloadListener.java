/*
 * Callback interface that receives the file path when a download succeeds.
 */
package com.tordalia.oxygen.download;

public interface OFDownloadListener {
	public void onDownSucess(String path);

}

/*
 * Callback pair for an image download: the bytes on success, a message on failure.
 */
package com.raltania.family.ui;

public interface ImageDownloadResult {
	public void downloadSucess(byte[] result);

	public void downloadFailuer(String msg);
}

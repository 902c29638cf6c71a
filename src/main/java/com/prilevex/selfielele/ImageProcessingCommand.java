package com.prilevex.selfielele;

import android.graphics.Bitmap;

public interface ImageProcessingCommand {	
	
	/**
	 * Processes a bitmap. 
	 * @param src The bitmap to start processing
	 * @return The bitmap after processing. 
	 */
	Bitmap process(Bitmap src);
	
	/**
	 * Returns the command ID. 
	 */
	String getId();
	
}

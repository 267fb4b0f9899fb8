/*
 * Writes a PSIA VideoInputChannel request body by string concatenation. It adds the channel
 * fields, then flattens the IQ image settings directly under the root element. The filter is
 * rendered through FamilyWriteXML.writeXML.
 */
package com.raltania.family.http;

import com.raltania.family.model.psia.IQ;
import com.raltania.family.model.psia.VideoInputChannel;

public class PSIAWriteXML {
   
	/**
	 * Create the VideoInputChannel xml from an object
	 * @param videoInputChannel 
	 * @return
	 */
	public static String writeVideoInputChannel(VideoInputChannel videoInputChannel){
		StringBuilder buffer=new StringBuilder();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		buffer.append("<VideoInputChannel version=\"1.0\" xmlns=\"urn:psialliance-org\">");
		// Values are appended unescaped, and null getters render as "null".
		buffer.append("<id>").append(videoInputChannel.getId()).append("</id>")
		.append("<inputPort>").append(videoInputChannel.getInputPort()).append("</inputPort>")
		.append("<powerLineFrequencyMode>").append(videoInputChannel.getPowerLineFrequencyMode()).append("</powerLineFrequencyMode>")
		.append("<gainLevel>").append(videoInputChannel.getGainLevel()).append("</gainLevel>");
		// IQ fields sit directly under VideoInputChannel with no wrapping element; a null IQ
		// throws NullPointerException, since this is outside the try.
		IQ iq=videoInputChannel.getIq();
		buffer.append("<brightnessLevel>").append(iq.getBrightnessLevel()).append("</brightnessLevel>")
		.append("<contrastLevel>").append(iq.getContrastLevel()).append("</contrastLevel>")
		.append("<sharpnessLevel>").append(iq.getSharpnessLevel()).append("</sharpnessLevel>")
		.append("<saturationLevel>").append(iq.getSaturationLevel()).append("</saturationLevel>")
		.append("<hueLevel>").append(iq.getHueLevel()).append("</hueLevel>")
		.append("<gammaCorrectionEnabled>").append(iq.isGammaCorrectionEnabled()).append("</gammaCorrectionEnabled>")
		.append("<gammaCorrectionLevel>").append(iq.getGammaCorrectionLevel()).append("</gammaCorrectionLevel>");
		buffer.append("<WDREnabled>").append(iq.isWDREnabled()).append("</WDREnabled>")
		.append("<WDRLevel>").append(iq.getWDRLevel()).append("</WDRLevel>");
		// If writeXML fails, for example on a null filter, the exception is swallowed and the
		// document is closed without a filter element.
		try {
			buffer.append(FamilyWriteXML.writeXML(videoInputChannel.getFilter()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		buffer.append("</VideoInputChannel>");
		return buffer.toString();
	}

}

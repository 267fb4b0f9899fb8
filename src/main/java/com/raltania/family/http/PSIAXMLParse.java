/*
 * Turns PSIA-style XML text from a device into model objects, using Android's pull parser. Each
 * method takes the same path: it encodes the string as UTF-8, steps through parser events until
 * END_DOCUMENT, and acts on each start tag. A start tag either creates a container object or reads
 * the text that follows it into the container created most recently. Tags are matched by element
 * name alone, so nesting comes only from the order the tags appear in. No state is shared between
 * calls, and an exception ends the walk, leaving whatever was built so far as the result.
 */
package com.raltania.family.http;

import android.util.Xml;

import com.raltania.family.model.IOOutputPort;
import com.raltania.family.model.ManualControl;
import com.raltania.family.model.PowerOnState;
import com.raltania.family.model.PsiaResponse;
import com.raltania.family.model.psia.DayNightFilter;
import com.raltania.family.model.psia.IQ;
import com.raltania.family.model.psia.VideoInputChannel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds no fields; every method is static and independent of the others.
 */
public class PSIAXMLParse {

	/**
	 * Builds one IOOutputPort per IOOutputPort element, in document order. Null input returns
	 * null, while empty or whitespace-only input returns an empty list because parsing is skipped.
	 * Example: two IOOutputPort elements, each with an id, give a list of two ports. The second id
	 * goes to the second port because ioOutputPort is reassigned when each port tag opens.
	 */
	public static ArrayList<IOOutputPort> getLEDList(String xmlStr) {
		ArrayList<IOOutputPort> IOOutputPortList = new ArrayList<IOOutputPort>();
		ByteArrayInputStream xmlInput = null;
		// These hold the element currently being filled; each leaf tag writes into whichever one
		// of its kind was created last.
		IOOutputPort ioOutputPort = null;
		PowerOnState powerOnState = null;
		ManualControl manualControl = null;
		
		if (xmlStr == null) {
			IOOutputPortList = null;
		} else {
			try {
				// Whitespace-only text is never handed to the parser, so the list stays empty
				// instead of becoming null.
				if (xmlStr != null && !xmlStr.trim().equals("")) {
					// The string is encoded as UTF-8 and the parser is told the same encoding, so
					// the bytes decode back to the original characters.
					xmlInput = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
					XmlPullParser factory = Xml.newPullParser();
					factory.setInput(xmlInput, "UTF-8");
					int eventType = factory.getEventType();

					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {

							case XmlPullParser.START_DOCUMENT:
								break;
							case XmlPullParser.START_TAG:
								// The wrapper element carries no data of its own and is passed
								// over.
								if (factory.getName().equals("IOOutputPortList")) {
									
								} else if (factory.getName().equals("IOOutputPort")) {
									ioOutputPort = new IOOutputPort();
									// The port is added to the list before its children are read,
									// so later setter calls fill it in place through the same
									// reference.
									IOOutputPortList.add(ioOutputPort);
								} else if (factory.getName().equals("id")) {
									// Advancing once moves to the element's text event, so getText
									// returns its content; the loop's own next call then lands on
									// the closing tag.
									factory.next();
									ioOutputPort.setId(factory.getText());
								} else if (factory.getName().equals("PowerOnState")) {
									powerOnState = new PowerOnState();
									ioOutputPort.setPowerOnState(powerOnState);
								} else if (factory.getName().equals("defaultState")) {
									factory.next();
									powerOnState.setDefaultState(factory.getText());
								} else if (factory.getName().equals("outputState")) {
									factory.next();
									powerOnState.setOutputState(factory.getText());
								} else if (factory.getName().equals("pulseDuration")) {
									factory.next();
									// Text that is not a decimal int makes parseInt throw, and the
									// catch below ends parsing. For example, a pulseDuration of
									// "abc" in the second port leaves a list holding both ports,
									// with the second only partly filled.
									powerOnState.setPulseDuration(Integer.parseInt(factory.getText()));
								} else if (factory.getName().equals("ManualControl")) {
									manualControl = new ManualControl();
									ioOutputPort.setManualControl(manualControl);
								} else if (factory.getName().equals("actionMapping")) {
									factory.next();
									manualControl.setActionMapping(factory.getText());
								}
								break;
							case XmlPullParser.END_TAG:
								break;
						}

						// This must run on every pass, including passes that skipped past a text
						// event, or the loop would never reach END_DOCUMENT.
						eventType = factory.next();
					}
				}
			} catch (Exception e) {
				// The exception is printed and swallowed, so the method still returns normally
				// with the partly built list.
				e.printStackTrace();
			} finally {
				// Runs on every path, including after an exception; xmlInput is still null only if
				// parsing was skipped or the UTF-8 encoding call threw first.
				if (xmlInput != null) {
					try {
						xmlInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return IOOutputPortList;
	}

	/**
	 * Parses a single port. When another IOOutputPort tag opens it replaces the port being filled,
	 * so if several appear, only the last one is returned. Null input, blank input, or a document
	 * with no IOOutputPort element all return null.
	 */
	public static IOOutputPort getLEDStatus(String xmlStr) {

		IOOutputPort ioOutputPort = null;

		ByteArrayInputStream xmlInput = null;

		if (xmlStr == null) {
			ioOutputPort = null;
		} else {
			try {
				if (xmlStr != null && !xmlStr.trim().equals("")) {

					xmlInput = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
					
					XmlPullParser factory = Xml.newPullParser();
					factory.setInput(xmlInput, "UTF-8");
					int eventType = factory.getEventType();
					PowerOnState powerOnState = null;
					ManualControl manualControl = null;

					while (eventType != XmlPullParser.END_DOCUMENT) {
						// Reset on each pass and set only for start tags.
						String name = null;
						switch (eventType) {

						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							name = factory.getName();
							if (name.equals("IOOutputPort")) {
								ioOutputPort = new IOOutputPort();
							} else if (factory.getName().equals("id")) {
								factory.next();
								ioOutputPort.setId(factory.getText());
							} else if (factory.getName().equals("PowerOnState")) {
								powerOnState = new PowerOnState();
								ioOutputPort.setPowerOnState(powerOnState);
							} else if (factory.getName().equals("defaultState")) {
								factory.next();
								powerOnState.setDefaultState(factory.getText());
							} else if (factory.getName().equals("outputState")) {
								factory.next();
								powerOnState.setOutputState(factory.getText());
							} else if (factory.getName().equals("pulseDuration")) {
								factory.next();
								powerOnState.setPulseDuration(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("ManualControl")) {
								manualControl = new ManualControl();
								ioOutputPort.setManualControl(manualControl);
							} else if (factory.getName().equals("actionMapping")) {
								factory.next();
								manualControl.setActionMapping(factory.getText());
							}
							break;
						case XmlPullParser.END_TAG:
							break;
						}
						eventType = factory.next();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (xmlInput != null) {
					try {
						xmlInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return ioOutputPort;
	}

	/**
	 * Each VideoInputChannel element is added to the list with a fresh IQ attached to it at once,
	 * so image-quality tags always land on the channel opened last. Null input returns null, and
	 * blank input returns an empty list.
	 */
	public static ArrayList<VideoInputChannel> getVideoInputChannelList(
			String xmlStr) {

		ArrayList<VideoInputChannel> VideoInputChannelList = new ArrayList<VideoInputChannel>();

		ByteArrayInputStream xmlInput = null;
		if (xmlStr == null) {
			VideoInputChannelList = null;
		} else {
			try {
				if (xmlStr != null && !xmlStr.trim().equals("")) {
					xmlInput = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
					XmlPullParser factory = Xml.newPullParser();
					factory.setInput(xmlInput, "UTF-8");
					int eventType = factory.getEventType();
					VideoInputChannel channel = null;
					// filter and iq carry over from one channel to the next; filter is replaced
					// only when a new DayNightFilter element opens.
					DayNightFilter filter = null;
					IQ iq = null;

					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {

						case XmlPullParser.START_DOCUMENT:

							break;
						case XmlPullParser.START_TAG:
							if (factory.getName().equals("VideoInputChannelList")) {

							} else if (factory.getName().equals("VideoInputChannel")) {
								// The IQ is created together with the channel, so no separate
								// element is needed before brightnessLevel and the other IQ tags.
								channel = new VideoInputChannel();
								iq = new IQ();
								channel.setIq(iq);
								VideoInputChannelList.add(channel);
							} else if (factory.getName().equals("id")) {
								factory.next();
								channel.setId(factory.getText());
							} else if (factory.getName().equals("inputPort")) {
								factory.next();
								channel.setInputPort(factory.getText());
							} else if (factory.getName().equals("powerLineFrequencyMode")) {
								factory.next();
								channel.setPowerLineFrequencyMode(factory.getText());
							} else if (factory.getName().equals("gainLevel")) {
								factory.next();
								// gainLevel is stored on the channel itself, while the other
								// numeric levels below go to the IQ.
								channel.setGainLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("brightnessLevel")) {
								factory.next();
								iq.setBrightnessLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("contrastLevel")) {
								factory.next();
								iq.setContrastLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("sharpnessLevel")) {
								factory.next();
								iq.setSharpnessLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("saturationLevel")) {
								factory.next();
								iq.setSaturationLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("hueLevel")) {
								factory.next();
								iq.setHueLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("gammaCorrectionEnabled")) {
								factory.next();
								// parseBoolean never throws: it returns true only for "true" in
								// any letter case, and any other text, including "1", gives false.
								iq.setGammaCorrectionEnabled(Boolean.parseBoolean(factory.getText()));
							} else if (factory.getName().equals("gammaCorrectionLevel")) {
								factory.next();
								iq.setGammaCorrectionLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("WDREnabled")) {
								factory.next();
								iq.setWDREnabled(Boolean.parseBoolean(factory.getText()));
							} else if (factory.getName().equals("WDRLevel")) {
								factory.next();
								iq.setWDRLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("DayNightFilter")) {
								// The filter exists only if the document contains this element;
								// its four fields below are written to it.
								filter = new DayNightFilter();
								channel.setFilter(filter);
							} else if (factory.getName().equals("dayNightFilterType")) {
								factory.next();
								filter.setDayNightFilterType(factory.getText());
							} else if (factory.getName().equals("switchScheduleEnabled")) {
								factory.next();
								filter.setSwitchScheduleEnabled(Boolean.parseBoolean(factory.getText()));
							} else if (factory.getName().equals("beginTime")) {
								factory.next();
								// beginTime and endTime are kept as raw strings, with no time
								// parsing here.
								filter.setBeginTime(factory.getText());
							} else if (factory.getName().equals("endTime")) {
								factory.next();
								filter.setEndTime(factory.getText());
							}
							break;
						case XmlPullParser.END_TAG:

							break;
						}
						// Leaf handlers above call next once themselves, so this call moves from
						// their text event to the closing tag.
						eventType = factory.next();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (xmlInput != null) {
					try {
						xmlInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return VideoInputChannelList;
	}

	/**
	 * Reads one channel with the same tags as the list parser but no wrapper element. A later
	 * VideoInputChannel tag replaces the object being filled, so only the last one is returned.
	 * Null, blank, or channel-less input returns null.
	 */
	public static VideoInputChannel getVideoInputChannel(String xmlStr) {

		VideoInputChannel vic = null;

		ByteArrayInputStream xmlInput = null;
		if (xmlStr == null) {
			vic = null;
		} else {
			try {
				if (xmlStr != null && !xmlStr.trim().equals("")) {
					xmlInput = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
					XmlPullParser factory = Xml.newPullParser();
					factory.setInput(xmlInput, "UTF-8");
					int eventType = factory.getEventType();
					DayNightFilter filter = null;
					IQ iq = null;

					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:

							if (factory.getName().equals("VideoInputChannel")) {

								// The IQ is attached at once, so image-quality tags write into
								// this channel.
								vic = new VideoInputChannel();
								iq = new IQ();
								vic.setIq(iq);
							} else if (factory.getName().equals("id")) {
								factory.next();
								vic.setId(factory.getText());
							} else if (factory.getName().equals("inputPort")) {
								factory.next();
								vic.setInputPort(factory.getText());
							} else if (factory.getName().equals("powerLineFrequencyMode")) {
								factory.next();
								vic.setPowerLineFrequencyMode(factory.getText());
							} else if (factory.getName().equals("gainLevel")) {
								factory.next();
								vic.setGainLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("brightnessLevel")) {
								factory.next();
								iq.setBrightnessLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("contrastLevel")) {
								factory.next();
								iq.setContrastLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("sharpnessLevel")) {
								factory.next();
								iq.setSharpnessLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("saturationLevel")) {
								factory.next();
								iq.setSaturationLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("hueLevel")) {
								factory.next();
								iq.setHueLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("gammaCorrectionEnabled")) {
								factory.next();
								iq.setGammaCorrectionEnabled(Boolean.parseBoolean(factory.getText()));
							} else if (factory.getName().equals("gammaCorrectionLevel")) {
								factory.next();
								iq.setGammaCorrectionLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("WDREnabled")) {
								factory.next();
								iq.setWDREnabled(Boolean.parseBoolean(factory.getText()));
							} else if (factory.getName().equals("WDRLevel")) {
								factory.next();
								iq.setWDRLevel(Integer.parseInt(factory.getText()));
							} else if (factory.getName().equals("DayNightFilter")) {
								// The filter is created only when this element appears, so a
								// channel without one gets no filter set here.
								filter = new DayNightFilter();
								vic.setFilter(filter);
							} else if (factory.getName().equals("dayNightFilterType")) {
								factory.next();
								filter.setDayNightFilterType(factory.getText());
							} else if (factory.getName().equals("switchScheduleEnabled")) {
								factory.next();
								filter.setSwitchScheduleEnabled(Boolean.parseBoolean(factory.getText()));
							} else if (factory.getName().equals("beginTime")) {
								factory.next();
								filter.setBeginTime(factory.getText());
							} else if (factory.getName().equals("endTime")) {
								factory.next();
								filter.setEndTime(factory.getText());
							}
							break;
						case XmlPullParser.END_TAG:
							break;
						}
						eventType = factory.next();
					}
				}
			} catch (Exception e) {
				// Parsing stops at the first failure, such as a non-numeric level, and the channel
				// keeps the values read before it.
				e.printStackTrace();
			} finally {
				if (xmlInput != null) {
					try {
						xmlInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return vic;
	}

	/**
	 * Reads a ResponseStatus document into a PsiaResponse. All four fields are stored as raw
	 * strings, so statusCode is not converted to a number here. Names are compared
	 * case-sensitively, so this parser matches "ID" while the port and channel parsers match "id".
	 */
	public static PsiaResponse getPSIAResult(String xmlStr) {

		PsiaResponse response = null;

		ByteArrayInputStream xmlInput = null;

		if (xmlStr == null) {
			response = null;
		} else {
			try {
				if (xmlStr != null && !xmlStr.trim().equals("")) {
					xmlInput = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
					XmlPullParser factory = Xml.newPullParser();
					factory.setInput(xmlInput, "UTF-8");
					int eventType = factory.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {

						case XmlPullParser.START_DOCUMENT:

							break;
						case XmlPullParser.START_TAG:

							if (factory.getName().equals("ResponseStatus")) {
								// The fields are read into this object, so a ResponseStatus
								// element has to open before them for any of them to be stored.
								response = new PsiaResponse();

							} else if (factory.getName().equals("requestURL")) {
								factory.next();
								response.setRequestUrl(factory.getText());
							} else if (factory.getName().equals("statusCode")) {
								factory.next();
								response.setStatusCode(factory.getText());
							} else if (factory.getName().equals("statusString")) {
								factory.next();
								response.setStatusString(factory.getText());
							} else if (factory.getName().equals("ID")) {
								factory.next();
								response.setId(factory.getText());
							}
							break;
						case XmlPullParser.END_TAG:
							break;
						}
						// The same stepping as the other parsers: leaf handlers consume the text
						// event, and this call reaches the closing tag.
						eventType = factory.next();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (xmlInput != null) {
					try {
						xmlInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Null for null or blank input, or when no ResponseStatus element was seen.
		return response;

	}

}

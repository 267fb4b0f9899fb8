/*
 * Holds the settings of one sound-detection trigger and maps them to and from a soundDetection XML
 * element through the Simple XML annotations. Reading needs only the enabled element. Absent
 * optional elements leave their field null.
 */
package com.raltania.family.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soundDetection")
public class SoundDetection implements Serializable {
	private static final long serialVersionUID = -4612976091910683366L;
	@Element(required = false)
	private String id;
	
	/**
	 * Required by default, so reading XML that lacks an enabled element fails instead of leaving
	 * false.
	 */
	@Element
	private boolean enabled;
	/**
	 * The Java field name differs from the XML name, so the element read and written is inputId,
	 * not inputID.
	 */
	@Element(name = "inputId", required = false)
	private String inputID;
	
	/**
	 * Mapped to the lowercase triggerType element despite the capitalised field name; the
	 * accessors below are the only code here that touches it.
	 */
	@Element(name = "triggerType", required = false)
	private String TriggerType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getInputID() {
		return inputID;
	}

	public void setInputID(String inputID) {
		this.inputID = inputID;
	}

	public String getTriggerType() {
		return TriggerType;
	}

	public void setTriggerType(String triggerType) {
		TriggerType = triggerType;
	}

}

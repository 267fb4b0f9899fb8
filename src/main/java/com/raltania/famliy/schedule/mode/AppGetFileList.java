/*
 * Holds the device's reply to a file-list request: an optional list of Mfile entries, a
 * ResponseStatus element and an optional version attribute.
 */
package com.raltania.famliy.schedule.mode;

import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/*
 *http://<host_device>/Custom/fmlExt/filelist/<category>
 * **/
@Root(name="appGetFileList ")
public class AppGetFileList implements Serializable{

	 
	private static final long serialVersionUID = -9104115186457020389L;

	/**
	 * The list is inline, so each Mfile entry sits directly under the root with no wrapper
	 * element. When none are sent, the list can stay null.
	 */
	@ElementList(inline=true,required=false)
	private List<Mfile> files;

	/**
	 * Required, so a reply without a ResponseStatus element fails to parse.
	 */
	@Element(name="ResponseStatus")
	private ResponseStatus rStatus;
	@Attribute(required=false)
	private String version;
		
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public ResponseStatus getrStatus() {
		return rStatus;
	}
	public void setrStatus(ResponseStatus rStatus) {
		this.rStatus = rStatus;
	}
	public List<Mfile> getFiles() {
		return files;
	}
	public void setFiles(List<Mfile> files) {
		this.files = files;
	}
	
}

/*
 * Minimal logger gated by the public outLog flag: i sends the message to an optional Outer hook
 * and, with its prefix, to standard output, while m writes only to standard output.
 */
package com.valberix.jstun.util;

public class CustomMonitor {

	public boolean outLog = true;
	private Outer outer = null;

	public void i(String cla, String mes) {
		if (this.outLog) {
			if (outer != null) {
				outer.print(mes);
			}
			System.out.println(cla + mes);
		}
	}
	
	public void m(String cla, String mes) {
		if (this.outLog) {
			System.out.println(cla + mes);
		}
	}
	
	public interface Outer {
		public void print(String inf);
	}

	public Outer getOuter() {
		return outer;
	}

	public void setOuter(Outer outer) {
		this.outer = outer;
	}
}

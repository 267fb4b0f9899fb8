/*
 * Checked error carrying only a message, thrown by the byte-conversion helpers.
 */
package com.valberix.jctt.exception;

public class CttException extends Exception {

  private static final long serialVersionUID = 563547654355434L;
  
  public CttException(String msg) {
    super(msg);
  }

}

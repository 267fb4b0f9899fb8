/*
 * Console logging switched by OPEN_LOG with a fixed INFO level, so d() output is dropped and i()
 * output printed. print() also forwards each message to an optional Outer sink installed with
 * setOuter.
 */
package com.valberix.jctt.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CttLog {
  
  public static boolean OPEN_LOG = true;
  
  private static Outer outer = null;
  
  private static final int LEVEL_DEBUG = 1;
  private static final int LEVEL_INFO = 2;
  
  /**
   * Because level is the constant 2, only i() and print() ever produce output.
   */
  private static final int level = LEVEL_INFO;
  
  private static void out(String msg){
    if(OPEN_LOG){
      System.out.println(msg);
    }
  }
  
  public static void d(String msg){
    if(level <= LEVEL_DEBUG){
      out("[CTT] "+msg);
    }
  }

  public static void i(String msg){
    if(level <= LEVEL_INFO){
      out(msg);
    }
  }
  
  public static void print(String msg){
    // The Outer sink is called even when OPEN_LOG is false.
    if(outer != null)
      outer.cttPrint(msg);
    out(msg);
  }
  
  public static void setOuter(Outer outer) {
    CttLog.outer = outer;
  }



  public interface Outer{
    public void cttPrint(String msg);
  }
  
  public static void timeTrackOnFirstFrameOut(){
    String info = new StringBuffer().append("_stream_time_")
        .append("FIRST_FRAME_OUT:").append(currentTime()).toString();
    i("[CTT] "+info);
  }
  
  /**
   * Returns local time with a leading space, such as " 14:03:07.125".
   */
  public static String currentTime(){
    long current = System.currentTimeMillis();
    Date date = new Date(current);
    SimpleDateFormat formatter = new SimpleDateFormat(" HH:mm:ss.SSS");
    return formatter.format(date);
  }
  
}

/*
 * Callback given a bitrate and loss count after each Statisticer report.
 */
package com.valberix.jctt.minterface;

public interface OnStatisticListener{
  public void onStatistic(int bitrate,long lost);
}

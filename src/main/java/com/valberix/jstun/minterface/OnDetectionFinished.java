/*
 * Single no-argument callback signalling that a detection run has finished.
 */
package com.valberix.jstun.minterface;

public interface OnDetectionFinished {
    void detectionFinished();
}

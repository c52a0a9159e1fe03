/*
 * Stand-in for iFlytek's speech SDK (MSC), which no registry serves: the error a recognition ends
 * with. The app uses only the type.
 */
package com.iflytek.speech;

public class SpeechError {
}

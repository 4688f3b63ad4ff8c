/*
 * Shared strings for building mp3 file names and their MIME type.
 */
package com.daldeza.ringtones;

public class AudioFormatConstants {
    public static String DOT = ".";
    public static String AUDIO_EXTENSION = "mp3";
    public static String AUDIO_MIME_TYPE = "audio/mp3";
}

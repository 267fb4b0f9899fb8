/*
 * Encodes PCM to A-law; alaw2ulaw decodes A-law to a linear level, then re-encodes it as mu-law.
 */
package com.raltania.family.utils;

/**
 * ITU-T G.711 companding of 16-bit linear PCM: A-law and mu-law code words are 0 to 255.
 */
public class G711 {

	// Upper ends of the eight A-law segments, on the 13-bit magnitude.
	private static final int[] SEG_END = { 0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF };
	private static final int BIAS = 0x84;
	private static final int CLIP = 32635;

	public static int linear2alaw(short pcm) {
		int sample = pcm >> 3;
		int mask;
		if (sample >= 0) {
			mask = 0xD5;
		} else {
			mask = 0x55;
			// One's complement keeps the magnitude in range, e.g. -32768 shifts to -4096 and
			// becomes 4095.
			sample = -sample - 1;
		}
		int seg = 0;
		while (seg < 8 && sample > SEG_END[seg]) {
			seg++;
		}
		if (seg == 8) {
			return 0x7F ^ mask;
		}
		int mantissa = (seg < 2 ? sample >> 1 : sample >> seg) & 0x0F;
		// Example: pcm 1000 gives sample 125, segment 2, mantissa 15, so (2<<4|15)^0xD5 = 250.
		return ((seg << 4) | mantissa) ^ mask;
	}

	/**
	 * The mu-law code word of the level an A-law code word stands for.
	 */
	public static int alaw2ulaw(int aval) {
		return linear2ulaw(alaw2linear(aval));
	}

	private static int alaw2linear(int aval) {
		aval ^= 0x55;
		int t = (aval & 0x0F) << 4;
		int seg = (aval & 0x70) >> 4;
		if (seg == 0) {
			t += 8;
		} else {
			// Decoding 250: t = 240, segment 2, (240 + 264) << 1 = 1008, positive since bit 0x80
			// is set.
			t = (t + 0x108) << (seg - 1);
		}
		return (aval & 0x80) != 0 ? t : -t;
	}

	private static int linear2ulaw(int pcm) {
		int sign = 0;
		if (pcm < 0) {
			sign = 0x80;
			pcm = -pcm;
		}
		pcm = Math.min(pcm, CLIP) + BIAS;
		int exponent = 7;
		// Scans down from bit 14 for the highest set bit; 1008 + 132 = 1140 gives exponent 3,
		// mantissa 1, code 206.
		for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) {
			exponent--;
		}
		int mantissa = (pcm >> (exponent + 3)) & 0x0F;
		return ~(sign | (exponent << 4) | mantissa) & 0xFF;
	}
}

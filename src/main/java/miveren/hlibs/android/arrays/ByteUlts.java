/*
 * packagesByte builds a frame, and getLenght reads the length back from its first five bytes.
 * unpackageByte uses that length to strip the header and any trailing bytes, and getString decodes
 * a payload as UTF-8.
 */
package miveren.hlibs.android.arrays;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Message framing for IOTCast and ServerBroadcast: a 5-byte header (the marker byte 'H' and the
 * payload length as a 4-byte big-endian int) followed by the payload.
 */
public final class ByteUlts {
    public static final int HEADER_LENGTH = 5;
    private static final byte MARKER = 'H';

    private ByteUlts() {
    }

    /** The payload framed with its header. */
    public static byte[] packagesByte(byte[] payload) {
        byte[] framed = new byte[HEADER_LENGTH + payload.length];
        framed[0] = MARKER;
        // The shifts write the length most significant byte first; a 300-byte payload gives header
        // bytes 'H', 0, 0, 1, 44.
        framed[1] = (byte) (payload.length >>> 24);
        framed[2] = (byte) (payload.length >>> 16);
        framed[3] = (byte) (payload.length >>> 8);
        framed[4] = (byte) payload.length;
        System.arraycopy(payload, 0, framed, HEADER_LENGTH, payload.length);
        return framed;
    }

    /** The payload length that a header announces, or 0 for anything that is no header. */
    public static int getLenght(byte[] header) {
        if (header == null || header.length < HEADER_LENGTH || header[0] != MARKER) {
            return 0;
        }
        // Masking with 0xFF stops sign extension, so a length byte of 0x80 or above adds its
        // unsigned value.
        return ((header[1] & 0xFF) << 24) | ((header[2] & 0xFF) << 16) | ((header[3] & 0xFF) << 8) | (header[4] & 0xFF);
    }

    /**
     * The payload of a framed message, cut to the length its header gives, so that padding after
     * it (a UDP receive buffer) is dropped. Anything that is no frame gives an empty payload.
     */
    public static byte[] unpackageByte(byte[] framed) {
        // The announced length is capped by the bytes actually present. A header announcing 10
        // with only 4 bytes after it yields those 4, and a negative announced length yields an
        // empty array.
        int length = Math.min(getLenght(framed), framed.length - HEADER_LENGTH);
        if (length <= 0) {
            return new byte[0];
        }
        return Arrays.copyOfRange(framed, HEADER_LENGTH, HEADER_LENGTH + length);
    }

    public static String getString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

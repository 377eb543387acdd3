// Stand-in for com.felipecsl.gifimageview.library.GifDecoder (GIF view library): decodes a GIF87a/89a file into composed ARGB frames with their delays.
package com.felipecsl.gifimageview.library;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes every frame of the file into a full-screen ARGB bitmap as soon as read is called, and
 * keeps all the frames with their delays. The library's decoder instead decodes one frame at a
 * time as it advances. Here read is static and returns the decoder or null, whereas the library's
 * read is an instance method that returns a status code.
 */
public final class GifDecoder {
    final List<Bitmap> frames = new ArrayList<>();
    final List<Integer> delays = new ArrayList<>();
    int index;

    private final byte[] data;
    private int pos;

    private GifDecoder(byte[] data) {
        this.data = data;
    }

    /** The decoded file, or null when the bytes are not a GIF or hold no image. */
    static GifDecoder read(byte[] bytes) {
        if (bytes == null || bytes.length < 13 || !new String(bytes, 0, 6).matches("GIF8[79]a")) {
            return null;
        }
        GifDecoder decoder = new GifDecoder(bytes);
        try {
            decoder.decode();
        } catch (IndexOutOfBoundsException truncated) {
            // A cut-off file keeps the frames decoded before the cut.
        }
        return decoder.frames.isEmpty() ? null : decoder;
    }

    private void decode() {
        pos = 6;
        int width = readShort();
        int height = readShort();
        int packed = readByte();
        pos += 2; // background colour index and pixel aspect ratio
        int[] globalTable = (packed & 0x80) != 0 ? readColorTable(packed & 7) : null;
        int[] screen = new int[width * height];
        int[] saved = null;
        int delay = 0;
        int disposal = 0;
        int transparent = -1;
        while (pos < data.length) {
            int block = readByte();
            if (block == 0x3B) {
                return;
            } else if (block == 0x21) {
                int label = readByte();
                if (label == 0xF9) {
                    pos++; // block size, always 4
                    int flags = readByte();
                    delay = readShort() * 10;
                    int transparentIndex = readByte();
                    disposal = (flags >> 2) & 7;
                    transparent = (flags & 1) != 0 ? transparentIndex : -1;
                }
                skipSubBlocks();
            } else if (block == 0x2C) {
                int left = readShort();
                int top = readShort();
                int frameWidth = readShort();
                int frameHeight = readShort();
                int flags = readByte();
                int[] table = (flags & 0x80) != 0 ? readColorTable(flags & 7) : globalTable;
                int minCodeSize = readByte();
                byte[] pixels = decodeLzw(readSubBlocks(), minCodeSize, frameWidth * frameHeight);
                if (disposal == 3) {
                    saved = screen.clone();
                }
                boolean interlaced = (flags & 0x40) != 0;
                for (int i = 0; i < frameHeight; i++) {
                    int row = top + (interlaced ? interlacedRow(i, frameHeight) : i);
                    for (int col = 0; col < frameWidth && row < height; col++) {
                        int colorIndex = pixels[i * frameWidth + col] & 0xFF;
                        if (left + col < width && colorIndex != transparent && table != null && colorIndex < table.length) {
                            screen[row * width + left + col] = table[colorIndex];
                        }
                    }
                }
                frames.add(Bitmap.createBitmap(screen, width, height, Bitmap.Config.ARGB_8888));
                // Browsers play a delay of 0 at about 10 frames a second.
                delays.add(delay > 0 ? delay : 100);
                if (disposal == 2) {
                    for (int row = top; row < Math.min(top + frameHeight, height); row++) {
                        for (int col = left; col < Math.min(left + frameWidth, width); col++) {
                            screen[row * width + col] = 0;
                        }
                    }
                } else if (disposal == 3 && saved != null) {
                    screen = saved;
                }
                delay = 0;
                disposal = 0;
                transparent = -1;
            } else {
                return;
            }
        }
    }

    /** The image row of the i-th stored row: rows 0, 8, 16.. first, then 4, 12.., then 2, 6.., then 1, 3... */
    private static int interlacedRow(int i, int height) {
        int pass1 = (height + 7) / 8;
        int pass2 = (height + 3) / 8;
        int pass3 = (height + 1) / 4;
        if (i < pass1) {
            return i * 8;
        } else if (i < pass1 + pass2) {
            return (i - pass1) * 8 + 4;
        } else if (i < pass1 + pass2 + pass3) {
            return (i - pass1 - pass2) * 4 + 2;
        }
        return (i - pass1 - pass2 - pass3) * 2 + 1;
    }

    /** Variable-length LZW codes, least significant bit first, into colour indexes. */
    private static byte[] decodeLzw(byte[] codes, int minCodeSize, int pixelCount) {
        byte[] pixels = new byte[pixelCount];
        int clear = 1 << minCodeSize;
        int[] prefix = new int[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int codeSize = minCodeSize + 1;
        int next = clear + 2;
        int previous = -1;
        byte first = 0;
        int bits = 0;
        int bitCount = 0;
        int in = 0;
        int out = 0;
        while (out < pixelCount) {
            while (bitCount < codeSize) {
                if (in >= codes.length) {
                    return pixels;
                }
                bits |= (codes[in++] & 0xFF) << bitCount;
                bitCount += 8;
            }
            int code = bits & ((1 << codeSize) - 1);
            bits >>>= codeSize;
            bitCount -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = clear + 2;
                previous = -1;
                continue;
            } else if (code == clear + 1) {
                break;
            } else if (previous == -1) {
                first = suffix[code];
                pixels[out++] = first;
                previous = code;
                continue;
            }
            int top = 0;
            int current = code;
            if (code >= next) {
                // The code being defined right now: the previous string plus its own first byte.
                stack[top++] = first;
                current = previous;
            }
            while (current > clear) {
                stack[top++] = suffix[current];
                current = prefix[current];
            }
            first = suffix[current];
            stack[top++] = first;
            if (next < 4096) {
                prefix[next] = previous;
                suffix[next] = first;
                next++;
                if (next == 1 << codeSize && codeSize < 12) {
                    codeSize++;
                }
            }
            while (top > 0 && out < pixelCount) {
                pixels[out++] = stack[--top];
            }
            previous = code;
        }
        return pixels;
    }

    private int[] readColorTable(int sizeBits) {
        int[] table = new int[2 << sizeBits];
        for (int i = 0; i < table.length; i++) {
            table[i] = 0xFF000000 | readByte() << 16 | readByte() << 8 | readByte();
        }
        return table;
    }

    private byte[] readSubBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int size = readByte(); size > 0; size = readByte()) {
            out.write(data, pos, Math.min(size, data.length - pos));
            pos += size;
        }
        return out.toByteArray();
    }

    private void skipSubBlocks() {
        for (int size = readByte(); size > 0; size = readByte()) {
            pos += size;
        }
    }

    private int readByte() {
        return data[pos++] & 0xFF;
    }

    private int readShort() {
        return readByte() | readByte() << 8;
    }
}

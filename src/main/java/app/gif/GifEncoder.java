/*
 * Writes an animated GIF89a stream one frame at a time. For each frame, setImage copies a Bitmap
 * into pixels as blue, green, red bytes. quantize trains a 256-colour palette on those bytes,
 * stores it in colorTable and replaces pixels with one palette index per pixel in indexedPixels,
 * and the write methods send these to out. start writes the header and the first frame; each later
 * frame needs writeGraphicControl, writeImageDescriptor, writeColorTable and encodePixels in that
 * order, and the caller writes the trailer byte. quantize clears pixels, so setImage must come
 * before every quantize.
 */
package app.gif;

import android.graphics.Bitmap;

import common.util.FixedPointMath;

import java.io.IOException;
import java.io.OutputStream;

public class GifEncoder {
    public int width;  // image size
    public int height;
    public int delay = 0;  // frame delay (hundredths)
    public boolean[] used = new boolean[256]; // which color index slots are in use

    public byte[] pixels; // BGR byte array from frame
    public byte[] indexedPixels; // converted frame indexed to palette

    public byte[] colorTable; // RGB palette
    /**
     * Set by start; every write method sends its bytes here.
     */
    public OutputStream out;

    /**
     * Builds a 256 colour palette for the current frame with a neural network
     * quantizer and maps every pixel to its closest palette entry.
     */
    public final void quantize() {
        byte[] pix = this.pixels;
        int length = pix.length;
        // Three bytes per pixel: a 320x180 frame has 172800 bytes and 57600 pixels.
        final int nPix = length / 3;
        indexedPixels = new byte[nPix];
        int[] netindex = new int[256];
        int[] bias = new int[256];
        int[] freq = new int[256];
        int[] radpower = new int[32];
        // Each neuron holds blue, green and red scaled by 16, and after training its original
        // number in slot 3.
        int[][] network = new int[256][];
        /* neurons start on the grey axis, colour values biased by 4 bits */
        for (int i = 0; i < 256; i++) {
            network[i] = new int[4];
            int[] p = network[i];
            // Neuron i starts at grey level i on the 16-times scale: i = 10 gives 160 in all three
            // channels.
            int start = (i << 12) / 256;
            p[2] = start;
            p[1] = start;
            p[0] = start;
            freq[i] = 256; /* 1/netSize */
            bias[i] = 0;
        }
        int step = 1509;
        int sampleFac;
        // Frames under 1509 bytes (fewer than 503 pixels) train on every pixel; larger ones train
        // on one pixel in ten.
        if (length < 1509) {
            sampleFac = 1;
        } else {
            sampleFac = 10;
        }
        // The learning rate shrinks by 1/alphadec at each decay step: 30 when every pixel is
        // sampled, 33 at one in ten.
        int alphadec = 30 + ((sampleFac - 1) / 3);
        int samplepixels = length / (3 * sampleFac);
        // delta samples pass between decay steps, giving about 100 steps per run; for 57600 pixels
        // samplepixels is 5760 and delta 57.
        int delta = samplepixels / 100;
        for (int i = 0; i < 32; i++) {
            // Neighbour weights for the starting radius of 32: index 0 gets 262144 (256 * 1024)
            // and index 31 gets 15360, so nearer neighbours move further.
            radpower[i] = ((1024 - i * i) * 256) / 1024 * 1024;
        }
        // Stepping by three times a prime that does not divide the byte length spreads samples
        // across the frame instead of reading it in order; small frames step one pixel at a time.
        // Since step and length are both multiples of 3, wrapping pos by length keeps it on a
        // pixel boundary.
        if (length < 1509) {
            step = 3;
        } else if ((length % 499) != 0) {
            step = 3 * 499; // 1497
        } else if ((length % 491) != 0) {
            step = 3 * 491; // 1473
        } else if ((length % 487) != 0) {
            step = 3 * 487; // 1461
        }

        int i = 0;
        int pos = 0;
        int alpha = 1024;
        int rad = 32;
        int radius = 2048;
        while (i < samplepixels) {
            // Channels are scaled by 16 to match the neurons; byte 0 is blue, as setImage writes
            // it.
            int b = (pix[pos + 0] & 0xff) << 4;
            int g = (pix[pos + 1] & 0xff) << 4;
            int r = (pix[pos + 2] & 0xff) << 4;

            /* find the closest neuron and the closest biased neuron */
            int bestpos = -1;
            int bestbiaspos = -1;
            int bestd = Integer.MAX_VALUE;
            int bestbiasd = Integer.MAX_VALUE;
            for (int n = 0; n < 256; n++) {
                int[] p = network[n];
                // Distance is the sum of absolute channel differences.
                int dist = p[0] - b;
                if (dist < 0)
                    dist = -dist;
                int a = p[1] - g;
                if (a < 0)
                    a = -a;
                dist += a;
                a = p[2] - r;
                if (a < 0)
                    a = -a;
                dist += a;
                if (dist < bestd) {
                    bestpos = n;
                    bestd = dist;
                }
                // The biased distance favours neurons that win rarely: each one's freq decays by
                // 1/1024 per sample, and the decayed amount is added to its bias.
                int biasdist = dist - (bias[n] >> 12);
                if (biasdist < bestbiasd) {
                    bestbiaspos = n;
                    bestbiasd = biasdist;
                }
                int betafreq = freq[n] >> 10;
                freq[n] -= betafreq;
                bias[n] += betafreq << 10;
            }
            // The unbiased winner gains frequency and loses bias, making it less likely to win the
            // biased search next time; the biased winner is the one that moves.
            freq[bestpos] += 64;
            bias[bestpos] -= 65536;

            /* move the winning neuron towards the sample */
            int[] best = network[bestbiaspos];
            // With alpha at its starting 1024 the winner jumps onto the sample (160 toward 320
            // becomes 320); as alpha decays it moves only part of the way.
            best[0] -= (best[0] - b) * alpha / 1024;
            best[1] -= (best[1] - g) * alpha / 1024;
            best[2] -= (best[2] - r) * alpha / 1024;

            /* move neurons in *radius* around bestbiaspos */
            if (rad != 0) {
                // lo and hi are exclusive bounds clamped to the network, so neighbours up to rad -
                // 1 places away on each side are updated, with weight radpower[m] at distance m.
                int lo = bestbiaspos - rad;
                if (lo < -1)
                    lo = -1;
                int hi = bestbiaspos + rad;
                if (hi > 256)
                    hi = 256;

                int j = bestbiaspos + 1;
                int k = bestbiaspos - 1;
                int m = 1;
                while (j < hi || k > lo) {
                    int a = radpower[m++];
                    if (j < hi) {
                        int[] p = network[j++];
                        try {
                            p[0] -= FixedPointMath.adjust(p[0], b, a, 256 * 1024);
                            p[1] -= FixedPointMath.adjust(p[1], g, a, 256 * 1024);
                            p[2] -= FixedPointMath.adjust(p[2], r, a, 256 * 1024);
                        } catch (Exception e) {
                        }
                    }
                    if (k > lo) {
                        int[] p = network[k--];
                        try {
                            p[0] -= FixedPointMath.adjust(p[0], b, a, 256 * 1024);
                            p[1] -= FixedPointMath.adjust(p[1], g, a, 256 * 1024);
                            p[2] -= FixedPointMath.adjust(p[2], r, a, 256 * 1024);
                        } catch (Exception e) {
                        }
                    }
                }
            }

            pos += step;
            if (pos >= length)
                pos -= length;

            i++;
            // Guards against samplepixels under 100, where delta would be 0 and the modulo below
            // would divide by zero.
            if (delta == 0)
                delta = 1;
            if (i % delta == 0) {
                // Every delta samples the rate and radius shrink: radius 2048 becomes 1980, giving
                // rad 30; once rad falls to 1, neighbour updates stop.
                alpha -= alpha / alphadec;
                radius -= radius / 30;
                rad = radius >> 6;
                if (rad <= 1)
                    rad = 0;
                for (int j = 0; j < rad; j++) {
                    int rad2 = rad * rad;
                    // Weights are rebuilt for the smaller radius and scaled by the current alpha,
                    // so neighbour moves shrink along with the learning rate.
                    radpower[j] = (rad2 - j * j) * 256 / rad2 * alpha;
                }
            }
        }

        /* Unbias network to give byte values 0..255 and record position i to prepare for sort */
        for (int n = 0; n < 256; n++) {
            // Shifting right by 4 undoes the 16-times scale, returning each channel to the pixel
            // byte scale.
            network[n][0] >>= 4;
            network[n][1] >>= 4;
            network[n][2] >>= 4;
            network[n][3] = n; // record colour no
        }

        /* Insertion sort of network and building of netindex[0..255] (to do after unbias) */
        int last = 0;
        int startpos = 0;
        // Orders neurons by green, ascending. netindex[g] becomes a starting point in the sorted
        // network near the neurons with green g, set midway between the starts of successive green
        // runs; greens above the largest one point at 255.
        for (int n = 0; n < 256; n++) {
            int[] p = network[n];
            int smallval = p[1]; /* index on g */
            int smallpos = n;
            /* find smallest in n..255 */
            for (int j = n + 1; j < 256; j++) {
                int[] q = network[j];
                if (q[1] < smallval) {
                    smallval = q[1]; /* index on g */
                    smallpos = j;
                }
            }
            int[] q = network[smallpos];
            /* swap p (n) and q (smallpos) entries */
            if (n != smallpos) {
                int j = q[0];
                q[0] = p[0];
                p[0] = j;
                j = q[1];
                q[1] = p[1];
                p[1] = j;
                j = q[2];
                q[2] = p[2];
                p[2] = j;
                j = q[3];
                q[3] = p[3];
                p[3] = j;
            }
            /* smallval entry is now in position n */
            if (smallval != startpos) {
                netindex[startpos] = (last + n) >> 1;
                for (int j = startpos + 1; j < smallval; j++)
                    netindex[j] = n;
                last = n;
                startpos = smallval;
            }
        }
        netindex[startpos] = (last + 255) >> 1;
        for (int j = startpos + 1; j < 256; j++)
            netindex[j] = 255; /* really 256 */

        /* map out rgb colours */
        byte[] map = new byte[256 * 3];
        int[] index = new int[256];
        // index maps a neuron's original number to its sorted position, so palette slot k holds
        // the neuron numbered k; this is why pixels store p[3] rather than a sorted position.
        for (int n = 0; n < 256; n++)
            index[network[n][3]] = n;

        int k = 0;
        for (int n = 0; n < 256; n++) {
            int j = index[n];
            map[k++] = (byte) (network[j][0]);
            map[k++] = (byte) (network[j][1]);
            map[k++] = (byte) (network[j][2]);
        }
        colorTable = map;

        // convert map from BGR to RGB
        k = 0;
        // Swaps bytes 0 and 2 of each entry and clears used; the mapping below sets it again for
        // each index a pixel takes.
        while (k < colorTable.length) {
            byte tmp = colorTable[k];
            colorTable[k] = colorTable[k + 2];
            colorTable[k + 2] = tmp;
            used[k / 3] = false;
            k += 3;
        }

        pos = 0;
        for (int n = 0; n < nPix; n++) {
            // r2 takes byte 0 and b2 byte 2, the same channels as the neurons' p[0] and p[2].
            int r2 = (this.pixels[pos++] & 0xff);
            int g2 = (this.pixels[pos++] & 0xff);
            int b2 = (this.pixels[pos++] & 0xff);
            /* Search netindex[g] for best match */
            int i2 = netindex[g2];
            // The search walks up from netindex[g2] and down from the slot below it; each
            // direction stops once the green difference alone reaches the best distance, since the
            // full distance can only be larger.
            int j = i2 - 1;
            int index2 = -1;
            // 1000 exceeds the largest possible distance of 3 * 255 = 765, and the upward walk
            // starts below 256, so the first neuron checked sets index2.
            int j2 = 1000;
            while ((i2 < 256) || (j >= 0)) {
                if (i2 < 256) {
                    int[] p = network[i2];
                    int dist = p[1] - g2; // inx key
                    if (dist >= j2)
                        i2 = 256; // stop iter
                    else {
                        i2++;
                        if (dist < 0)
                            dist = -dist;
                        int a = p[0] - r2;
                        if (a < 0)
                            a = -a;
                        dist += a;
                        if (dist < j2) {
                            a = p[2] - b2;
                            if (a < 0)
                                a = -a;
                            dist += a;
                            if (dist < j2) {
                                index2 = p[3];
                                j2 = dist;
                            }
                        }
                    }
                }
                if (j >= 0) {
                    int[] p = network[j];
                    int dist = g2 - p[1]; /* inx key - reverse dif */
                    if (dist >= j2)
                        j = -1; // stop iter
                    else {
                        j--;
                        if (dist < 0)
                            dist = -dist;
                        int a = p[0] - r2;
                        if (a < 0)
                            a = -a;
                        dist += a;
                        if (dist < j2) {
                            a = p[2] - b2;
                            if (a < 0)
                                a = -a;
                            dist += a;
                            if (dist < j2) {
                                index2 = p[3];
                                j2 = dist;
                            }
                        }
                    }
                }
            }

            used[index2] = true;
            indexedPixels[n] = (byte) index2;
        }

        pixels = null;
    }

    /**
     * Returns false for a null stream or an IOException instead of throwing; width, height, delay,
     * colorTable and indexedPixels must already be set, because the first frame is written here.
     */
    public boolean start(OutputStream os) {
        if (os == null) return false;
        out = os;
        boolean ok = true;
        try {
            final String header = "GIF89a";

            // Header
            for (int i = 0, n = header.length(); i < n; i++) {
                out.write((byte) header.charAt(i));
            }

            // logical screen descriptor
            writeShort(width);
            writeShort(height);
            // packed fields
            out.write(0x80 | // 1 GCT
                    0x70 | // 2-4 color resolution = 7
                    0x00 | // 5 GCT sort = false
                    7); // 6-8 GCT size = 256
            out.write(0);  // background color index
            out.write(0);  // pixel aspect ratio - assume 1:1

            // The first frame's palette serves as the global table and is written again below as
            // that frame's local table.
            writeColorTable(); // global color table
            writeGraphicControl(); // graphic control extension
            writeImageDescriptor();
            writeColorTable();
            encodePixels();
        } catch (IOException io) {
            ok = false;
        }
        return ok;
    }

    /**
     * LZW-compresses indexedPixels into one GIF image data block: the code-size byte, the codes
     * from encoder.output, then a zero terminator. Each step looks up the pair of the current
     * string code ent and the next pixel c; a hit extends the string, while a miss emits ent,
     * records the pair as a new code and restarts from c.
     */
    public final void encodePixels() throws IOException {
        LzwEncoder encoder = new LzwEncoder(width, height, indexedPixels, 8);
        OutputStream os = this.out;
        os.write(encoder.initCodeSize); // initial code size byte
        encoder.inputRemaining = encoder.width * encoder.height;
        encoder.inputPos = 0;
        // With a code size of 8, initBits is 9, the clear code 256, end-of-information 257 and the
        // first new code 258.
        int initBits = encoder.initBits = encoder.initCodeSize + 1;
        encoder.clearFlag = false;
        encoder.codeSize = encoder.initBits;
        encoder.maxCode = encoder.bitMask(encoder.codeSize);
        encoder.clearCode = 1 << (initBits - 1);
        int clearCode = encoder.clearCode;
        encoder.eofCode = clearCode + 1;
        encoder.freeEntry = clearCode + 2;
        encoder.bufferLength = 0;
        int ent = encoder.nextPixel();
        int shiftCount = 0;
        // hshift spreads pixel values across the hash table: a hashSize of 5003 doubles four times
        // before reaching 65536, giving hshift 4.
        for (int fcode = encoder.hashSize; fcode < 65536; fcode *= 2) {
            shiftCount++;
        }
        int hshift = 8 - shiftCount; // hash code range bound
        int hashSize = encoder.hashSize;
        encoder.clearHash(hashSize);
        encoder.output(encoder.clearCode, os);

        outerLoop:
        while (true) {
            int c = encoder.nextPixel();
            if (c == -1) {
                break;
            }
            // fcode puts the pixel above the maxBits bits of the prefix code, so each pair has a
            // single key.
            int fcode = (c << encoder.maxBits) + ent;
            int hashIndex = (c << hshift) ^ ent; // xor hashing
            int[] hashTable = encoder.hashTable;
            if (hashTable[hashIndex] == fcode) {
                ent = encoder.codeTable[hashIndex];
                continue;
            }
            if (hashTable[hashIndex] >= 0) { // non-empty slot
                // On a collision the probe steps back by hashSize - hashIndex, wrapping around,
                // until it finds the key or a negative slot, which counts as empty.
                int disp = hashSize - hashIndex; // secondary hash
                if (hashIndex == 0) {
                    disp = 1;
                }
                int[] table;
                do {
                    hashIndex -= disp;
                    if (hashIndex < 0) {
                        hashIndex += hashSize;
                    }
                    table = encoder.hashTable;
                    if (table[hashIndex] == fcode) {
                        ent = encoder.codeTable[hashIndex];
                        continue outerLoop;
                    }
                } while (table[hashIndex] >= 0);
            }
            encoder.output(ent, os);
            int freeEntry = encoder.freeEntry;
            // Once maxMaxCode is reached no more codes are added; the table is cleared, and a
            // clear code tells the decoder to reset its own table too.
            if (freeEntry < encoder.maxMaxCode) {
                int[] codeTable = encoder.codeTable;
                encoder.freeEntry = freeEntry + 1;
                codeTable[hashIndex] = freeEntry;
                encoder.hashTable[hashIndex] = fcode;
            } else {
                // table full: reset it and emit a clear code
                encoder.clearHash(encoder.hashSize);
                int clear = encoder.clearCode;
                encoder.freeEntry = clear + 2;
                encoder.clearFlag = true;
                encoder.output(clear, os);
            }
            ent = c;
        }
        // Flushes the string still pending, then the end code.
        encoder.output(ent, os);
        encoder.output(encoder.eofCode, os);
        os.write(0); // block terminator
    }

    /**
     * Pads to 768 bytes because the packed fields declare a 256-entry table.
     */
    public final void writeColorTable() throws IOException {
        out.write(colorTable, 0, colorTable.length);
        // pad with zeros
        int n = (3 * 256) - colorTable.length;
        for (int i = 0; i < n; i++) {
            out.write(0);
        }
    }

    /**
     * 0x2c is the image separator; the frame covers the whole logical screen from 0,0 and carries
     * a 256-entry local table, not interlaced.
     */
    public final void writeImageDescriptor() throws IOException {
        out.write(0x2c);
        writeShort(0); // left position, no offset
        writeShort(0); // top position, no offset
        writeShort(width);
        writeShort(height);
        out.write(0x80 | 7); // 7-1:local,2:interlace,3:sort,4-5:reserved,6-8:size
    }

    /**
     * A 4-byte block with no disposal method or transparency; delay is written in hundredths of a
     * second.
     */
    public final void writeGraphicControl() throws IOException {
        out.write(0x21); // extension introducer
        out.write(0xf9); // graphic control label
        out.write(4);
        out.write(0); // packed flags: disabled; no I/O; no transparent color;
        writeShort(delay);
        out.write(0); // transparent color index, unused
        out.write(0); // block terminator
    }

    /**
     * GIF stores 16-bit values little endian: 320 is written as 0x40 then 0x01.
     */
    public final void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * Drops alpha and stores each pixel as blue, green, red bytes in row order; the width and
     * height fields are left alone, so each frame must match the size written by start.
     */
    public final void setImage(Bitmap im) {
        int width = im.getWidth();
        int height = im.getHeight();

        pixels = new byte[width * height * 3];
        for (int row = 0; row < height; row++) {
            int ri = row * width * 3;
            for (int col = 0; col < width; col++) {
                int pixel = im.getPixel(col, row);
                // decoder reads BGR
                pixels[ri + col * 3 + 0] = (byte) (((0x000000ff & pixel) >> 0));
                pixels[ri + col * 3 + 1] = (byte) (((0x0000ff00 & pixel) >> 8));
                pixels[ri + col * 3 + 2] = (byte) (((0x00ff0000 & pixel) >> 16));
            }
        }

    }
}

/*
 * Holds the state for LZW-compressing a byte array of pixels into GIF-style data sub-blocks.
 * nextPixel reads the input one unsigned byte at a time. output packs each code, codeSize bits
 * wide, into a bit buffer and passes whole bytes to writeByte. writeByte groups the bytes into
 * packets, each written as a length byte followed by its data. Shared fields track the current
 * code width, code limit and pending bits, so codes must go to output in order.
 */
package app.gif;

import java.io.IOException;
import java.io.OutputStream;

public class LzwEncoder {
	public int width, height;

	public int initCodeSize;

	public byte[] pixels;

	public int dataSize;

	public int maxBits = 12;
	public int maxMaxCode = 4096;
	public int hashSize = 5003;

	public int bitBuffer = 0;

	public int[] hashTable = new int[hashSize], codeTable = new int[hashSize];

	public int[] bitMasks = { 0x00000000, 0x00000001, 0x00000003, 0x00000007,
			0x0000000F, 0x0000001F, 0x0000003F, 0x0000007F, 0x000000FF,
			0x000001FF, 0x000003FF, 0x000007FF, 0x00000FFF, 0x00001FFF,
			0x00003FFF, 0x00007FFF, 0x0000FFFF };

	public LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
		// The minimum code size is at least 2, so a colorDepth of 1 gives 2.
		initCodeSize = dataSize = Math.max(2, colorDepth);
	}
	public int maxCode, codeSize, clearCode, eofCode, inputPos, initBits,
			inputRemaining ;
	public byte[] packetBuffer = new byte[256];

	public boolean clearFlag = false;

	// Number of characters so far in this 'packet'
	public int bufferLength ;

	public int freeEntry = 0, bitCount = 0;
	public void writeByte(byte c,OutputStream stream) throws IOException {
		packetBuffer[bufferLength++] = c;
		// When 254 bytes are buffered, the length byte and the packet are written and the count
		// starts over.
		if (bufferLength>=254) {
			if (bufferLength > 0) {
				stream.write(bufferLength);
				stream.write(packetBuffer, 0, bufferLength);
				bufferLength = 0;
			}
		}

	}


	// Packs a code of codeSize bits into the bit buffer and flushes whole bytes;
	// the end code also flushes the remaining bits and the pending packet.
	public void output(int code,OutputStream stream) throws IOException {
		// Keeps only the bitCount pending low bits. For example, with 3 pending bits and a 9-bit
		// code, the code is shifted left by 3, giving 12 bits. One byte is written and 4 bits stay
		// pending.
		bitBuffer &= bitMasks[bitCount];

		if (bitCount > 0) {
			bitBuffer |= (code << bitCount);
		} else {
			bitBuffer = code;
		}

		bitCount += codeSize;

		while (bitCount >= 8) {
			writeByte((byte) (bitBuffer & 0xff),stream);
			bitBuffer >>= 8;
			bitCount -= 8;
		}

		// The width grows once freeEntry passes maxCode. At maxBits (12) the limit becomes
		// maxMaxCode instead of a mask. A set clearFlag resets the width to initBits.
		if (freeEntry > maxCode || clearFlag) {
			if (clearFlag) {
				maxCode = bitMask((codeSize = initBits));
				clearFlag = false;
			} else {
				++codeSize;
				if (codeSize == maxBits) {
					maxCode = maxMaxCode;
				} else {
					maxCode = bitMask(codeSize);
				}
			}
		}

		// The end code pads out the last partial byte and writes whatever packet is still pending.
		if (code == eofCode) {
			while (bitCount > 0) {
				writeByte((byte) (bitBuffer & 0xff),stream);
				bitBuffer >>= 8;
				bitCount -= 8;
			}
			if (bufferLength>0){
				stream.write(bufferLength);
				stream.write(packetBuffer, 0, bufferLength);
				bufferLength = 0;
			}

		}

	}

	/**
	 * Reads next 8-bit value, masking the rest. Returns -1 if end of data.
	 */
	public final int nextPixel() {
		if (inputRemaining == 0)
			return -1;
		--inputRemaining;
		return pixels[inputPos++] & 0xff;
	}

	/**
	 * Gives a mask of the low bits, so bitMask(9) is 511.
	 */
	public final int bitMask(int bits) { return (1 << bits) - 1; }

	public void clearHash(int hsize) {
		// Marks the first hsize slots of hashTable with -1.
		for (int i = 0; i < hsize; ++i)
			hashTable[i] = -1;
	}
}

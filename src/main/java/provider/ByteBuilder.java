/*
 * Collects bytes in a growable list and turns them into a little-endian ByteBuffer, a formatted
 * string, a shorter builder or decoded text. Builders can be filled byte by byte, from a list or
 * from another builder.
 */
package provider;

import util.DataFormat;
import collections.ByteArrays;

import collections.ListUtils;

import util.Checks;


import charsets.Charsets;

import nfc.backplate.TextEncoding;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import errors.EncodingException;

public final class ByteBuilder {

	public ArrayList<Byte> bytes = new ArrayList<Byte>();

	public ByteBuilder() {
	}

	public void writeByte(byte value) {
		bytes.add(value);
	}

	/**
	 * The other builder's bytes go after this builder's in their order, and the other builder is
	 * left unchanged.
	 */
	public void append(ByteBuilder other) {
		Checks.requireParam(other, "");
		bytes.addAll(other.bytes);
	}

	public void writeAll(List<Byte> bytes) {
		this.bytes.addAll(bytes);
	}

	public ByteBuffer toByteBuffer() {
		ByteBuffer buffer = ByteBuffer.wrap(ListUtils.toByteArray(bytes));
		// Multi-byte reads from the returned buffer are little-endian, so bytes 01 00 read as a
		// short give 1.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer;
	}

	public String toStringValue() {
		return DataFormat.format(ListUtils.toByteArray(bytes));
	}

	public ByteBuilder prefix(int size) {
		// size must be between 0 and the byte count or subList throws; prefix(2) of [5, 6, 7]
		// gives a new builder holding [5, 6].
		List subList = ListUtils.toList(ListUtils.toList(bytes).subList(0, size));
		return new ByteBuilder(subList);
	}

	public String toText(TextEncoding encoding) {
		int index;
		// An empty builder gives null whatever the encoding.
		if (bytes.isEmpty()) {
			return null;
		} else if (encoding != null) {
			// Branches on the enum's position: positions 0 and 1 both decode every byte with
			// Charsets.DEFAULT, and any other position throws EncodingException.
			switch (encoding.ordinal()) {
				case 0:
					return new String(ListUtils.toByteArray(bytes), Charsets.DEFAULT);
				case 1:
					return new String(ListUtils.toByteArray(bytes), Charsets.DEFAULT);
				default:
					throw new EncodingException(0);
			}
		} else {
			// Without an encoding, read up to the first zero byte.
			index = bytes.indexOf((byte) 0);
			// With no zero byte the text counts as unterminated and null is returned; for [65, 0,
			// 66] only the first byte is decoded.
			if (index != -1) {
				return new String(ListUtils.toByteArray(bytes.subList(0, index)), Charsets.DEFAULT);
			} else {
				return null;
			}
		}
	}

	// Mode 1 fills the builder with size zero bytes; any other mode only reserves capacity.
	public ByteBuilder(int size, int mode) {
		if (mode != 1) {
			bytes = new ArrayList<Byte>(size);
			return;
		}
		bytes = new ArrayList<Byte>();
		bytes = ByteArrays.toArrayList(new byte[size]);
	}

	public ByteBuilder(List<Byte> bytes) {
		Checks.requireParam(bytes, "bytes");
		// The elements are copied into a new list, so later changes to the argument list do not
		// reach this builder.
		this.bytes = new ArrayList<Byte>();
		this.bytes.addAll(bytes);
	}
}

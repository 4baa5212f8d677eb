/*
 * Holds the question count and byte offset for each of sections 1 to 15, read from the start of a
 * base file. readFrom expects an int and a long, followed by 15 pairs of an int count and a long
 * offset, 192 bytes in all.
 */
package app.quiz;

import java.io.IOException;
import java.io.RandomAccessFile;

public class RecordIndex {
	private int version;
	private long headerOffset;
	private int[] counts = new int[15];
	private long[] offsets = new long[15];
	
	public int getCount(int index) {
		
		// Out-of-range sections read as zero, so callers see no questions there.
		if (index >= 1 && index <= 15)
			return counts[index - 1];
		else
			return 0;
	}

	public long getOffset(int index) {
		
		if (index >= 1 && index <= 15)
			return offsets[index - 1];
		else
			return 0;
	}

	public void readFrom(RandomAccessFile file) throws IOException {
		
		version = file.readInt();
		headerOffset = file.readLong();
		
		for (int i = 1; i <= 15; i++) {
			
			setCount(i, file.readInt());
			setOffset(i, file.readLong());
		}
	}

	public void setCount(int index, int value) {
		
		if (index >= 1 && index <= 15)
			counts[index - 1] = value;
	}

	public void setOffset(int index, long value) {
		
		if (index >= 1 && index <= 15)
			offsets[index - 1] = value;
	}

}

/*
 * Holds what every feed loader shares: the timestamp passed to each request, the sort type and two
 * comparators. Subclasses fetch a response in loadInBackground, convert it to Positioned items and
 * may pass the list through sortYaks. FeedLoaderBuilder is the base of every subclass builder. Its
 * constructor puts the feed type into the argument Bundle, and the static readers pull int values
 * back out with keys rebuilt by decodeKey.
 */
package com.dradetor.yak.data.loader.feed;

import android.os.Bundle;
import android.content.Context;

import com.dradetor.yak.data.loader.BaseLoader;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.FirstYakComparator;
import unnamed.YakComparator;
import unnamed.Positioned;

/**
 * Base class to be extended by all feed loaders.
 */
public abstract class FeedLoader extends BaseLoader<List<Positioned>> {

	protected int sortType;

	/**
	 * Both comparators are built during field initialization with a reference to this loader,
	 * before the constructor body sets sortType.
	 */
	protected Comparator<Positioned> firstComparator = new FirstYakComparator(this);
	protected Comparator<Positioned> secondComparator = new YakComparator(this);

	/**
	 * Sorts the given list in place and returns the same reference. Example: sortType 0 sorts with
	 * firstComparator and 1 with secondComparator. A value of -1, which the hot and single-message
	 * loaders pass, falls through the switch and leaves the order unchanged.
	 */
	protected List<Positioned> sortYaks(List<Positioned> yaks) {
		switch (sortType) {
			case 0: Collections.sort(yaks, firstComparator); break;
			case 1: Collections.sort(yaks, secondComparator); break;
		}
		return yaks;
	}

	/**
	 * Abstract FeedLoader builder class, used by all feed loader builders.
	 */
	public static abstract class FeedLoaderBuilder extends BundleArgsBuilder {

		// Encoded bundle keys, decoded by decodeKey()
		private static final byte[] KEY_DATA = {86, -97, 0, -88, 15, -13, 10, 10, -13, 3, -11, -13, 15, -13, 10, 10,
				-14, -6, 1, 0};

		public FeedLoaderBuilder(int feedType) {
			// Runs for every subclass builder, so each Bundle carries the feed type under the key
			// readFeedType reads.
			mArgs.putInt(decodeKey(KEY_DATA[2], KEY_DATA[2], KEY_DATA[2]).intern(), feedType);
		}

		/**
		 * Sets the type of this feed loader.
		 *
		 * @param feedType Type of the feed loader.
		 */
		public FeedLoaderBuilder withFeedType(int feedType) {
			// Uses the same decodeKey arguments as readSortType, not readFeedType, so the value
			// written here is what readSortType returns.
			mArgs.putInt(decodeKey(KEY_DATA[18], KEY_DATA[2], KEY_DATA[2]).intern(), feedType);
			return this;
		}

		public static int readFeedType(Bundle args) {
			return args.getInt(decodeKey(KEY_DATA[2], KEY_DATA[2], KEY_DATA[2]).intern());
		}

		public static int readSortType(Bundle args) {
			return args.getInt(decodeKey(KEY_DATA[18], KEY_DATA[2], KEY_DATA[2]).intern());
		}

		/**
		 * Rebuilds a key from KEY_DATA. pos starts at -1 and advances before each write, and each
		 * later byte is the previous one plus the next table entry plus 2. The loop ends once
		 * length bytes are written.
		 */
		private static String decodeKey(short indexSeed, short valueSeed, int lengthSeed) {
			int index = indexSeed * 8 + 4;
			int value = 65 - valueSeed * 3;
			int length = 9 - lengthSeed * 4;
			int pos = -1;
			byte[] data = KEY_DATA;
			byte[] out = new byte[length];
			int last = length - 1;
			if (data == null) {
				value = index + value + 2;
				index++;
			}
			while (true) {
				pos++;
				out[pos] = (byte) value;
				if (pos == last) {
					return new String(out, 0);
				}
				value = value + data[index] + 2;
				index++;
			}
		}
	}

	protected FeedLoader(Context context, long timestamp, int sortType) {
		super(context);
		this.timestamp = timestamp;
		this.sortType = sortType;
	}


	/**
	 * Return the type for this loader.
	 *
	 */
	public abstract int getLoaderType();
}

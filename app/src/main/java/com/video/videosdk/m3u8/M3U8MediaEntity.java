/*
 * Holds the result of parsing a media playlist: playlist-level counters plus one TSItem per
 * segment, in playlist order. The parser fills targetDuration, mediaSequence, discSequence and
 * each item's duration, uri and seqNum.
 */
package com.video.videosdk.m3u8;

import com.video.videosdk.DataCtrlInputStream;

import java.util.ArrayList;
import java.util.List;

public class M3U8MediaEntity extends M3U8Entity {

	public List<M3U8MediaEntity.TSItem> itemList = new ArrayList<M3U8MediaEntity.TSItem>();
	public int targetDuration;
	public int mediaSequence;
	public int discCount;
	public int discSequence;
	public boolean endList;
	public DataCtrlInputStream m3u8DataCtrlInputStream = null;

	public M3U8MediaEntity(){
		entityType = M3U8EntityType.M3U8_TYPE_MEDIA;
	}

	public class TSItem {

		public double duration = 0;
		public String uri;
		public int seqNum;
		public long byteRangeLength;
		public long byteRangeStart;
		public boolean discontinuity;
		public int discSeqNum;
	}

}

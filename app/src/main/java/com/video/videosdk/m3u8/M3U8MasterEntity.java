/*
 * Holds the result of parsing a master playlist: one M3U8Item per variant stream, each with its
 * program id, bandwidth and resolved URI.
 */
package com.video.videosdk.m3u8;

import java.util.ArrayList;
import java.util.List;

public class M3U8MasterEntity extends M3U8Entity {

	public List<M3U8Item> itemList = new ArrayList<M3U8Item>();
	
	public M3U8MasterEntity(){
		entityType = M3U8EntityType.M3U8_TYPE_MASTER;
	}

	public class M3U8Item {
		
		public int programId = 0;
		public int bandWidth = 0;
		public String uri = "";
	}
}

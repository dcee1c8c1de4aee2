/*
 * Parses HLS playlist text into either a master playlist of variant streams or a media playlist of
 * segments, and holds the tag names and fields both share. parseM3U8StrToEntity checks the whole
 * text: if #EXT-X-STREAM-INF appears anywhere it builds an M3U8MasterEntity, otherwise #EXTINF
 * leads to an M3U8MediaEntity. Both parsers split on newlines, read each tag value after the tag
 * name plus one separator character, and make relative entry lines absolute by prefixing the
 * playlist URL's directory.
 */
package com.video.videosdk.m3u8;

public class M3U8Entity {

	public enum M3U8EntityType {
		M3U8_TYPE_MASTER,
		M3U8_TYPE_MEDIA,
		M3U8_TYPE_UNKONWN
	}

	public static final String M3U8_TAG_LINE_SPLIT_CHAR = "\n";
	public static final String M3U8_TAG_PREFIX_CHAR = "#";

	public static final String M3U8_TAG_EXTM3U = "#EXTM3U";
	public static final String M3U8_TAG_EXT_X_STREAM_INF = "#EXT-X-STREAM-INF";
	public static final String M3U8_TAG_EXT_X_STREAM_INF_ATTR_PID = "PROGRAM-ID";
	public static final String M3U8_TAG_EXT_X_STREAM_INF_ATTR_BDW = "BANDWIDTH";

	public static final String M3U8_TAG_EXTINF = "#EXTINF";

	public static final String M3U8_TAG_EXT_X_VERSION = "#EXT-X-VERSION";
	public static final String M3U8_TAG_EXT_X_TARGETDURATION = "#EXT-X-TARGETDURATION";
	public static final String M3U8_TAG_EXT_X_MEDIA_SEQUENCE = "#EXT-X-MEDIA-SEQUENCE";
	public static final String M3U8_TAG_EXT_X_DISCONTINUITY_SEQUENCE = "#EXT-X-DISCONTINUITY-SEQUENCE";
	public static final String M3U8_TAG_EXT_X_ENDLIST = "#EXT-X-ENDLIST";
	public static final String M3U8_TAG_EXT_X_BYTERANGE = "EXT-X-BYTERANGE";
	public static final String M3U8_TAG_BYTERANGE_SPLIT_CHAR = "@";

	public static final String M3U8_TAG_EXT_X_DISCONTINUITY = "#EXT-X-DISCONTINUITY";

	/**
	 * Stays M3U8_TYPE_UNKONWN on a plain instance; the subclass constructors set MASTER or MEDIA.
	 */
	public M3U8EntityType entityType = M3U8EntityType.M3U8_TYPE_UNKONWN;

	//标签 -- EXT-X-VERSION
	public int version = -1;

	//M3U8数据来源URL
	public String url = "";

	//解析M3U8字符串成对象
	public static M3U8Entity parseM3U8StrToEntity(String m3u8Str, String url) {
		// Returns null when the text does not begin with #EXTM3U or contains neither tag.
		M3U8Entity m3u8Entity = null;
		if(m3u8Str.startsWith(M3U8_TAG_EXTM3U)){

			if(m3u8Str.indexOf(M3U8_TAG_EXT_X_STREAM_INF) != -1){
				m3u8Entity = M3U8Entity.parseM3U8MasterEntity(m3u8Str, url);
			}
			else if(m3u8Str.indexOf(M3U8_TAG_EXTINF) != -1){
				m3u8Entity = M3U8Entity.parseM3U8MediaEntity(m3u8Str, url);
			}

		}
		return m3u8Entity;
	}
	//解析M3U8字符串成媒体列表对象
	public static M3U8MediaEntity parseM3U8MediaEntity(String m3u8Str, String m3u8Url) {

		int currentPosition;
		String[] m3u8Lines = m3u8Str.split(M3U8_TAG_LINE_SPLIT_CHAR);
		M3U8MediaEntity m3u8Media = new M3U8MediaEntity();
		m3u8Media.url = m3u8Url;
		String s;
		// Keeps everything up to and including the last slash, so a/b/index.m3u8 gives a/b/. A URL
		// with no slash gives an empty prefix, because lastIndexOf returns -1.
		String baseUrl = m3u8Url.substring(0, m3u8Url.lastIndexOf('/')+1);
		for(int i = 0; i < m3u8Lines.length; i++){
			s = m3u8Lines[i];
			if(s.startsWith(M3U8_TAG_EXT_X_VERSION)){
				// The +1 skips the colon: #EXT-X-VERSION is 14 characters, so #EXT-X-VERSION:3
				// gives substring(15), which is 3.
				m3u8Media.version = Integer.valueOf(s.substring(M3U8_TAG_EXT_X_VERSION.length()+1));
			}
			else if(s.startsWith(M3U8_TAG_EXT_X_TARGETDURATION)){
				m3u8Media.targetDuration = Integer.valueOf(s.substring(M3U8_TAG_EXT_X_TARGETDURATION.length()+1));
			}
			else if(s.startsWith(M3U8_TAG_EXT_X_MEDIA_SEQUENCE)){
				m3u8Media.mediaSequence = Integer.valueOf(s.substring(M3U8_TAG_EXT_X_MEDIA_SEQUENCE.length()+1));
			}
			else if(s.startsWith(M3U8_TAG_EXT_X_DISCONTINUITY_SEQUENCE)) {
				m3u8Media.discSequence = Integer.valueOf(s.substring(M3U8_TAG_EXT_X_DISCONTINUITY_SEQUENCE.length() + 1));
			}
			else if(s.startsWith(M3U8_TAG_EXTINF)){
				M3U8MediaEntity.TSItem tsItem = m3u8Media.new TSItem();
				// The duration runs from after #EXTINF: to the first comma, or to the line end if
				// there is none. For #EXTINF:9.5,title the comma is at index 11, so substring(8,
				// 11) gives 9.5.
				currentPosition = s.indexOf(',', M3U8_TAG_EXTINF.length()+1);
				tsItem.duration = Double.valueOf(s.substring(M3U8_TAG_EXTINF.length()+1, currentPosition < 0 ? s.length() : currentPosition));
				// With #EXT-X-MEDIA-SEQUENCE:100, the third segment gets 102. That tag must come
				// before the EXTINF lines to count.
				tsItem.seqNum = m3u8Media.mediaSequence + m3u8Media.itemList.size();

				//读取到下一个EXTINF为止, 非标签行作为分片地址
				i++;
				// Each non-tag line sets the segment URI, and the last one wins. Other tags
				// between segments are skipped here and never reach the outer loop. On the next
				// #EXTINF, i is stepped back so the outer loop's i++ lands on it.
				while(i < m3u8Lines.length){
					s = m3u8Lines[i];
					if(!s.startsWith(M3U8_TAG_PREFIX_CHAR)){
						// Lines starting with http, which includes https, are kept as they are;
						// any other line is joined to baseUrl.
						if(!s.startsWith("http"))
							tsItem.uri = baseUrl + s;
						else
							tsItem.uri = s;
					}
					else if(s.startsWith(M3U8_TAG_EXTINF)){
						i--;
						break;
					}
					i++;
				}
				m3u8Media.itemList.add(tsItem);
			}
		}
		return m3u8Media;
	}
	//解析M3U8字符串成主列表对象
	public static M3U8MasterEntity parseM3U8MasterEntity(String m3u8Str, String m3u8Url) {

		String[] iModemData;
		int programId;
		int bandWidth;
		String[] m3u8Lines = m3u8Str.split(M3U8_TAG_LINE_SPLIT_CHAR);
		M3U8MasterEntity m3u8Master = new M3U8MasterEntity();
		m3u8Master.url = m3u8Url;
		String s;
		String baseUrl = m3u8Url.substring(0, m3u8Url.lastIndexOf('/')+1);
		for(int i = 0; i < m3u8Lines.length; i++){
			s = m3u8Lines[i];
			if(s.startsWith(M3U8_TAG_EXT_X_VERSION)){
				m3u8Master.version = Integer.valueOf(s.substring(M3U8_TAG_EXT_X_VERSION.length()+1));
			}
			else if(s.startsWith(M3U8_TAG_EXT_X_STREAM_INF)){
				M3U8MasterEntity.M3U8Item m3u8Item = m3u8Master.new M3U8Item();
				// Attributes are split on commas and read by prefix:
				// PROGRAM-ID=1,BANDWIDTH=1280000 gives programId 1 and bandWidth 1280000, and
				// other attributes are ignored.
				iModemData = s.substring(M3U8_TAG_EXT_X_STREAM_INF.length()+1).split(",");
				for(String data : iModemData){
					if(data.startsWith(M3U8_TAG_EXT_X_STREAM_INF_ATTR_PID)){
						programId = Integer.valueOf(data.substring(M3U8_TAG_EXT_X_STREAM_INF_ATTR_PID.length()+1));
						m3u8Item.programId = programId;
					}
					else if(data.startsWith(M3U8_TAG_EXT_X_STREAM_INF_ATTR_BDW)){
						bandWidth = Integer.valueOf(data.substring(M3U8_TAG_EXT_X_STREAM_INF_ATTR_BDW.length()+1));
						m3u8Item.bandWidth = bandWidth;
					}
				}

				// The line right after the tag is taken as the variant's URI.
				i++;
				s = m3u8Lines[i];
				if(!s.startsWith("http"))
					m3u8Item.uri = baseUrl + s;
				else
					m3u8Item.uri = s;
				m3u8Master.itemList.add(m3u8Item);
			}
		}
		return m3u8Master;
	}

}

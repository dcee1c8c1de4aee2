/*
 * Holds one downloadable content package's metadata, parsed from a JSON entry, and ties it to
 * per-package values stored through BaseApplication and Utils under keys built from the type and
 * id. parseFromJs fills the fields, calls initData to set type, id and logo path, and queues logo,
 * image and audio downloads with LogoLoadAsync when the local copy is absent or doesn't match its
 * stored size and modification tick. A sort time is derived from last use, update and publish
 * times, and compareTo orders packages newest first. Subclasses supply the folder, the file-exists
 * check and a fallback file count, which feed the folder statistics, the file-count check and
 * needUpdate.
 */
package com.norvomex.main.model;

import android.text.TextUtils;
import android.util.Log;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.common.animation.AnimUtil;
import com.norvomex.main.task.LogoLoadAsync;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContentVo implements Comparable<ContentVo>{
	public static final int TYPE_GEWU = 1;
	public static final int TYPE_GUSHI = 2;
	public static final int TYPE_TANGSHI = 3;
	public static final int TYPE_BAOXIANG = 4;
	public static final int TYPE_XUETANG = 5;
	public static final int TYPE_ZHUTI = 6;
	public static final int TYPE_ZHUTI_PATCH = 7;
	private static final String TAG = "ContentVo";
	private static final String SOURCE_VIP_OPEN_TIME = "SOURCEVIPOPENTIME";
	private static final String SOURCE_DOWNLOAD_TIME = "SOURCE_DOWNLOAD_TIME";
	private static final String SOURCE_UPDATE_TIME = "SOURCE_UPDATE_TIME";
	/**
	 * Size threshold of 4096 bytes; a cached file below it is fetched again only when
	 * Utils.isImageType also rejects it.
	 */
	private static final int MIN_IMAGE_SIZE = 4*1024; //4K
	
	/**
	 * filesNum and filesBytes are filled by readFolderInfo or setFolderInfo and persisted under
	 * "type_id_filesNum" and "type_id_filesBytes".
	 */
	public int filesNum = 0;
	public long filesBytes = 0;
	/**
	 * Milliseconds; stays -1 until setDefaultSortTime, getSortWeight or a last-use setter runs.
	 */
	public long sortTime = -1;
	protected String id;
	public int type;
	private boolean _isSdcard;
	private String remoteUrl;
	private String localLogoPath;
	public int bagNum = 1;
	public int opt;
	public String img = "";
	public String webview_url;
	public int typeid = 0;
	public String audio = "";
	public String ml = "";
	public String vipLogoName;
	public String filesize;
	public int bagType;
	public int pubTime;
	public String netLogoName;
	public String banbagdesc;
	private int ck;
	
	/**
	 * baseUrl2 is prefixed to relative names in parseFromJs and getNetLogoUrl; if it is still
	 * null, string concatenation inserts the text "null".
	 */
	public static String baseUrl1;
	public static String baseUrl2;
	public static int[] oldGewuFileNums =   {-1, 15, 18, 20, 18, 17, 18, 17, 17, 16, 17, 18, -1, 17, 18, 20, 17, 18, 18, 17, 19, 18, 17, 16};
	public static int[] oldTangshiFileNums = {-1, 57, 57, -1, 66, 57, 58, 54, 56, 55, 55, 54, 56, 58, 55, 54, 56, 55, 58};
	public static int[] oldGushiFileNums =   {-1, -1, -1, -1, -1, 236, 210, 195, 201, 199, 259, 255, 342, 306, 281, 238, 266, 318, 301, 303};
	public static int[] oldPlayBoxNums =   {-1, 119, 96};
	public static int[] oldXuetangFileNums = {-1, 57, 57, -1, 66, 57, 58, 54, 56, 55, 55, 54, 56, 58, 55, 54, 56, 55, 58};	
	
	public static int[] oldHdGewuFileNums =   {-1, -1, 19, 18, 19, 17, 19, 18, 17, 16, 18, 19, 17, 18, 18, 18, 18, 19, 19, 20, 20, 19, 18, 17};
	public static int[] oldHdTangshiFileNums = {-1, 56, 54, -1, 70, 59, 62, 57, 57, 57, 57, 53, 55, 57, 54, 56, 54, 54, 56};
	public static int[] oldHdGushiFileNums =   {-1, -1, -1, -1, -1, 248, 226, 191, 210, 212, 260, 267, 357, 318, 294, 245, 277, -1, 316, 316};
	public static int[] oldHdPlayboxNums =   {-1, -1, -1};
	public static int[] oldHdXuetangFileNums = {-1, 57, 57, -1, 66, 57, 58, 54, 56, 55, 55, 54, 56, 58, 55, 54, 56, 55, 58};
	
	
	/**
	 * Keyed "type_id"; a missing key or a value of -1 makes isFileGood pass without reading
	 * checkfile.cfg.
	 */
	public static HashMap<String, Integer> fileNumMap = new HashMap<String, Integer>();
	/**
	 * For example, type 2 and id "15" store key "2_15" with -1, switching the file-count check off
	 * for that package.
	 */
	public static void clearFileCheckNum(int type, String banbagid) {
		fileNumMap.put(type + "_" + banbagid, -1);
	}
	
	public ContentVo() {
		
	}
	public void setPubtime(int pubtime) {
		this.pubTime = pubtime;
	}
	/**
	 * The type field must already be set, because initData receives it and every storage key and
	 * file name built here uses it; isLocal forces the update time to 0, and maxBanbagPubTimes can
	 * only raise pubTime.
	 */
	public void parseFromJs(JSONObject jObj, boolean isLocal, HashMap<String, Integer> maxBanbagPubTimes) throws JSONException {
		id = Utils.jsTryStr("bid", jObj);
		netLogoName = Utils.jsTryStr("bl", jObj);
		// Runs after "bl" is read so the logo name prefers it, and always treats the package as on
		// the sdcard.
		this.initData(type, id, true);
		
		LogUtil.d(TAG, "banbag:banbagid = " + id);
		String filename = jObj.getString("fn");
		setFileUrl(baseUrl2 + filename);
		LogUtil.d(TAG, "banbag:filename = " + filename);
		long updatetime = isLocal ? 0 : Utils.jsTryInt("ut", jObj);
		// Written with commit false; setDefaultSortTime at the end reads this value back in
		// seconds.
		this.setUpdatetime(updatetime, false);
		// Tracks the newest update time per type; an entry that beats it also becomes the last
		// touched bag for that type.
		if (BaseApplication.INSTANCE.getMaxBagUpdateTime(type) < updatetime) {
			BaseApplication.INSTANCE.setMaxBagUpdateTime(type, updatetime);
			BaseApplication.INSTANCE.updateLastTouchBagIdOnNetDataOk(type, id);
		}
		LogUtil.d(TAG, "banbag:updatetime = " + updatetime);
		bagNum = Utils.jsTryInt("nu", jObj);
		bagType = Utils.jsTryInt("tp", jObj);
		pubTime = Utils.jsTryInt("pt", jObj);
		if (maxBanbagPubTimes != null) {
			if (maxBanbagPubTimes.containsKey(id)) {
				int newPb = maxBanbagPubTimes.get(id);
				// Keeps the larger value, e.g. "pt" 100 and a map entry of 120 give 120.
				pubTime = pubTime > newPb ? pubTime : newPb;
			}
		}
		typeid = Utils.jsTryInt("typeid", jObj);
		ml = Utils.jsTryStr("ml", jObj);
		if (!TextUtils.isEmpty(ml)) {
			if (!ml.startsWith("http://") && !ml.startsWith("https://")) {
				ml = baseUrl2 + ml;
			}
			// The icon is queued unless the cached URL under "S_ICON_type_id" equals ml ignoring
			// case and the file exists and passes the size-or-image test.
			String logoname = "s_icon_" + type + "_" + id + ".png";
			String logopath = AppConst.MENU_INFO_DIRECTORY + logoname;
			File logofile = new File(logopath);
			String cacheml = Utils.getXtimgStringinfo("S_ICON_" + type + "_" + id);
			boolean alreadyDown = (logofile != null && logofile.exists());
			if (alreadyDown) {
				if (logofile.length() < MIN_IMAGE_SIZE && !Utils.isImageType(logopath)) {
					alreadyDown = false;
				} else {
					alreadyDown = true;
				}
			}
			if(!(ml.equalsIgnoreCase(cacheml) && alreadyDown)) {
				LogoLoadAsync.addWaitingLogoUrl(logoname, ml, type, id, LogoLoadAsync.TYPE_EJITEM_ML);
			}
		}
		
		// The optional image, url and audio fields are read only when "opt" is present and not
		// null.
		if (!jObj.isNull("opt")) {
			opt = Utils.jsTryInt("opt", jObj);
			if (!jObj.isNull("img")) {
				String imgtmp = Utils.jsTryStr("img", jObj);
				if (!TextUtils.isEmpty(imgtmp)) {
					if (!imgtmp.startsWith("http://") && !imgtmp.startsWith("https://")) {
						imgtmp = baseUrl2 + imgtmp;
					}
					img = imgtmp;
					boolean doDown = true;
					// The file name takes the URL's last path segment, e.g. type 1, id "9" and
					// ".../b.png" give "1_9_b.png".
					String imgname = type + "_" + id + "_" + img.substring(img.lastIndexOf("/") + 1);
					File imgfile = new File(AppConst.MENU_LOGO + imgname);
					if (imgfile != null && imgfile.exists()) {
						// The image is reused only when both the stored size and the stored tick
						// match the file; otherwise doDown stays true.
						if (Utils.getXtimgLonginfo(type + "_" + id + "_size") == imgfile.length()
								&& Utils.getXtimgLonginfo(type + "_" + id + "_tick") == imgfile.lastModified()) {
							if (imgfile.length() < MIN_IMAGE_SIZE && !Utils.isImageType(AppConst.MENU_LOGO + imgname)) {
								doDown = true;
							} else {
								doDown = false;
							}
						}
					}
					if (doDown) {
						LogoLoadAsync.addWaitingLogoUrl("opt_img_" + imgname, img, type, id, LogoLoadAsync.TYPE_OPT_IMAGE);
					}
				}
			}
			if (!jObj.isNull("url")) {
				webview_url = Utils.jsTryStr("url", jObj);
			}
			if (!jObj.isNull("audio")) {
				audio = Utils.jsTryStr("audio", jObj);
				if (!TextUtils.isEmpty(audio)) {
					if (!audio.startsWith("http://") && !audio.startsWith("https://")) {
						audio = baseUrl2 + audio;
					}
					File mp3 = new File(AppConst.MENU_INFO_DIRECTORY + "tg_" + type
							+ "_" + id + ".mp3");
					boolean doDown = true;
					// Audio is reused only when the stored URL matches exactly, the mp3 exists and
					// its size and tick match the stored values.
					if (Utils.getXtimgStringinfo("tg_" + type + "_" + id + "_url").equals(audio) && mp3.exists()) {
						if (Utils.getXtimgLonginfo("tg_" + type + "_" + id + "_size") == mp3.length()
								&& Utils.getXtimgLonginfo("tg_" + type + "_" + id + "_tick") == mp3.lastModified()) {
							doDown = false;
						}
					}
					if (doDown) {
						LogoLoadAsync.addWaitingLogoUrl("opt_audio_tg_" + type + "_" + id + ".mp3", audio, type, id, LogoLoadAsync.TYPE_OPT_AUDIO);
					}
				}
			}
		}
		
		// Runs last so the sort time sees the update time and pubTime set above.
		setDefaultSortTime(false);
	}
	
	private void getFolderDetail() {
		filesBytes = Utils.getEjpackageLonginfo(type + "_" + id + "_filesBytes");
		filesNum = Utils.getEjpackageIntinfo(type + "_" + id + "_filesNum");
	}
	
	private void setFolderDetail() {
		Utils.setEjpackageLonginfo(type + "_" + id + "_filesBytes", filesBytes);
		Utils.setEjpackageIntinfo(type + "_" + id + "_filesNum", filesNum);
	}
	
	private void clearFolderDetail() {
		filesBytes = 0;
		filesNum = 0;
		Utils.setEjpackageLonginfo(type + "_" + id + "_filesBytes", 0L);
		Utils.setEjpackageIntinfo(type + "_" + id + "_filesNum", 0);
	}
	
	/**
	 * Acts only for sdcard packages: zero cached values trigger a recount when the folder exists,
	 * while nonzero cached values for a vanished folder are reset to 0.
	 */
	public void readFolderInfo() {
		if (_isSdcard) {
			getFolderDetail();
			File file = new File(getFolder());
			boolean alreadyVailed = false;
			if (file != null && file.exists()) {
				alreadyVailed = true;
			}
			if (filesBytes == 0 || filesNum == 0) {
				if (alreadyVailed) {
					setFolderInfo(Utils.countFilesTotal(file));
				}
			} else {
				if (alreadyVailed) {
					logToList();
				} else {
					clearFolderDetail();
				}
			}
		}
	}
	
	public void clearFolderInfo() {
		clearFolderDetail();
		AppConst.ejpInfoMap.remove(type + "_" + id);
	}
	
	/**
	 * Expects {count, bytes}; other lengths are ignored, and values are persisted only when both
	 * are positive, so an empty folder is recounted on the next readFolderInfo.
	 */
	public void setFolderInfo(long[] filesInfo) {
		if (filesInfo != null && filesInfo.length == 2) {
			filesNum = (int)filesInfo[0];
			filesBytes = filesInfo[1];
			if (filesNum > 0 && filesBytes > 0) {
				logToList();
				setFolderDetail();
			}
		}
	}
	
	/**
	 * Debug-only summary; size is megabytes to one decimal, e.g. 5,347,737 bytes / 1,048,576 =
	 * 5.1, times 10, rounded to 51, shown as 5.1M.
	 */
	private void logToList() {
		if (LogUtil.DEBUG) {
			Date d = new Date();
			d.setTime(getSortWeight());
			AppConst.ejpInfoMap.put(type + "_" + id, getTypeName()
					+ ",id:" + id + ",文件数:" + filesNum 
					+ ",大小:" + ((float)Math.round(filesBytes / (1024 * 1024.0f) * 10) / 10f) + "M"
					+ ",时间:" + d.toLocaleString());
		}
	}
	
	/**
	 * Types without a case, such as 3, 6 and 7, get the default label.
	 */
	private String getTypeName() {
		String name = "其他";
		switch (type) {
		case TYPE_GEWU:
			name = "歌舞";
			break;
		case TYPE_GUSHI:
			name = "去哪";
			break;
		case TYPE_BAOXIANG:
			name = "宝箱";
			break;
		case TYPE_XUETANG:
			name = "学堂";
			break;
		default:
			break;
		}
		return name;
	}
	
	/**
	 * A value from pubtime.cfg wins; only -1 there falls back to the stored download time.
	 */
	public long getDowntime() {
		// 优先使用包内配置的发布时间
		long rlsTime = this.getCfgReleaseTime();
		if (rlsTime == -1) {
			rlsTime = BaseApplication.INSTANCE.getSourceDownLoadTime(SOURCE_DOWNLOAD_TIME
				+ "_" + type + "_" + this.getId());
		}
		Log.e("getDowntime ", "getDowntime " + rlsTime);
		return rlsTime;
	}
	
	public void setDowntime(long downTime) {
		BaseApplication.INSTANCE.saveDownLoadTime(SOURCE_DOWNLOAD_TIME
				+ "_" + type + "_" + this.getId(), downTime);
	}
	
	public long getUpdatetime(boolean getMem) {
		return BaseApplication.INSTANCE.getUpdatetimeTime(SOURCE_UPDATE_TIME
				+ "_" + type + "_" + this.getId(), getMem);
	}
	
	public void setUpdatetime(long downtime, boolean commit) {
		BaseApplication.INSTANCE.saveUpdateTime(SOURCE_UPDATE_TIME
				+ "_" + type + "_" + this.getId(), downtime, commit);
	}
	
	public int getIfClick() {
		return ck;
	}
	
	public void setIfClick(int ck) {
		this.ck = ck;
	}
	
	
	public long getLocalOpenTime() {
		return BaseApplication.INSTANCE.getSourceVipOpenTime(SOURCE_VIP_OPEN_TIME + "_" + type + "_" + this.getId());
	}
	
	/**
	 * Stores an absolute expiry in epoch seconds, e.g. now 1,000,000 plus 3600 gives 1,003,600; an
	 * argument of 0 stores -1.
	 */
	private void setVipResLeftTime(long timeSecond) {
		if (timeSecond == 0) {
			BaseApplication.INSTANCE.saveSourceVipOpenTime(SOURCE_VIP_OPEN_TIME + "_" + type + "_" + this.getId(), -1);
		} else {
			BaseApplication.INSTANCE.saveSourceVipOpenTime(SOURCE_VIP_OPEN_TIME + "_" + type + "_" + this.getId(), 
				System.currentTimeMillis() / 1000 + timeSecond);
		}
	}
	
	/**
	 * 获取vip素材剩余开放时间
	 * @return 返回剩余多少秒数
	 */
	public int getVipResLeftTimeSecond() {
		// Expiry minus current epoch seconds, cast to int; it turns negative once the expiry has
		// passed.
		return (int)(BaseApplication.INSTANCE.getSourceVipOpenTime(SOURCE_VIP_OPEN_TIME + "_" + type + "_" + this.getId())
				- System.currentTimeMillis() / 1000);
	}
	
	
	public String getId() {
		return this.id;
	}
	public boolean isSdcard() {
		return _isSdcard;
	}
	public String getFileUrl() {
		return remoteUrl;
	}
	/**
	 * Empty here; initData calls it for every type except 6 and 7, so subclasses can override it
	 * to set the remote URL.
	 */
	public void setFileUrlByTypeId(int type) {
	}
	public void setFileUrl(String name) {
		this.remoteUrl = name;
	}
	/**
	 * Reads the stored last-use time for the folder on each call, so comparisons see the latest
	 * value.
	 */
	public long getSortWeight() {
		sortTime = BaseApplication.INSTANCE.getContentLastUseTime(this.getFolder());
		return sortTime;
	}
	/**
	 * Starts from the stored last use time: a non-sdcard package with none gets now, and a package
	 * with an open-time record gets now minus 1000 ms stored. The result is then raised to the
	 * larger of the update and publish times, both in ms, and capped at now. For example, with 0
	 * stored and an update time of 1,700,000,000 s, the result is 1,700,000,000,000 ms unless that
	 * is later than now.
	 */
	public void setDefaultSortTime(boolean commit) {
		sortTime = BaseApplication.INSTANCE.getContentLastUseTime(this.getFolder());
		
		long curTime = System.currentTimeMillis();
		if (!this.isSdcard() && sortTime == 0) {
			if (sortTime == 0) {
				sortTime = curTime;
			}
			this.setLastUseTime(curTime, commit);
		}
		
		if (this.getLocalOpenTime() > -1) {
			if (sortTime == 0) {
				sortTime = curTime - 1000;
			}
			this.setLastUseTime(curTime - 1000, commit);
		}
		
		long millUpdateTime = this.getUpdatetime(true) * 1000;
		// The 1000L makes the product long; an int product would overflow for any pubTime above
		// 2,147,483.
		long millPubTime = this.pubTime * 1000L;
		sortTime = Math.max(sortTime, Math.max(millUpdateTime, millPubTime));
		if (sortTime > curTime) {
			sortTime = curTime;
		}
		setLastUseTime(sortTime, commit);
	}
	
	/**
	 * Commits immediately, unlike the defaults written during parsing.
	 */
	public void refreshLastUseTime() {
		sortTime = System.currentTimeMillis();
		BaseApplication.INSTANCE.setContentLastUseTime(this.getFolder(), sortTime, true);
	}
	
	public void setLastUseTime(long millTime, boolean commit) {
		sortTime = millTime;
		BaseApplication.INSTANCE.setContentLastUseTime(this.getFolder(), sortTime, commit);
	}
	
	/**
	 * Uses netLogoName when non-empty, otherwise the name built by getNetLogoName.
	 */
	public String getNetLogoUrl() {
		return baseUrl2 + (TextUtils.isEmpty(this.netLogoName) ? this.getNetLogoName() : this.netLogoName);
	}
	public String getLocalLogoPath() {
		return this.localLogoPath;
	}
	public void setLocalLogoPath(String localLogoPath) {
		this.localLogoPath = localLogoPath;
	}
	
	public String getFakeLogo() {
		if (this.getNetLogoUrl() == null) {
			return null;
		}
		// The fake logo path keeps only the file name part of the network logo URL.
		String fName = Utils.getFileNameByUrlPath(this.getNetLogoUrl());
		return AppConst.FAKE_LOGO + fName;
	}
	
	@Override
	public int compareTo(ContentVo another) {
		// Descending: a larger weight sorts first, and each getSortWeight call reads storage
		// again.
		return getSortWeight() > another.getSortWeight() ? -1 : getSortWeight() == another.getSortWeight() ? 0 : 1;
	}
    
    
    /**
     * 包文件校验，文件数不超过记录的数量时为正常
     */
    public boolean isFileGood() {
    	// Packages not on the sdcard pass, and any exception during the check also counts as
    	// passing.
    	try {
	    	if (!isSdcard()) {
	    		return true;
	    	}
	    	String key = type + "_" + this.getId();
	    	boolean good = true;
	    	if (fileNumMap.containsKey(key)) {
	    		int oldFilenum = fileNumMap.get(key);
	    		// For example, a recorded 20 against 22 from checkfile.cfg fails, while 18 passes.
	    		good = oldFilenum == -1 ? true : this.getCheckFileNum() <= oldFilenum;
	    	}
	    	return good;
    	} catch(Exception e) {
    		LogUtil.e("XBLDHW_CONTENTVO", "isFileGood exception:" + e.getMessage());
    		return true;
    	}
    }
    
    protected int getCheckFileNum() {
    	// checkfile.cfg holds "label:number"; the number after the first colon is used with line
    	// breaks trimmed, a missing file falls back to getOldFileNum, and an unparsable number
    	// leaves 0.
    	String fileCfgPath = this.getFolder() + "/checkfile.cfg";
    	String fileNumInfo = AnimUtil.getStrFromFile(fileCfgPath);
    	int oldFileNums = fileNumInfo == null ? this.getOldFileNum() : 0;
    	
    	if (fileNumInfo != null) {
    		String[] infoes = fileNumInfo.split(":");
    		try {
    			oldFileNums = Integer.parseInt(infoes[1].replace("\n", "").replace("\r", "").trim());
    		} catch(Exception e) {
    			LogUtil.e("XBLDHW_CONTENTVO", "checkNewGood wrong num format");
    			e.printStackTrace();
    		}
    	}
    	return oldFileNums;
    }
    
    public long getCfgReleaseTime() {
    	// Same "label:number" format; a missing file or an unparsable number yields -1.
    	String fileCfgPath = this.getFolder() + "/pubtime.cfg";
    	String fileNumInfo = AnimUtil.getStrFromFile(fileCfgPath);
    	if (fileNumInfo == null) {
    		return -1;
    	}
    	String[] infoes = fileNumInfo.split(":");
		long pubTime = -1;
		try {
			pubTime = Long.parseLong(infoes[1]);
		} catch(Exception e) {
			LogUtil.e("XBLDHW_CONTENTVO", "getCfgPubTime wrong num format");
			e.printStackTrace();
		}
    	return pubTime;
    }
    
    public boolean needUpdate() {
    	boolean needUpdate = false;
    	// Type 4 (TYPE_BAOXIANG) also needs an update when it is on the sdcard and its
    	// checkfile.cfg is missing.
    	if (type == 4) {
    		String fileCfgPath = this.getFolder() + "/checkfile.cfg";
        	String fileNumInfo = AnimUtil.getStrFromFile(fileCfgPath);
        	boolean errorCfg = this.isSdcard() && fileNumInfo == null;
        	if ((errorCfg || this.getUpdatetime(false) > this.getDowntime()) && this.isFileExist()) {
        		needUpdate = true;
        	} else {
        		needUpdate = false;
        	}
    	} else {
	    	// An update is due when the stored update time exceeds getDowntime and isFileExist
	    	// reports the files present.
	    	if (this.getUpdatetime(false) > this.getDowntime() && this.isFileExist()) {
	    		needUpdate = true;
	    	} else {
	    		needUpdate = false;
	    	}
    	}
    	return needUpdate;
    }
    
    protected String getNetLogoName() {
		String preFix = "";
		if (this.type == ContentVo.TYPE_GEWU) {
			preFix = "GW50";
		} else if (this.type == ContentVo.TYPE_GUSHI) {
			preFix = "GS50";
		} else if (this.type == ContentVo.TYPE_TANGSHI) {
			preFix = "GX50";
		} else if (this.type == ContentVo.TYPE_XUETANG) {
			preFix = "XT50";
		} else if (this.type == ContentVo.TYPE_ZHUTI) {
			preFix = "ZT50";
		} else if (this.type == ContentVo.TYPE_BAOXIANG) {
			preFix = "PB50";
		}
		// For example, type 1 with id "12" gives "GW50_12.png"; types without a prefix give
		// "_12.png".
		return preFix + "_" + id + ".png";
	}
	
	/**
	 * Type 7 returns right after setting type, sdcard flag and id, with no logo handling. On the
	 * sdcard, a missing logo, or one that is too small and not an image, falls back to the
	 * folder's background/logo.png (or "" if that is absent) and is queued for download. Off the
	 * sdcard, the logo comes from the folder and the default sort time is committed.
	 */
	public void initData(int type, String banbagid, boolean isSdcard) {
		this.type = type;
		this._isSdcard = isSdcard;
		this.id = banbagid;
		if (type == ContentVo.TYPE_ZHUTI_PATCH) {
			return;
		} else if (type == ContentVo.TYPE_ZHUTI || type == ContentVo.TYPE_ZHUTI_PATCH) {
			// 专题不在此处设置文件地址
		} else {
			this.setFileUrlByTypeId(type);
		}
		if (isSdcard) {
			String logoName = TextUtils.isEmpty(this.netLogoName) ? this.getNetLogoName() : this.netLogoName;
			String logoPath = AppConst.MENU_LOGO + logoName;
			this.localLogoPath = logoPath;
			
			File logoFile = new File(logoPath);
			boolean needDownLogo = true;
			if (logoFile != null && logoFile.exists()) {
				if (logoFile.length() < MIN_IMAGE_SIZE && !Utils.isImageType(logoPath)) {
					needDownLogo = true;
				} else {
					needDownLogo = false;
				}
			}
			if (needDownLogo) {
				LogUtil.i("XBLDHW_MENUINFO", "LogoLoadAsync add type:" + type + ",id:" + id + ",logoName:" + logoName);
				this.localLogoPath = this.getFolder() + File.separator + "background" + File.separator + "logo.png";
				
				File logo = new File(this.localLogoPath);
				if (!logo.exists()) {
					this.localLogoPath = "";
				}
				// 开始异步加载此包的logo
				LogoLoadAsync.addWaitingLogoUrl(logoName, this.getNetLogoUrl(), type, banbagid, LogoLoadAsync.TYPE_EJITEM_LOGO);
			}
		} else {
			// 不在sd卡上，logo存放在包目录中
			this.localLogoPath = this.getFolder() + File.separator + "background" + File.separator + "logo.png";
			this.setDefaultSortTime(true);
		}
	}
	
	/**
	 * Fallback count for getCheckFileNum when checkfile.cfg is missing; getFolder is the root for
	 * both cfg files and the last-use storage key, and isFileExist gates needUpdate.
	 */
	public abstract int getOldFileNum();
	public abstract String getFolder();
	public abstract boolean isFileExist();
	/**
     * @return a string which is compatible logo
     */
    public abstract String getCompitableLogo();
}

/*
 * Queues remote files under a local file name and downloads them on a background thread, writing
 * each to a temp file before renaming it into place. addWaitingLogoUrl registers an entry in the
 * shared static map, or updates it; a changed URL clears its download flag so the next pass
 * fetches it again. startLoad spawns a thread running LoadRunnable, which holds the map lock for
 * the whole pass, so registrations block until it ends. The option type picks the target directory
 * and what is recorded through Utils. Entries already downloaded are skipped, and
 * TYPE_DEFAULT_LOGO or unknown types are fetched but never saved, so they stay pending.
 */
package com.norvomex.main.task;

import android.text.TextUtils;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.dorronex.xbldhw_tv.util.FileServer;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class LogoLoadAsync {

	public static final int TYPE_DEFAULT_LOGO = 0;	//系统logo
	public static final int TYPE_EJITEM_LOGO = 1;	//二级目录图标自定义logo
	public static final int TYPE_EJITEM_ML = 2;		//二级目录音视频HMML
	public static final int TYPE_WORLD_LOGO = 3;	//世界图标
	public static final int TYPE_OPT_IMAGE = 4;		//个性图片
	public static final int TYPE_PARENT_POPIMG = 5;	//家长中心弹窗
	public static final int TYPE_OPT_AUDIO = 6;		//个性铃声
	public static final int TYPE_GROUP_LOGO = 7;	//群体自制logo
	
	/**
	 * Keyed by destination file name and shared by the static methods and every LoadRunnable. All
	 * access synchronizes on this map. It is private and only added to, so entries persist across
	 * passes.
	 */
	private static HashMap<String, LogoVo> name_url = new HashMap<String, LogoVo>();

	/**
	 * Each call starts a new thread. Overlapping passes run one after another because each holds
	 * the map lock.
	 */
	public void startLoad() {
		new Thread(new LoadRunnable()).start();
	}
	
	/**
	 * For an already queued name, url must be non-null because equalsIgnoreCase is called on it.
	 * Only a URL that differs, ignoring case, replaces the old one and resets download. The
	 * existing optiontype is kept.
	 */
	public static void addWaitingLogoUrl(String fileName ,String url,int optiontype) {
		synchronized (name_url) {
			if (name_url.containsKey(fileName)) {
				LogoVo vo = name_url.get(fileName); 
				if (!url.equalsIgnoreCase(vo.url)) {
					vo.url = url;
					vo.download = false;
				}
			}else {
				name_url.put(fileName, LogoVo.getInstance(url,optiontype));
			}
		}
	}
	/**
	 * New entries also carry bagtype and bagid, which the world, image, audio and group branches
	 * use to build keys. For an existing entry, only the URL and download flag change.
	 */
	public static void addWaitingLogoUrl(String fileName ,String url,int bagtype,String bagid,int optiontype){
		synchronized (name_url) {
			if (name_url.containsKey(fileName)) {
				LogoVo vo = name_url.get(fileName); 
				if (!url.equalsIgnoreCase(vo.url)) {
					vo.url = url;
					vo.download = false;
				}
			}else {
				name_url.put(fileName, LogoVo.getInstance(url,bagtype,bagid,optiontype));
			}
		}
	}

	private class LoadRunnable implements Runnable {

		@Override
		public void run() {
			// The lock stays held through the network and file work. This keeps add calls from
			// changing the key set during iteration, at the cost of blocking them.
			synchronized (name_url) {
				Set<String> keys = name_url.keySet();
				Iterator<String> ikeys = keys.iterator();
				while (ikeys.hasNext()) {
					// An exception for one entry is swallowed, and the loop moves on to the next
					// key.
					try {
						String fName = ikeys.next();
						LogoVo vo = name_url.get(fName);
						if (vo != null && !TextUtils.isEmpty(vo.url) && !vo.download) {
							byte[] logo = null;
							// up to two download attempts
							for (int i = 0; i < 2; i++) {
								logo = FileServer.getServerFilebytes(vo.url);
								if (logo != null) {
									// Setting i past the bound ends the loop at the first non-null
									// result. If the first attempt returns null and the second
									// returns bytes, that is two calls. If both return null, the
									// entry stays pending for a later pass.
									i = 100;
								}
							}
							if (logo != null) {
								switch (vo.optiontype) {
									case TYPE_EJITEM_LOGO:
									/**-------------二级目录 自定义logo下载图片------------**/
									String tmpName = fName + ".tmp";
									// The bytes are written to fName + ".tmp" first, so the live
									// file is replaced only by a complete download.
									FileUtils.saveFile(logo, AppConst.MENU_LOGO, tmpName);
									final File file = new File(AppConst.MENU_LOGO + tmpName);
									if (file.exists()) {
										String destpath = AppConst.MENU_LOGO+fName;
										File destfile = new File(destpath);
										if (destfile.exists()) {
											// The existing file is renamed aside with a ".laji"
											// suffix to free the name, and it is deleted on a
											// separate thread.
											final File deletefiles = new File(destpath+".laji");
											if (destfile.renameTo(deletefiles)) {
												new Thread(new Runnable() {
													@Override
													public void run() {
														FileUtils.delete(deletefiles);
													}
												}).start();
											}
										}
										file.renameTo(new File(AppConst.MENU_LOGO+fName));
										// Passes the new file name to the application object.
										BaseApplication.INSTANCE.setContentVoLogoPath(fName);
										vo.download = true;
									}
									break;
								case TYPE_EJITEM_ML:
									/**-------------二级目录 音视频HMML------------**/
									String tmpName2 = fName.replace(".png", "")+".tmp";
									FileUtils.saveFile(logo, AppConst.MENU_INFO_DIRECTORY, tmpName2);
									final File file2 = new File(AppConst.MENU_INFO_DIRECTORY + tmpName2);
									if (file2.exists()) {
										String destpath = AppConst.MENU_INFO_DIRECTORY+fName;
										File destfile = new File(destpath);
										if (destfile.exists()) {
											final File deletefiles = new File(destpath+".laji");
											if (destfile.renameTo(deletefiles)) {
												new Thread(new Runnable() {
													@Override
													public void run() {
														FileUtils.delete(deletefiles);
													}
												}).start();
											}
										}
										file2.renameTo(new File(AppConst.MENU_INFO_DIRECTORY+fName));
										vo.download = true;

										try {
											// "a_b_c_d.png" splits into [a, b, c, d], which gives
											// the key "S_ICON_c_d". A name with fewer than four
											// parts throws here, and that is ignored because
											// download is already true.
											String[] fNamelist =  fName.replace(".png", "").split("_");
											Utils.setXtimgStringinfo("S_ICON_"+fNamelist[2]+"_"+fNamelist[3], vo.url);
										}catch(Exception e){

										}
									}

									break;
								case TYPE_WORLD_LOGO:
									/**-------------世界 logo下载图片------------**/
									String tmpName4 = fName+".tmp";
									FileUtils.saveFile(logo, AppConst.MENU_INFO_DIRECTORY, tmpName4);
									final File file4 = new File(AppConst.MENU_INFO_DIRECTORY + tmpName4);
									if (file4.exists()) {
										// Unlike the branches above, the old file is deleted
										// directly. download is set only if the rename succeeds
										// and the file exists; otherwise the entry is retried on
										// the next pass.
										File oldFile = new File(AppConst.MENU_INFO_DIRECTORY + fName);
										if(oldFile.exists()){
											LogUtil.i("XBLDHW_MENUINFO","delete cache old file,filename:--->"+fName);
											oldFile.delete();
										}

										if(file4.renameTo(new File(AppConst.MENU_INFO_DIRECTORY + fName))){
											File renameFile = new File(AppConst.MENU_INFO_DIRECTORY + fName);
											if(renameFile.exists()) {
												// For bagtype 2 and bagid "7", the key is
												// "world_2_7_LOGO". An entry made without bag values
												// gives "world_0_null_LOGO".
												Utils.setXtimgStringinfo("world_"+vo.bagtype+"_"+vo.bagid+"_LOGO", vo.url);
												vo.download = true;
												LogUtil.i("XBLDHW_MENUINFO","download world logo success,saveLogourl--->");
											}
										}
									}
									break;
								case TYPE_OPT_IMAGE:
									/**-------------个性化 图片下载图片------------**/
									fName = fName.replace("opt_img_", "");
									String tmpName3 = fName+".tmp";

									FileUtils.saveFile(logo, AppConst.MENU_LOGO, tmpName3);
									final File file3 = new File(AppConst.MENU_LOGO + tmpName3);
									if (file3.exists()) {
										File oldFile = new File(AppConst.MENU_LOGO + fName);
										if(oldFile.exists()){
											LogUtil.i("XBLDHW_MENUINFO","delete cache old file,filename:--->"+fName);
											oldFile.delete();
										}

										if(file3.renameTo(new File(AppConst.MENU_LOGO + fName))){
											File renameFile = new File(AppConst.MENU_LOGO + fName);
											if(renameFile.exists()) {
												Utils.setXtimgLonginfo(vo.bagtype+"_"+vo.bagid+"_size", renameFile.length());
												Utils.setXtimgLonginfo(vo.bagtype+"_"+vo.bagid+"_tick", renameFile.lastModified());
												// The name previously stored for this bag is read
												// before it is overwritten. If it names a different
												// file, that file is deleted, so each bag keeps one
												// image on disk.
												String filename = Utils.getXtimgStringinfo(vo.bagtype+"_"+vo.bagid);
												if(!TextUtils.isEmpty(filename) && !filename.equals(fName)) {
													File f = new File(AppConst.MENU_LOGO + filename);
													if(f.exists()) {
														LogUtil.i("XBLDHW_MENUINFO","delete last old file,filename:--->"+fName);
														f.delete();
													}
												}
												vo.download = true;
												Utils.setXtimgStringinfo(vo.bagtype+"_"+vo.bagid, fName);
											}
										}
									}
									break;
								case TYPE_PARENT_POPIMG:
									/**-------------家长中心 弹窗图片下载图片------------**/
									String tmpName5 = fName+".tmp";
									FileUtils.saveFile(logo, AppConst.MENU_LOGO, tmpName5);
									final File file5 = new File(AppConst.MENU_LOGO + tmpName5);
									if (file5.exists()) {
										File oldFile = new File(AppConst.MENU_LOGO + fName);
										if(oldFile.exists()){
											LogUtil.i("XBLDHW_MENUINFO","delete cache old file,filename:--->"+fName);
											oldFile.delete();
										}

										if(file5.renameTo(new File(AppConst.MENU_LOGO + fName))){
											File renameFile = new File(AppConst.MENU_LOGO + fName);
											if(renameFile.exists()) {
												// Uses fixed "ctmsg" keys, so only one popup image
												// is tracked at a time, whatever bag it came from.
												Utils.setXtimgLonginfo("ctmsg_size", renameFile.length());
												Utils.setXtimgLonginfo("ctmsg_tick", renameFile.lastModified());
												String filename = Utils.getXtimgStringinfo("ctmsg");
												if(!TextUtils.isEmpty(filename) && !filename.equals(fName)) {
													File f = new File(AppConst.MENU_LOGO + filename);
													if(f.exists()) {
														LogUtil.i("XBLDHW_MENUINFO","delete last old file,filename:--->"+fName);
														f.delete();
													}
												}
												vo.download = true;
												Utils.setXtimgStringinfo("ctmsg", fName);
											}
										}
									}
									break;
								case TYPE_OPT_AUDIO:
									/**-------------个性化铃声下载------------**/
									fName = fName.replace("opt_audio_", "");
									String tmpName6 = fName+".tmp";
									FileUtils.saveFile(logo, AppConst.MENU_INFO_DIRECTORY, tmpName6);
									final File file6 = new File(AppConst.MENU_INFO_DIRECTORY + tmpName6);
									if (file6.exists()) {
										File oldFile = new File(AppConst.MENU_INFO_DIRECTORY + fName);
										if(oldFile.exists()){
											LogUtil.i("XBLDHW_MENUINFO","delete cache old audio file,filename:--->"+fName);
											oldFile.delete();
										}

										if(file6.renameTo(new File(AppConst.MENU_INFO_DIRECTORY + fName))){
											File renameFile = new File(AppConst.MENU_INFO_DIRECTORY + fName);
											if(renameFile.exists()) {
												// Size, modified time and URL are recorded under
												// keys prefixed with "tg_", e.g. "tg_2_7_size".
												Utils.setXtimgLonginfo("tg_"+vo.bagtype+"_"+vo.bagid+"_size", renameFile.length());
												Utils.setXtimgLonginfo("tg_"+vo.bagtype+"_"+vo.bagid+"_tick", renameFile.lastModified());
												Utils.setXtimgStringinfo("tg_"+vo.bagtype+"_"+vo.bagid+"_url",vo.url);
												vo.download = true;
											}
										}
									}
									break;
								case TYPE_GROUP_LOGO:
									/**-------------群体自制logo------------**/
									String tmpName7 = fName+".tmp";
									FileUtils.saveFile(logo, AppConst.MENU_INFO_DIRECTORY, tmpName7);
									final File file7 = new File(AppConst.MENU_INFO_DIRECTORY + tmpName7);
									if (file7.exists()) {
										File oldFile = new File(AppConst.MENU_INFO_DIRECTORY + fName);
										if(oldFile.exists()){
											LogUtil.i("XBLDHW_MENUINFO","delete cache old file,filename:--->"+fName);
											oldFile.delete();
										}

										if(file7.renameTo(new File(AppConst.MENU_INFO_DIRECTORY + fName))){
											File renameFile = new File(AppConst.MENU_INFO_DIRECTORY + fName);
											if(renameFile.exists()) {
												// Records the URL under "group_" + bagtype + "_" +
												// bagid + "_LOGO", matching the world branch
												// pattern.
												Utils.setXtimgStringinfo("group_"+vo.bagtype+"_"+vo.bagid+"_LOGO", vo.url);
												vo.download = true;
												LogUtil.i("XBLDHW_MENUINFO","download group logo success,saveLogourl--->");
											}
										}
									}
									break;
								// TYPE_DEFAULT_LOGO lands here as well. The bytes are dropped and
								// download stays false.
								default:
									break;
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}

	}

	/**
	 * Per-file record. download is set true only by LoadRunnable on success and reset by
	 * addWaitingLogoUrl when the URL changes.
	 */
	static class LogoVo {

		public String url;

		public int optiontype;

		public boolean download;

		/**
		 * Stays 0, with bagid null, when the two-argument constructor is used.
		 */
		public int bagtype;

		public String bagid;

		public LogoVo(String url,int optiontype) {
			this.url = url;
			this.optiontype = optiontype;
			this.download = false;
		}
		public LogoVo(String url,int bagtype,String bagid,int optiontype) {
			this.url = url;
			this.bagtype = bagtype;
			this.bagid = bagid;
			this.optiontype = optiontype;
			this.download = false;
		}

		public static LogoVo getInstance(String url,int optiontype) {
			return new LogoVo(url,optiontype);
		}
		public static LogoVo getInstance(String url,int bagtype,String bagid,int optiontype) {
			return new LogoVo(url,bagtype,bagid,optiontype);
		}

	}

}

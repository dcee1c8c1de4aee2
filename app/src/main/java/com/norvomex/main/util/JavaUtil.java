/*
 * Forwards queries and actions to the shared application object, the static Settings fields and
 * the file system, and returns plain ints, longs and strings, with 0 or "" when a content item or
 * image file is missing. Some methods post work through Norvomex.execOnUiThread, while others
 * touch files directly on the caller's thread. Theme patches are driven by their decode state:
 * state 1, 2 or 3 starts a load, and state 5 swaps the temporary patch folder into place. Story
 * end maps are copied from a content folder to shared storage, and an existing copy is replaced
 * only when its config number is lower.
 */
package com.norvomex.main.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Settings;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.PlayVodActivity;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.GroupVo;
import com.norvomex.main.model.ZhutiPatch;
import com.norvomex.main.net.LogReport;
import com.dorronex.xbldhwtv.R;

import java.io.File;
import java.util.Collections;

public class JavaUtil {
	private static JavaUtil instance = null;
	
	/**
	 * The instance is returned as Object, so Java callers must cast it to JavaUtil; it is created
	 * on the first call and reused afterwards.
	 */
	public static Object getInstance() {
		if(instance == null){
			instance = new JavaUtil();
		}
		return instance;
	}

	public int getContentSize(int type) {
		return BaseApplication.INSTANCE.getContentSize(type);
	}
	
	/**
	 * Sorts one application list in place by its natural ordering, chosen by type: 4, 1, 2, 5, 6
	 * and 7 each pick their own list, and any other value falls through to mTangshiList. Any
	 * exception from the sort, such as a null list or elements that cannot be compared, is
	 * swallowed, and the list may then be left unsorted.
	 */
	public void refreshListData(int type) {
		try {
			if(type == 4) {
				Collections.sort(BaseApplication.INSTANCE.mBaoxianglist);
			} else if(type == 1) {
				Collections.sort(BaseApplication.INSTANCE.mGewuList);
			} else if(type == 2) {
				Collections.sort(BaseApplication.INSTANCE.mGushilist);
            } else if(type == 5) {
                Collections.sort(BaseApplication.INSTANCE.mXuetangList);
			} else if(type == 6) {
				Collections.sort(BaseApplication.INSTANCE.mZhutilist);
			} else if(type == 7) {
				Collections.sort(BaseApplication.INSTANCE.mZhutiPatchlist);
			} else {
				Collections.sort(BaseApplication.INSTANCE.mTangshiList);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * This method and getMenuItemType both return 0 when no item exists at index, so a missing
	 * item looks the same as one whose stored value is 0.
	 */
	public int getMenuOpt(int type, int index) {
		ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, index);
		return vo == null ? 0 : vo.opt;
	}
	
	public int getMenuItemType(int type, int index) {
		ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, index);
		return vo == null ? 0 : vo.typeid;
	}

	/**
	 * Looks up an image name under the key type_sId, so type 3 with id "12" gives "3_12". It
	 * returns MENU_LOGO plus that name only if the file exists on disk; otherwise "" means there
	 * is no image.
	 */
	public String getContentPopbgPath(int type, String sId) {
		String path = Utils.getXtimgStringinfo(type + "_" + sId);

		if (TextUtils.isEmpty(path)) {
			return "";
		} else {
			path = AppConst.MENU_LOGO + path;
			File file = new File(path);
			return (file != null && file.exists()) ? path : "";
		}
	}
	/**
	 * Works like getContentPopbgPath, but the key carries a "tglogo_" prefix, giving for example
	 * "tglogo_3_12", and the name is resolved against MENU_INFO_DIRECTORY.
	 */
	public String getContentLogoPathById(int type, String sId) {
		String path = Utils.getXtimgStringinfo("tglogo"+ "_" + type + "_" + sId);
		if (TextUtils.isEmpty(path)) {
			return "";
		} else {
			path = AppConst.MENU_INFO_DIRECTORY + path;
			File file = new File(path);
			return (file != null && file.exists()) ? path : "";
		}
	}

	public String getContentTuiGuangListInfo(int type, int index){
		return "";
	}
	
	/**
	 * The two overloads pick the item either by its position in the list or by its content id.
	 */
	public int getContentDecState(int type, int index){
		return BaseApplication.INSTANCE.getContentDecState(type, index);
	}
	
	public int getContentDecState(int type, String contentId){
		return BaseApplication.INSTANCE.getContentDecState(type, contentId);
	}
	
	/**
	 * A load starts only when autoDownload is true and the type 7 item for themeID exists with
	 * decode state 1, 2 or 3; themeID is passed on as the patch id. Any other state, a missing
	 * item or a false flag does nothing.
	 */
	public void setThemePatchAutoDownload(String themeID, boolean autoDownload) {
		if(autoDownload) {
			String patchId = themeID;
			ZhutiPatch vo = (ZhutiPatch) BaseApplication.INSTANCE.getContentVo(7, themeID);
			if(vo != null) {
				int decState = vo.getContentDecState();
				if(decState == 1
						|| decState == 2
						|| decState == 3) {
					PatchLoadHelper.getInstance().startLoadOnUiThread(7, patchId);
				}
			}
		}
	}
	
	/**
	 * 检查是否有新的主题包可以合并
	 */
	public boolean getCheckThemePatchCover(String themeID) {
		boolean hasCover = false;
		ZhutiPatch vo = (ZhutiPatch) BaseApplication.INSTANCE.getContentVo(7, themeID);
		if(vo != null) {
			if(vo.getContentDecState() == 5) {
				hasCover = true;
			}
		}
		// run() is called directly, so the rename and copy finish before true is returned. Only
		// the deletion of the renamed old folder runs on a new thread.
		if(hasCover){
            PatchCoverThread patchCoverThread = new PatchCoverThread(vo);
            patchCoverThread.run();
		}
		
		return hasCover;
	}
	
	public String getZtoper() {
		return Settings.ztoper;
	}
	
	public long getSvrtime() {
		return Settings.svrtime;
	}
	
	public void setLastzt(String ztId) {
		BaseApplication.INSTANCE.setLastzt(ztId);
	}
	
	/**
	 * Any exception from the lookup is swallowed, and "" is returned in its place.
	 */
	public String getContentLogoPath(int type, int index) {
		String s = "";
		try {
			s = BaseApplication.INSTANCE.getContentLogoPath(type, index);
		} catch (Exception e) {
		}

		return s;
	}

	
	public String getContentId(int type, int index) {
		return BaseApplication.INSTANCE.getContentId(type, index);
	}
	
	public void startLoad(int type, String contentId) {
		Norvomex.execOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public void stopLoad() {
		Norvomex.execOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	
	/**
	 * Returns 0 when CheckNet reports 0, and in that case also queues the network settings dialog
	 * on the UI thread. Any other CheckNet result becomes 1.
	 */
	public int getNetState() {
		
		int ret;
		if(CheckNet.checkNet(Norvomex.instance) == 0){
			Norvomex.execOnUiThread(new Runnable() {
				@Override
				public void run() {
					Common.getInstance().showNetSettingDialog(Norvomex.instance, R.string.guanwangtips);
				}
			});
			ret = 0;
		} else {
			ret = 1;
		}
		
		LogUtil.e("net check ", "ret value " + ret);
		return ret;
	}

	public void updateLastTouchBagId(int type, String bagId) {
		BaseApplication.INSTANCE.updateLastTouchBagId(type, bagId);
	}
	
	public void updateLastTouchBagIdByTime(int type, String bagId, int timeInSecond){
		BaseApplication.INSTANCE.updateLastTouchBagIdByTime(type, bagId, timeInSecond);
	}

	public String getLastTouchBagId(int paramType) {
		return String.valueOf(BaseApplication.INSTANCE.getLastTouchBagId(paramType));
	}

	/**
	 * The deletion is handed to execOnUiThread rather than run on the caller's thread.
	 */
	public void longPressDelete(final int type, final String bagId) {
		Norvomex.execOnUiThread(new Runnable() {
			@Override
			public void run() {
				FileUtils.deleteFile(type, bagId);
			}
		});
	}

	/**
	 * This getter and the ones that follow return 0 when BaseApplication.INSTANCE is not set or no
	 * item matches the given type and index or id.
	 */
	public int getContentBagType(int type, int index) {
		int bt = 0;
		if(BaseApplication.INSTANCE != null){
			ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, index);
			if(vo != null)
				bt = vo.bagType;
		}
		return bt;
	}

	public int getContentOrderNum(int type, int index) {
		int bn = 0;
		if(BaseApplication.INSTANCE != null){
			ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, index);
			if(vo != null)
				bn = vo.bagNum;
		}
		return bn;
	}
	
	public int getContentPubtime(int type, int index) {
		int bn = 0;
		if(BaseApplication.INSTANCE != null){
			ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, index);
			if(vo != null)
				bn = vo.pubTime;
		}
		return bn;
	}
	
	public int getContentUpdateTime(int type, String id){
		int ut = 0;
		if(BaseApplication.INSTANCE != null){
			ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, id);
			if(vo != null)
				ut = (int)vo.getUpdatetime(false);
		}
		return ut;
	}
	
	public int getVipResLeftTime(int type, int index) {
		int vipResTime = 0;
		if(BaseApplication.INSTANCE != null){
			ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, index);
			if(vo != null)
				vipResTime = vo.getVipResLeftTimeSecond();
		}
		return vipResTime;
	}

	public void checkVipResLeftTime(int type, String contentId) {

	}

	public long getUserId() {
		return Settings.uid;
	}

	public String getAndroidId() {
		return Settings.udid;
	}

	public String getDeviceId() {
		return Settings.deviceid;
	}

	/**
	 * Each of these returns a Settings field as it stands at the moment of the call; nothing is
	 * cached here.
	 */
	public int getMaxPubTimeGW() {
		return Settings.maxGewuPt;
	}

	public int getMaxPubTimeGS() {
		return Settings.maxGushiPt;
	}

	public int getMaxPubTimeTS() {
		return Settings.maxTangshiPt;
	}

	public int getMaxPubTimeXT() {
		return Settings.maxXuetangPt;
	}

	public int getMaxPubTimeXG() {
		return Settings.maxBaoxiangPt;
	}
	
	public int getMaxPubTimeTM() {
		return Settings.maxZhutiPt;
	}

	/**
	 * nMenuType is ignored, so every menu type reports the same AppConst.updateListState.
	 */
	public int getListUpateStatus(int nMenuType) {
		return AppConst.updateListState;
	}

	public void startReloadMenuList(int nMenuType) {
	}

	public void showVipAd(final int menuType, final String contentId) {
		Norvomex.execOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	 
	public String getNextGewuId(String curId) {
		return BaseApplication.INSTANCE.getNextGewuId(curId);
	}

	public String getNextTangshiId(String curId) {
		return BaseApplication.INSTANCE.getNextTangshiId(curId);
	}
	public String getNextXuetangId(String curId) {
                return BaseApplication.INSTANCE.getNextXuetangId(curId);
	}

	public void showVipAd() {
		Norvomex.execOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public int countFilesTotal(String dir) {
		return Utils.countFilesTotal(dir);
	}
    
	/**
	 * Runs on whichever thread calls run(), and copyStoryEndMapInOtherThread calls run() directly.
	 */
	private class CopyStoryEndMapThread implements Runnable {
		private int type;
		private String bagId;
		
		public CopyStoryEndMapThread(int type, String bagId) {
			this.type = type;
			this.bagId = bagId;
		}
		
		@Override
		public void run() {
			ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, bagId);
			if(vo != null){
				// The hd and low variants are handled the same way: each subfolder of <content
				// folder>/storyendmap/<variant> maps to AppConst.SD/storyendmap/<variant>/<same
				// name>.
				String[] hdLow = new String[]{"hd", "low"};
				for(String hdValue : hdLow ) {
					String srcPath = vo.getFolder() + "/storyendmap/" + hdValue;
					File srcFile = new File(srcPath);
					if(srcFile.exists()) {
						// list() returns null on an I/O error, and then nothing is copied.
						String[] srcSubName = srcFile.list();
						for(int i = 0; srcSubName != null && i < srcSubName.length; i++) {
							String srcSubPath = srcPath + "/" + srcSubName[i];
							String desSubPath = AppConst.SD + "/storyendmap/" + hdValue + "/" + srcSubName[i];
							File desSubFile = new File(desSubPath);
							// An existing destination is replaced only when isNewVersionMap finds
							// the source newer. The new copy is built in a _tmpnew sibling, the
							// old folder is renamed to _tmpold, _tmpnew is renamed into place, and
							// _tmpold is then deleted. The destination name therefore holds a
							// complete folder at all times except between the two renames.
							if(desSubFile.exists()) {
								if(isNewVersionMap(srcSubPath + "/mapinfo.cfg", desSubPath + "/mapinfo.cfg")) {
									FileUtils.copyFolder(srcSubPath, desSubPath + "_tmpnew"); //复制到新的
									File tmpOld = new File(desSubPath + "_tmpold");
									desSubFile.renameTo(tmpOld); //目的文件改名
									File tmpNew = new File(desSubPath + "_tmpnew");
									tmpNew.renameTo(new File(desSubPath)); //改名成目标文件
									FileUtils.delete(tmpOld);
								}
							} else {
								FileUtils.copyFolder(srcSubPath, desSubPath); //直接复制
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * The copy runs synchronously on the calling thread, because run() is invoked directly.
	 */
	public void copyStoryEndMapInOtherThread(int type, String bagId) {
		CopyStoryEndMapThread copyMapThread = new CopyStoryEndMapThread(type, bagId);
		copyMapThread.run();
	}
	
	/**
	 * @param srcInfoCfg
	 * @param desInfoCfg
	 * @return true if source is newer than target, otherwise false 
	 */
	private boolean isNewVersionMap(String srcInfoCfg, String desInfoCfg) {
		boolean result = false;
		String srcStr = FileUtils.getString(srcInfoCfg);
		// A null from reading the source config gives false, so nothing is replaced. A null for
		// the destination config gives true.
		if(srcStr != null) {
			String desStr = FileUtils.getString(desInfoCfg);
			if(desStr == null) {
				result = true;
			} else {
				try {  
					// Compares the integer before the first comma in each file. For example, a
					// source of "20,a" against a destination of "15,b" gives 20 > 15, which is
					// true, while equal values give false. A leading field that is not a number is
					// caught, and the result stays false.
					int srcDate = Integer.parseInt(srcStr.split(",")[0]);
					Log.e("isNewVersionMap", "isNewVersionMap " + srcStr.split(",")[0] + " n: " + srcDate);
					int desDate = Integer.parseInt(desStr.split(",")[0]);
					if(srcDate <= desDate) {
						result = false;
					} else {
						result = true;
					}
				} catch (NumberFormatException nfe) {  
					nfe.printStackTrace();  
					Log.e("isNewVersionMap ", "isNewVersionMap error");
				}
			}
		}
		return result;
	}

	public int getMemory() {
		return BaseApplication.INSTANCE.memoryCap;
	}
	
	public boolean getCheckWorldMapFolder(int groupType, String groupId) {
		GroupVo vo = BaseApplication.INSTANCE.getGroupVo(groupType, groupId);
		// Returns false when no group matches; otherwise the group's own folder check decides the
		// result.
		if(vo == null)
			return false;
		else
			return vo.isBagFolderGood();
	}

	public int notifyCocosNetworkState() {
		// The logged value and the returned value come from two separate CheckNet calls.
		LogUtil.e("netstate ", "" + CheckNet.checkNet(BaseApplication.getContext()));
		return CheckNet.checkNet(BaseApplication.getContext());
	}

    /**
     * Opens PlayVodActivity with no transition animation, passing the three ids as extras under
     * the keys classID, groupID and id. startPlayWithEnterType also adds enterType under
     * ENTER_TYPE.
     */
    public void startPlay(int classID, int groupID, int id) {
        Intent intent = new Intent(Norvomex.instance, PlayVodActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = new Bundle();
        bundle.putInt("classID", classID);
        bundle.putInt("groupID", groupID);
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        Norvomex.instance.startActivity(intent);
    }
    public void startPlayWithEnterType(int classID, int groupID, int id, String enterType) {
        Intent intent = new Intent(Norvomex.instance, PlayVodActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = new Bundle();
        bundle.putInt("classID", classID);
        bundle.putInt("groupID", groupID);
        bundle.putInt("id", id);
        bundle.putString("ENTER_TYPE", enterType);
        intent.putExtras(bundle);
        Norvomex.instance.startActivity(intent);
    }


	/**
	 * Holds the time in milliseconds of the last call that passed the one-second guard in
	 * isGetStorePermission; its starting value of 0 lets the first call through.
	 */
	private long enterTime = 0;

	/**
	 * A call made within 1000 ms of the last accepted call returns false without checking
	 * anything, and synchronized stops two threads from passing that guard together. When
	 * Utils.canMakeSmores() is false, the method returns true. Otherwise it returns true if
	 * permission is already held, or it makes the request and returns the state read right after,
	 * which may still be false.
	 */
	public synchronized boolean isGetStorePermission(){

		if(System.currentTimeMillis() - enterTime < 1000L){
			return false;
		}

		enterTime = System.currentTimeMillis();

		if(Utils.canMakeSmores()){

			LogUtil.e("permiss", "perm__  " + BaseApplication.INSTANCE.isGetStorePermission());

			if(!BaseApplication.INSTANCE.isGetStorePermission()){
				LogUtil.e("permiss", "perm____ " + BaseApplication.INSTANCE.isGetStorePermission());
				Utils.requestStorePermiss(Norvomex.instance);
				return BaseApplication.INSTANCE.isGetStorePermission();
			}else{
				LogUtil.e("permiss", "true");
				return true;
			}
		}
		return true;
	}

	public void showForceGetDataDialog(){
		Norvomex.instance.showForcosDialog();
	}

	public void startLogin() {
	}

	public void accountActivity() {
	}

	public void startSetting() {
		Norvomex.instance.startSetting();
	}

    public void statisticsEvent(String eventName){   // 告诉服务器，用户所做事件
	    LogReport.post(2, eventName, 0L);
    }

	/**
	 * Renames the current patch folder with a .laji suffix and deletes it on a background thread.
	 * It then copies the temporary folder into the now free patch path and removes the temporary
	 * folder.
	 */
	class PatchCoverThread implements Runnable{
		ZhutiPatch vo;
		public PatchCoverThread(ZhutiPatch vo){
			this.vo=vo;
		}
		public void run() {
			if(vo!=null){
				String patchpath = vo.getFolder();
				File patchFile = new File(patchpath);
				if(patchFile.exists()){
					final File deletefiles=new File(patchpath+".laji");
					// If the rename fails, the old folder stays in place and the temporary files
					// are copied on top of it.
					boolean b=patchFile.renameTo(deletefiles);
					if(b){
						new Thread(new Runnable() {
							public void run() {
									FileUtils.delete(deletefiles);
									LogUtil.i("XBLDHW_JNI","delete old patchFile success--->");
							}
						}).start();		
					}	

				}
				String tmppatchpath = vo.getTmpFolder();
				File tmpPatchFile=new File(tmppatchpath);
				if(tmpPatchFile.exists()){
					String key=vo.type+"_"+vo.getId();
					ContentVo.fileNumMap.put(key, 0);//清空覆盖后的文件数缓存
					FileUtils.copyFolder(tmppatchpath, patchpath);
					FileUtils.delete(tmpPatchFile);
				}

			}
		}
		
	}
}

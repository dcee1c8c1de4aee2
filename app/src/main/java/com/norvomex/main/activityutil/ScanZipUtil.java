/*
 * Finds zip packages of one content kind in two storage folders and, when any match, asks the user
 * whether to import them. initzip empties the shared AppConst.TaskFileLists and refills it through
 * addUnzipFile, once for the dorronex/content folder under AppConst.SDPATH and once for
 * AppConst.SD. isZipTypeOK filters each entry by its file-name prefix. If the list ends up
 * non-empty, a prompt shows the count. Confirming stores a numeric kind code in AppConst.baoType
 * and then starts UnzipFromPcActivity.
 */
package com.norvomex.main.activityutil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.UnzipFromPcActivity;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.UnZip;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

import java.io.File;

public class ScanZipUtil {
    /**
     * Content kinds used both to pick file-name prefixes and to choose the prompt text and code in
     * initzip.
     */
    public enum ZipType{
        basic,
        xiguan,
        tangshi,
        gewu,
        gushi,
        baoxiang,
        xuetang,
        zhuti,
        zhutiPatch;

        /**
         * Maps 1 to 9 onto the constants in declaration order, so 3 gives tangshi; any other
         * value, such as 0 or 10, falls through to the basic default.
         */
        public static ZipType parseInt(int type)
        {
            ZipType t=basic;
            switch (type)
            {
                case 1:
                    t=basic;
                    break;
                case 2:
                    t=xiguan;
                    break;
                case 3:
                    t=tangshi;
                    break;
                case 4:
                    t=gewu;
                    break;
                case 5:
                    t=gushi;
                    break;
                case 6:
                    t=baoxiang;
                    break;
                case 7:
                    t=xuetang;
                    break;
                case 8:
                    t=zhuti;
                    break;
                case 9:
                    t=zhutiPatch;
                    break;
            }

            return t;
        }

        /**
         * Matches exact, case-sensitive constant names; a null, differently cased or unknown
         * string gives basic, because each literal's equals(null) is false.
         */
        public static ZipType parseString(String type)
        {
            ZipType t=basic;
            if("basic".equals(type))
            {
                t=basic;
            }else if("xiguan".equals(type))
            {
                t=xiguan;
            }else if("tangshi".equals(type))
            {
                t=tangshi;
            }else if("gewu".equals(type))
            {
                t=gewu;
            }else if("gushi".equals(type))
            {
                t=gushi;
            }else if("baoxiang".equals(type))
            {
                t=baoxiang;
            }else if("xuetang".equals(type))
            {
                t=xuetang;
            }else if("zhuti".equals(type))
            {
                t=zhuti;
            }else if("zhutiPatch".equals(type))
            {
                t=zhutiPatch;
            }

            return t;
        }
    }

    /**
     * Lists only the direct entries of the folder, with no recursion, and appends an UnZip holding
     * the folder path and entry name for each match. A missing path, a non-directory, a null
     * listing or an empty one adds nothing. Because it only appends, the caller must clear the
     * list first.
     */
    private static void addUnzipFile(ZipType baotype,String path)
    {
        File filedir=new File (path);
        if(filedir.exists() && filedir.isDirectory())
        {
            String[] rom=filedir.list();
            if(rom!=null && rom.length!=0)
            {
                for(int i=0;i<rom.length;i++)
                {
                    String name=rom[i];

                    if(isZipTypeOK(baotype,name))
                    {
                        UnZip unzip=new UnZip();
                        unzip.setStartPath(path);
                        unzip.setName(name);

                        AppConst.TaskFileLists.add(unzip);
                    }
                }
            }
        }
    }

    /**
     * The .zip suffix is tested on the name as given, so "a.ZIP" is rejected, while prefixes are
     * tested in lower case. For example, "GW50_x.zip" passes for gewu. zhuti and zhutiPatch have
     * no branch and always return false.
     */
    private static boolean isZipTypeOK(ZipType baotype,String name)
    {
        boolean ret=false;
        if(name.endsWith(".zip")) {
            String filename = name.toLowerCase();
            if (baotype == ZipType.basic && (filename.startsWith("basic32"))) {
                ret = true;
            } else if (baotype == ZipType.xiguan && (filename.startsWith("xg32"))) {
                ret = true;
            } else if (baotype == ZipType.gewu && (filename.startsWith("gw32") || filename.startsWith("gw50"))) {
                ret = true;
            } else if (baotype == ZipType.gushi && (filename.startsWith("gs32") || filename.startsWith("gs50"))) {
                ret = true;
            } else if (baotype == ZipType.xuetang && (filename.startsWith("xt32") || filename.startsWith("xt50"))) {
                ret = true;
            } else if (baotype == ZipType.tangshi && (filename.startsWith("gx32") || filename.startsWith("ts32") || filename.startsWith("gx50") || filename.startsWith("ts50"))) {
                ret = true;
            } else if (baotype == ZipType.baoxiang && (filename.startsWith("pb32") || filename.startsWith("pb50"))) {
                ret = true;
            }
        }

        return ret;
    }

    public static void initzip(final Context mContext,ZipType baoType) {
        // Without external storage, the method returns before the shared list is touched, so the
        // list keeps its previous contents.
        if(Utils.hasSdcard()==false)
        {
            return;
        }

        int baotipStrId=0;
        // Code later written to AppConst.baoType: tangshi 3, gewu 2, xuetang 1, baoxiang 5, and 4
        // for the rest.
        final int i;
        if (baoType == ZipType.tangshi) {

            i = 3;
            baotipStrId = R.string.unziptangshitips;
        } else if (baoType == ZipType.xuetang) {
            i = 1;
            baotipStrId = R.string.unzipxuetangtips;
        } else if (baoType == ZipType.gewu) {
            i = 2;
            baotipStrId = R.string.unzipgewutips;
        } else if (baoType == ZipType.baoxiang) {
            i = 5;
            baotipStrId = R.string.unzipbaoxiangtips;
        } else {
            i = 4;
            baotipStrId = R.string.unzipgushitips;
        }

            String path=AppConst.SDPATH;
        // Both folders add to the same list, so the count in the prompt covers both. A file name
        // present in both folders is counted twice.
        AppConst.TaskFileLists.clear();
        addUnzipFile(baoType,path+"/dorronex/content/");
        addUnzipFile(baoType,AppConst.SD);

        // No dialog is shown when nothing matched.
        if(AppConst.TaskFileLists.size()>0)
        {
            final int fi=i;
            //提示是否要装包
            DialogFactory.showSimplePromptDialog(Norvomex.instance, new DialogAdapter() {
                        @Override
                        public void onRightClick() {
                            // Set before the activity starts, so the code is already in place when
                            // UnzipFromPcActivity launches.
                            AppConst.baoType=fi;
                            mContext.startActivity(new Intent(mContext, UnzipFromPcActivity.class));
                        }
                    }.putParameter("leftCommandRid", R.string.cancel)
                            .putParameter("rightCommandRid", R.string.importzip)
                            .putParameter("leftColor", Color.parseColor("#000000"))
                            .putParameter("fontBold",true)
                            .putParameter("promptSize", 11)
                            .putParameter("prompt", String.format(mContext.getString(baotipStrId), String.valueOf(AppConst.TaskFileLists.size()))));
        }
    }
}

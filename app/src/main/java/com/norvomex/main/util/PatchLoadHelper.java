package com.norvomex.main.util;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.ContentVo;

/**
 * Loads a theme patch (content type 7) in the background when JavaUtil asks for it: its zip is
 * unpacked by InvisDownExactHelper under AppConst.SD, into the patch's tmp folder
 * (theme/patch_tmp/id), which JavaUtil's patch cover then merges into the theme.
 */
public class PatchLoadHelper {
    private static PatchLoadHelper instance;

    public static synchronized PatchLoadHelper getInstance() {
        if (instance == null) {
            instance = new PatchLoadHelper();
        }
        return instance;
    }

    public void startLoadOnUiThread(final int type, final String id) {
        AppConst.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                final ContentVo vo = BaseApplication.INSTANCE.getContentVo(type, id);
                if (vo == null) {
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InvisDownExactHelper.newInstance().startLoad(vo.getFileUrl(), null);
                    }
                }).start();
            }
        });
    }
}

package com.dorronex.xbldhw_tv.bean;

import java.util.List;

/**
 * Payload of common/getusergoodsinfo: the set ids the user has bought.
 */
public class PayGoodsList {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private List<Integer> set;

        public List<Integer> getSet() {
            return set;
        }
    }
}

package com.norvomex.main;

import static org.junit.Assert.assertEquals;

import com.norvomex.main.model.entity.RecommendInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home screen's lists: the start configuration and the recommend lists the server answers. */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (RecommendInfoEntity e : DataCenter.getInstance().getmRecommendInfoList()) {
            titles.add(e.getTitle());
        }
        return titles;
    }

    /** An answer without a config (empty body or {}) leaves the list shown before. */
    @Test
    public void emptyAnswerKeepsTheListShown() {
        DataCenter dc = DataCenter.getInstance();
        dc.setRecommendInfo("{\"config\":[[{\"type\":0,\"title\":\"a\"},{\"type\":1,\"title\":\"b\"}],[{\"type\":2,\"title\":\"c\"}]]}");
        dc.setRecommendInfo("");
        dc.setRecommendInfo("{}");
        assertEquals("[a, b, c]", titles().toString());
        dc.setRecommendInfo("{\"config\":[]}");
        assertEquals("[]", titles().toString());
    }

    /** The recommend lists are applied only with exactly three sections; seven schools keep five. */
    @Test
    public void recommendListsNeedThreeSections() {
        DataCenter dc = DataCenter.getInstance();
        StringBuilder schools = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            schools.append(i > 1 ? "," : "").append("{\"groupID\":").append(i).append(",\"groupName\":\"s").append(i).append("\"}");
        }
        String three = "{\"list\":[{\"info\":[" + schools + "]},{\"info\":[{\"groupID\":20,\"info\":[{\"id\":1,\"name\":\"song\"}]}]},"
                + "{\"info\":[{\"groupID\":30,\"groupName\":\"anime\"}]}]}";
        dc.parseAllPlayItem(three);
        assertEquals(5, dc.getmSchools().size());
        assertEquals("s5", dc.getmSchools().get(4).getName());
        assertEquals("song", dc.getmSongs().get(0).getName());
        assertEquals(30, dc.getmAnimes().get(0).getId());
        dc.parseAllPlayItem("{\"list\":[{\"info\":[]},{\"info\":[]}]}");
        assertEquals(5, dc.getmSchools().size());
    }
}

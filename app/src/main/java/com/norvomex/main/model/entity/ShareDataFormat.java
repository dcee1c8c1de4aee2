package com.norvomex.main.model.entity;

import com.norvomex.main.model.PlayItem;

import java.util.List;

/**
 * Gson target of the recommend lists: sections, each a list of groups, each with its items.
 */
public class ShareDataFormat {
	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean {
		private List<InfoBeanX> info;

		public List<InfoBeanX> getInfo() {
			return info;
		}

		public static class InfoBeanX {
			private int groupID;
			private String groupName;
			private String groupLogo;
			private List<PlayItem> info;

			public int getGroupID() {
				return groupID;
			}

			public String getGroupName() {
				return groupName;
			}

			public String getGroupLogo() {
				return groupLogo;
			}

			public List<PlayItem> getInfo() {
				return info;
			}
		}
	}
}

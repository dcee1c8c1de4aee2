/*
 * Abstract base declaring getResource, the list of VideoItem entries that each subclass supplies.
 */
package com.dorronex.xbldhw_tv.bean;

import java.util.List;

public abstract class VideoResource {
  public abstract List<VideoItem> getResource();
}

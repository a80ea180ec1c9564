/*
 * Playlist item whose equality and hash depend on its id alone.
 */
package com.garlelio.song.mobile.beberhymes.bean;

/**
 * One entry of a playlist (data.playlist[]), with the fields of HomeRecommendBean.ItemInfo. Items
 * with the same id are equal, so PlayItemAdapter.addItems skips repeats.
 */
public class PlayItem extends HomeRecommendBean.ItemInfo
{
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof PlayItem))
			return false;
		String id = getId();
		// Ids compare by value and two null ids are equal, so items with id "7" match whatever
		// their other fields hold.
		return id == null ? ((PlayItem) o).getId() == null : id.equals(((PlayItem) o).getId());
	}

	@Override
	public int hashCode()
	{
		// Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
		return getId() == null ? 0 : getId().hashCode();
	}
}

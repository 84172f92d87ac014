// Stand-in for the Umeng social SDK (share and sign-in): a music link to share, with title, thumbnail and description.
package com.umeng.socialize.media;

public class UMusic {
	private final String url;
	private String title, description;
	private UMImage thumb;

	public UMusic(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(UMImage thumb) {
		this.thumb = thumb;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

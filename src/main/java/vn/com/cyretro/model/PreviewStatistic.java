package vn.com.cyretro.model;

/**
 * An int preview value paired with a selection flag.
 */
public class PreviewStatistic {
	private int preview;
	/**
	 * Starts false. The constructor sets only preview.
	 */
	private boolean isChoose;

	public PreviewStatistic(int preview) {
		super();
		this.preview = preview;
	}

	/**
	 * @return the preview
	 */
	public int getPreview() {
		return preview;
	}

	/**
	 * @param preview
	 *            the preview to set
	 */
	public void setPreview(int preview) {
		this.preview = preview;
	}

	/**
	 * @return the isChoose
	 */
	public boolean isChoose() {
		return isChoose;
	}

	/**
	 * @param isChoose
	 *            the isChoose to set
	 */
	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

}

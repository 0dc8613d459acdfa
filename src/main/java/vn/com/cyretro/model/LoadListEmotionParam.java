/*
 * Carries one emotion category ID; the no-argument constructor leaves it null until the setter is
 * called.
 */
package vn.com.cyretro.model;

public class LoadListEmotionParam {
	private String emotionCategoryID;
	public LoadListEmotionParam(){
		
	}
	public LoadListEmotionParam(String emotionCategoryID){
		this.emotionCategoryID = emotionCategoryID;
	}

	public String getEmotionCategoryID() {
		return emotionCategoryID;
	}

	public void setEmotionCategoryID(String emotionCategoryID) {
		this.emotionCategoryID = emotionCategoryID;
	}
	
}

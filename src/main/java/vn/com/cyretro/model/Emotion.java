/*
 * Describes an emotion item by four string fields and nests a holder that keeps a raw JSON string
 * and turns it into a list of emotions on demand. Each call to the holder's getter builds a new
 * Gson instance and parses the stored text again; nothing is cached.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.util.GolfHCPDateHelper;

public class Emotion
{
	private String EmotionCategoryID;
	private String EmotionID;
	private String SortOrder;
	private String URL;

    public String getURL()
    {
        return URL;
    }

    public void setURL(String URL)
    {
        this.URL = URL;
    }

    public String getEmotionCategoryID()
	{
		return EmotionCategoryID;
	}
	public void setEmotionCategoryID(String emotionCategoryID)
	{
		EmotionCategoryID = emotionCategoryID;
	}
	public String getEmotionID()
	{
		return EmotionID;
	}
	public void setEmotionID(String emotionID)
	{
		EmotionID = emotionID;
	}
	public String getSortOrder()
	{
		return SortOrder;
	}
	public void setSortOrder(String sortOrder)
	{
		SortOrder = sortOrder;
	}




	/**
	 * Inner and non-static, so creating one in code needs an enclosing Emotion instance.
	 */
	public class EmotionJsonData{
		private String Data;
		public EmotionJsonData() {

		}
		/**
		 * Returns null when Data is null, as Gson gives for a null string; malformed JSON makes
		 * Gson throw.
		 */
		public List<Emotion> getData()
		{
			GsonBuilder gsonb = new GsonBuilder();

			Gson mGson = gsonb.registerTypeHierarchyAdapter(Date.class, new JsonDeserializer<Date>() {
				@Override
				public Date deserialize(JsonElement json, Type type, JsonDeserializationContext c) throws JsonParseException {
					// Reads the element as a string and hands it to the date helper as a Unix
					// timestamp.
					return GolfHCPDateHelper.getDateFromUnixTimestamp(json.getAsJsonPrimitive().getAsString());
				}
			}).registerTypeHierarchyAdapter(Date.class, new JsonSerializer<Date>() {
				@Override
				public JsonElement serialize(Date date, Type type,
											 JsonSerializationContext jsonSerializationContext) {
					// Writes null for a null date, else the ISO 8601 text.
					return date == null ? null : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(date));
				}
			}).create();

			Type listType = new TypeToken<List<Emotion>>(){}.getType();
			List<Emotion> listEmotion = mGson.fromJson(Data, listType);
			return listEmotion;

		}
		public void setData(String data)
		{
			Data = data;
		}
	}

}

package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Kết quả GetEmotionCategory: Data là chuỗi JSON của danh sách EmotionCategory.
 */
public class EmotionCategoryData {

    private String Data;

    /**
     * Parses Data on every call; a null Data gives null.
     */
    public List<EmotionCategory> getData() {
        return new Gson().fromJson(Data, new TypeToken<List<EmotionCategory>>() {
        }.getType());
    }

}

package vn.com.cyretro.event;

/**
 * EventBus: bộ biểu tượng cảm xúc ở vị trí postion vừa được cập nhật.
 */
public class OnUpdateEmotionCategory {

    private int postion;

    public OnUpdateEmotionCategory(int postion) {
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }
}

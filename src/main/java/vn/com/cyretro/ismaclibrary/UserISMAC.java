package vn.com.cyretro.ismaclibrary;

/**
 * Thông tin người dùng gửi kèm khi lấy thông báo / ghi nhận lượt xem trên iSMAC
 */
public class UserISMAC {
    private int age;
    private int gender;
    private String language;

    public UserISMAC(int age, int gender, String language) {
        this.age = age;
        this.gender = gender;
        this.language = language;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getLanguage() {
        return language;
    }
}

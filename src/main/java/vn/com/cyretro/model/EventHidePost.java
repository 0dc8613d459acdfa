package vn.com.cyretro.model;

/**
 * EventBus: một bài viết vừa bị ẩn.
 */
public class EventHidePost {

    private Journal journal;

    public EventHidePost(Journal journal) {
        this.journal = journal;
    }

    public Journal getJournal() {
        return journal;
    }
}

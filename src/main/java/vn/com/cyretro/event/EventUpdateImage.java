package vn.com.cyretro.event;

import vn.com.cyretro.model.Journal;

/**
 * EventBus: ảnh của một bài viết vừa được cập nhật.
 */
public class EventUpdateImage {

    private Journal journal;

    public EventUpdateImage(Journal journal) {
        this.journal = journal;
    }

    public Journal getJournal() {
        return journal;
    }
}

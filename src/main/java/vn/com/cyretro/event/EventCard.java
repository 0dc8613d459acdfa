/*
 * Wraps one CardInfo reference passed in at construction, with a getter and no setter.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.booking.CardInfo;

public class EventCard {
    private CardInfo cardInfo;

    public EventCard(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }
}

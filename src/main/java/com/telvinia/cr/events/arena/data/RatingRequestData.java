/*
 * Holds a rating list: an Item per entry with ids, nick name and day, week, month and duel scores,
 * a CurrentItem with the same scores plus a position, and a timestamp.
 */
package com.telvinia.cr.events.arena.data;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RatingRequestData {

    public List<Item> items;
    public CurrentItem current;
    /**
     * Boxed Long, so unlike the int fields it can be null when no value is set.
     */
    public Long timestamp;

    @Keep
    @KeepClassMembers
    public static class Item {
        public int id;
        public int server_id;
        public String nick_name;

        public int score_day;
        public int score_week;
        public int score_month;
        public int score_duels;
    }

    @Keep
    @KeepClassMembers
    public static class CurrentItem {
        public int position;
        public int server_id;

        public int score_day;
        public int score_week;
        public int score_month;
        public int score_duels;
    }
}

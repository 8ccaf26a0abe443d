/*
 * Holds one rating prize: an image, a title, and the rating type and position it applies to.
 */
package com.telvinia.cr.events.arena.data;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RatingPrize {
    public String prize_image;
    public int rating_type;
    public int rating_position;
    public String title;
}

package cn;

import java.util.List;

/** A row of done / not done flags (the three gifts of a New Year tree toy). */
public class StatusList {
    public List<Boolean> flags;
}

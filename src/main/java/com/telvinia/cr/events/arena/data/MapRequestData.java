/*
 * Holds a map's name, icon name and mode list as public fields, kept through shrinking by Keep
 * annotations.
 */
package com.telvinia.cr.events.arena.data;

import java.util.List;

import model.ArenaType;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class MapRequestData {
    public String name;
    public String icon_name;
    public List<ArenaType> modes;
}

/*
 * Holds one lobby's server, address, match settings and player counts as public fields. Keep
 * annotations keep those names through shrinking.
 */
package com.telvinia.cr.events.arena.data;

import model.ArenaType;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class LobbiesRequestData {
    public int server_id, lobby_id;
    public String ip, lobby_name;
    public int rounds, map_id, bet;
    public int players, max_players;
    public boolean armor;
    public int starting_health, gun_id;
    public ArenaType type_id;
}

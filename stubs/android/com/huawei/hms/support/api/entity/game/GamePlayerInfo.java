/*
 * Stand-in for the Huawei HMS agent library, written for this project; not the real library.
 */
package com.huawei.hms.support.api.entity.game;

/** The role a player saves: server (area), level (rank), role name and guild (sociaty). */
public class GamePlayerInfo {
    public String area;
    public String rank;
    public String role;
    public String sociaty;
}

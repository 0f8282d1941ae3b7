/*
 * Mutable holder for a player's role: user id, game server id, role level and role name, each a
 * plain string with its own getter and setter.
 */
package com.talvemex.fqgamesdk.bean.cp;

/**
 * 游戏角色信息
 */
public class RoleInfo {
    private String uid;
    private String gameServerId;
    /**
     * The level is stored as text, like every field here; nothing converts it to a number.
     */
    private String roleLev;
    private String roleName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getRoleLev() {
        return roleLev;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}

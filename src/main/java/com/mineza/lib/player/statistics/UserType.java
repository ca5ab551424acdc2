package com.mineza.lib.player.statistics;

/**
 * addUserType sends the user kind as utype; the last one set survives a statistics reset.
 */
public enum UserType {
	VISITOR, LOGIN, VIP
}

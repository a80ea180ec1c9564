/*
 * Three playback states a player moves through, from idle to prepared.
 */
package com.garlelio.song.mobile.bebeframework.enums;

public enum PlayerStatus {
	PLAYER_IDLE, //初始状态
	PLAYER_PREPARING, //onPrepared之前的状态
	PLAYER_PREPARED //onPrepared之后的状态
}

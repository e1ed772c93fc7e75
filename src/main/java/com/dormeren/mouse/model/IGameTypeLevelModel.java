/*
 * Game catalog contract: results arrive through a DataListener, and a game's level is addressed by
 * type and position in that type's list.
 */
package com.dormeren.mouse.model;

import com.dormeren.mouse.bean.GamesBaseBean;
import com.dormeren.mouse.bean.GamesBaseBean.GAME_LEVEL;
import com.dormeren.mouse.listeners.DataListener;

import java.util.List;

/**
 * 游戏数据源
 */
public interface IGameTypeLevelModel {

	void getGamesByType(int type, DataListener<List<GamesBaseBean>> listener);
	
	void setCurrentGameLevel(int gamesType, int position, GAME_LEVEL level);
}

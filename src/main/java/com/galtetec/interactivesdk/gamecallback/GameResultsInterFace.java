package com.galtetec.interactivesdk.gamecallback;

/**
 * Description  游戏结果回调
 */
public interface GameResultsInterFace {
}

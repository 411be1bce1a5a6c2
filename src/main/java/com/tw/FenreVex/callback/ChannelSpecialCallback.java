package com.tw.FenreVex.callback;

/**
 * 渠道特殊回调：由调用者交给渠道，SDK只负责转交
 */
public interface ChannelSpecialCallback {
}

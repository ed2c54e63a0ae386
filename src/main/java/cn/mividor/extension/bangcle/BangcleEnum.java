package cn.mividor.extension.bangcle;

enum BangcleEnum {
	
	/**
	 * Chosen when the launch-time scan finds a cheat.
	 */
	STARTFIND,//首次发现
	/**
	 * Initial state before any detection.
	 */
	FIRSTFIND,
	SECONDFIND,//30秒过了之后
	/**
	 * Entered after the first dialog's button is pressed. It lasts 30 seconds, and detections in
	 * this state show no dialog.
	 */
	WAITING//点击按钮之后。30秒之内
}

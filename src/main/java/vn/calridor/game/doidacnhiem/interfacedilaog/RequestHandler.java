package vn.calridor.game.doidacnhiem.interfacedilaog;

/**
 * What the game asks of the Android side (MainActivity): dialogs, toasts, links and the saved
 * settings. The game calls it from the render thread and from its own worker threads.
 */
public interface RequestHandler {
	public void confirm(ConfirmInterface confirmInterface);

	public void confirmBuyCoins();

	public void onDownload();

	public void onShare();

	public void onInfo();

	public void onExit();

	public void onViewScore();

	public void saveScore(int score);

	public void saveSoundState(boolean value);

	public void saveVibrateState(boolean value);

	public boolean getSoundState();

	public boolean getVibrateState();

	public void saveCoins(int coins);

	public int getCoins();

	public void setVisableAdmod(boolean flag);

	public byte getLevelPass();

	public void saveLevelPass(byte level);

	public void showToast(String str);

	public void saveLife(byte life);

	public byte getLife();

	public void sendScore(int score);

	public void sendScoreWhenDie(int score);
}

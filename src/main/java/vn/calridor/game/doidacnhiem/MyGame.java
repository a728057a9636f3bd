package vn.calridor.game.doidacnhiem;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import vn.calridor.game.doidacnhiem.interfacedilaog.ConfirmInterface;
import vn.calridor.game.doidacnhiem.interfacedilaog.RequestHandler;

/**
 * The game: loads every asset, builds the screens once and starts at the menu. The screens ask
 * the Android side for dialogs, links and saved settings through requestHandler.
 */
public class MyGame extends Game {
	public RequestHandler requestHandler;
	// Index of the level being played, 0–7.
	public int level = 0;
	public MenuScreen menuScreen;
	public ChooseLevelScreen chooseLevelScreen;
	public PlayScreen playScreen;
	public OptionScreen optionScreen;

	public MyGame(RequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public void create() {
		// The level select, the options and the play screen handle Back themselves; without this
		// Android would also close the activity.
		Gdx.input.setCatchBackKey(true);
		Assets.manager = new AssetManager();
		Assets.load();
		Assets.manager.finishLoading();
		Assets.getLoaded();
		// The menu reads the saved settings, so it is built before the screens that use them.
		menuScreen = new MenuScreen(this);
		chooseLevelScreen = new ChooseLevelScreen(this);
		playScreen = new PlayScreen(this);
		optionScreen = new OptionScreen(this);
		setScreen(menuScreen);
	}

	public int getCoins() {
		return Settings.coins;
	}

	public void setCoins(int coins) {
		Settings.coins = coins;
	}

	public void onDownload() {
		requestHandler.onDownload();
	}

	public void onInfo() {
		requestHandler.onInfo();
	}

	public void onViewScore() {
		requestHandler.onViewScore();
	}

	public void showConfirmDialog() {
		requestHandler.confirm(new ConfirmInterface() {
			@Override
			public void yes() {
				// Nothing to save here: every setting is saved when it changes, and MainActivity
				// finishes itself after this.
			}
		});
	}

	public void buyCoins() {
		requestHandler.confirmBuyCoins();
	}

	public void sendScore(int score) {
		requestHandler.sendScore(score);
	}
}

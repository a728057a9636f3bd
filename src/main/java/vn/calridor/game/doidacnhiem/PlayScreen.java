/*
 * Runs one level of a touch shooting game on libGDX. reload() loads the level's art, map,
 * terrorist quota and hostage slots from game.level. render() draws the frame for the current
 * GAME_STATE and, in PLAY, steps the gun through its STATE cycle of aiming, firing and recoil;
 * handleInput() then acts on that frame's touch. Background threads animate the shop and pause
 * panels, hold isRunThread true while they wait, and switch gamestate when done; while that flag
 * is set, character updates, shot handling and input are skipped. reload() must run before the
 * first render, since only it sets the background sprites, targetpos and touchPoint.
 */
package vn.calridor.game.doidacnhiem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Random;

public class PlayScreen implements Screen {

	/**
	 * Gun cycle inside PLAY. A touch sets GUN_MOVE, and the gun eases toward the target until it
	 * is within 10 units, which gives GUN_SHOT. With the pistol, GUN_SHOT lasts 0.2 s and passes
	 * to CHECK_BULLET, which resolves the hit in one frame and moves to GUN_SHOCK. With M4A1,
	 * GUN_SHOT fires every 0.08 s and goes to GUN_SHOCK after more than 10 shots. GUN_SHOCK eases
	 * the gun back until the next touch. GUN_FREE is set by reload and pausing, and no branch in
	 * render handles it.
	 */
	public enum STATE {
		GUN_FREE, GUN_SHOT, GUN_MOVE, CHECK_BULLET, GUN_SHOCK;
	}

	/**
	 * START lasts one frame: it starts the shop panel animation and becomes SHOP. The shop's
	 * Continue leads to PLAY, checkDie sets LOSE, winLevel's thread sets WIN, and PAUSE keeps the
	 * state to return to in gamelaststate.
	 */
	public enum GAME_STATE {
		SHOP, START, PLAY, WIN, LOSE, PAUSE;
	}

	/**
	 * Read by the PLAY branch of render, which draws a full-screen blood overlay and clears the
	 * flag, so each true value shows for one frame; reload also clears it.
	 */
	boolean INJURY;
	/**
	 * The level's terrorist count from Map.numsTeroist, also the exclusive upper bound for the
	 * random hostage indices.
	 */
	int numTeroist;
	/**
	 * True while a helper thread is waiting or animating; render then skips character updates,
	 * shots and particles, and handleInput ignores touches.
	 */
	private boolean isRunThread;
	public boolean isLifeOrDie = false;
	/**
	 * Seconds of PLAY time counted only in survival mode and only while no helper thread runs;
	 * reload resets it to zero.
	 */
	float etimeCountLifeOrDie = 0;

	// Survival mode (endless waves) when true, a level with its quota of terrorists when false.
	public void setLifeOrDie(boolean isLifeOrDie) {
		this.isLifeOrDie = isLifeOrDie;
	}

	/**
	 * Helper thread that holds isRunThread, waits 500 ms, then sets gamestate to nextstate. The
	 * pause and continue handlers subclass it to add a panel animation before or after the switch.
	 */
	class RunBetween extends Thread {
		GAME_STATE nextstate;
		float etime;

		public RunBetween(GAME_STATE nextState) {
			this.nextstate = nextState;
			etime = 0;
		}

		@Override
		public void run() {
			isRunThread = true;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			gamestate = nextstate;
			isRunThread = false;
		}
	}

	/**
	 * Floating score label drawn at a hit point. Each draw adds the frame delta to lifetime and
	 * raises the text 2 units per frame. Hostage hits are shown in red and other hits in white.
	 * After 0.5 s it stops drawing and clears isLife so render drops it from arrStatus.
	 */
	class StatusEnemy {
		float lifetime = 0;
		float x;
		float y;
		public boolean isLife;
		String stt;
		boolean isRed;

		public StatusEnemy(float x, float y, String stt, boolean isRed) {
			this.x = x;
			this.y = y;
			this.isLife = true;
			this.stt = stt;
			this.isRed = isRed;
		}

		public void draw(SpriteBatch spritebatch) {
			lifetime += Gdx.graphics.getDeltaTime();
			if (lifetime <= 0.5f) {
				y += 2;
				if (isRed) {
					Assets.fontplay.setColor(1, 0, 0, 1);
				} else {
					Assets.fontplay.setColor(1, 1, 1, 1);
				}
				Assets.fontplay.draw(spritebatch, stt, x, y);
			} else {
				isLife = false;
			}
		}
	}

	ArrayList<StatusEnemy> arrStatus = new ArrayList<PlayScreen.StatusEnemy>();

	/**
	 * Fills all five slots of arrHostage: slots below value get an independent random index in [0,
	 * numTeroist), the rest get -1. For example, value 3 with numTeroist 10 might give {7, 2, 7,
	 * -1, -1`}, so repeats can occur. A value above 5 is capped by the loop bound, and
	 * Random.nextInt throws if numTeroist is not positive while value is.
	 */
	public void genHostageIndex(int value, int numTeroist) {
		Random rnd = new Random();
		for (int i = 0; i < 5; i++) {
			if (i < value) {
				int index = rnd.nextInt(numTeroist);
				arrHostage[i] = index;
			} else {
				arrHostage[i] = -1;
			}
		}
	}

	int xterroist;
	float etime_terroist;
	/**
	 * Shot timer shared by the M4A1 firing interval and the pistol flash duration; it is reset to
	 * zero each time either fires or finishes.
	 */
	float etime;
	int particleCount = 10;
	TextureAtlas atlas;
	MyGame game;

	/**
	 * Coin count shown in the shop, which eases down toward Settings.coins by 100 per frame; it is
	 * seeded once at construction.
	 */
	int currentCoins = Settings.coins;

	public GAME_STATE gamestate = GAME_STATE.START;
	/**
	 * State that PAUSE returns to when Continue is pressed; it is written when pausing from the
	 * back key, pause() or the pause button.
	 */
	public GAME_STATE gamelaststate = GAME_STATE.SHOP;
	STATE state = STATE.GUN_FREE;
	Sprite spritebackground;
	Sprite spritebackgroundmask;
	Sprite spriteGun;
	Sprite spriteGun2;
	Sprite spritetarget;
	Sprite spriteterrorist1;
	Sprite spriteterrorist2;
	Sprite spritehostage;
	Sprite spriteexplodesion;
	Sprite spriteexplodesion_terroist;
	Sprite spriteLife;
	Sprite spritePause1;
	Sprite spritePause2;
	MyButton buttonPause;
	Sprite spriteScore;
	Sprite spriteShop1;
	Sprite spriteShop2;
	MyButton buttonShop;
	Sprite spritebgPause;
	Sprite spriteCon1;
	Sprite spriteCon2;
	MyButton buttonCon;
	Sprite spriteMenu1;
	Sprite spriteMenu2;
	MyButton buttonMenu;
	Sprite spritebgShop;
	Sprite spriteShopTitle;
	Sprite spriteBuyCoin1;
	Sprite spriteBuyCoin2;
	MyButton buttonBuyCoin;
	Sprite spriteContinue1;
	Sprite spriteContinue2;
	MyButton buttonContinue;
	Sprite spriteBuyGun1;
	Sprite spriteBuyGun2;
	MyButton buttonBuyGun;
	Sprite spriteX21;
	Sprite spriteX22;
	MyButton buttonBuyX2;
	Sprite spriteBuyLife1;
	Sprite spriteBuyLife2;
	MyButton buttonBuyLife;
	Sprite spriteWin;
	Sprite spriteWin1;
	Sprite spriteWin2;
	MyButton buttonWin1;
	Sprite spriteSendScore1;
	Sprite spriteSendScore2;
	MyButton buttonSendScore;
	Sprite spriteLose;
	Sprite spriteLose1;
	Sprite spriteLose2;
	MyButton buttonLose1;
	/**
	 * Top-left anchor of the gun sprite, which is drawn at gunpos.y minus its height. The muzzle
	 * flash is placed near gunpos.x, so this anchor also marks the barrel end.
	 */
	Vector2 gunpos = new Vector2();
	/**
	 * Point the gun moves toward; set from each PLAY touch and clamped in GUN_MOVE.
	 */
	Vector2 targetpos;
	Vector2 lastpos;
	Vector3 touchPoint;
	/**
	 * Lives, loaded from requestHandler in reload, drawn as hearts 60 units apart from the right,
	 * increased by the shop and decreased by checkDie.
	 */
	int numLife = 0;
	/**
	 * Score shown on screen, counting up by 5 per frame toward Settings.score; a drop in the real
	 * score snaps it down at once.
	 */
	int currentScore = Settings.score;

	int numHostage = 0;
	int currentTeroist = 0;
	ArrayList<Particles> arrParticles = new ArrayList<Particles>();

	/**
	 * playSoundShot1 and playSoundHit2 are armed on each PLAY touch and cleared on use. This gives
	 * one pistol shot sound, and at most one hit sound and score label, per touch.
	 */
	boolean playSoundShot1 = false;
	boolean playSoundShot2 = false;
	boolean playSoundHit1 = false;
	boolean playSoundHit2 = false;

	/**
	 * Five hostage slots, each a random index below numTeroist or -1 when empty; filled by
	 * genHostageIndex during reload.
	 */
	int[] arrHostage = new int[5];

	float alpha = 1;

	ShapeRenderer shapeRenderer;
	/**
	 * Rest position the gun returns to in GUN_SHOCK. During GUN_MOVE it is updated only while the
	 * gun is more than 60 units from the target (squared distance above 3600), so it records where
	 * the approach began.
	 */
	Vector2 lastPosGun = new Vector2();
	/**
	 * Current level's map rows; column 2 of the row at a character's index is passed to Particles
	 * when that character is hit.
	 */
	float[][] map;
	/**
	 * Number of M4A1 shots in the current burst, reset when GUN_SHOT begins.
	 */
	int numBullet;
	/**
	 * Set by the next-level thread so that handleInput runs reload() on the render thread. That
	 * matters because reload creates a TextureAtlas, and libGDX needs GL resources made on the GL
	 * thread.
	 */
	public boolean callReload = false;

	/**
	 * Builds the camera centred at (400, 240) and the sprites and buttons shared by every level
	 * from the Assets atlases. Level-specific art and per-level state are left to reload().
	 */
	public PlayScreen(final MyGame game) {
		this.game = game;
		guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
		guiCam.position.set(400, 240, 0);
		spritebatch = new SpriteBatch();
		spriteGun2 = Assets.atlas.createSprite("gun2");
		spriteGun = Assets.atlas.createSprite("gun");
		spritetarget = Assets.atlas.createSprite("nong");
		spriteterrorist1 = Assets.atlas.createSprite("terrorist1");
		spriteterrorist1.setPosition(400, 200);
		spriteterrorist2 = Assets.atlas.createSprite("terrorist2");
		spriteterrorist2.setPosition(400, 200);
		spritehostage = Assets.atlas.createSprite("hostage");
		spritehostage.setPosition(400, 200);
		spriteexplodesion = Assets.atlas.createSprite("effect");
		spriteexplodesion_terroist = Assets.atlas.createSprite("effect");
		spriteLife = Assets.atlas1.createSprite("heart");
		spriteLife.setSize(40, 40);
		spritePause1 = Assets.atlas1.createSprite("pause");
		spritePause2 = Assets.atlas1.createSprite("pause2");
		buttonPause = new MyButton(spritePause1, spritePause2, 20, 400);
		spriteScore = Assets.atlas1.createSprite("score");
		spriteScore.setPosition(20, 20);
		spriteShop1 = Assets.atlas1.createSprite("shop1");
		spriteShop2 = Assets.atlas1.createSprite("shop2");
		buttonShop = new MyButton(spriteShop1, spriteShop2, 720, 20);
		spritebgPause = Assets.atlas2.createSprite("bg");
		// Subtracts 250 and 170 so that a panel 500 wide and 340 tall is centred on screen.
		spritebgPause.setPosition(Settings.WIDTH / 2 - 250, Settings.HEIGHT / 2 - 340 / 2);
		spriteCon1 = Assets.atlas1.createSprite("con1");
		spriteCon2 = Assets.atlas1.createSprite("con2");
		buttonCon = new MyButton(spriteCon1, spriteCon2, 360, Settings.HEIGHT / 2 + 20);
		spriteMenu1 = Assets.atlas1.createSprite("menu1");
		spriteMenu2 = Assets.atlas1.createSprite("menu2");
		buttonMenu = new MyButton(spriteMenu1, spriteMenu2, 360, Settings.HEIGHT / 2 - 60);
		spritebgShop = Assets.atlas2.createSprite("bgshop");
		spritebgShop.setPosition(90, Settings.HEIGHT / 2 - 380 / 2);
		spriteShopTitle = Assets.atlas2.createSprite("e");
		spriteShopTitle.setPosition(120, 300);
		spriteBuyCoin1 = Assets.atlas2.createSprite("d1");
		spriteBuyCoin2 = Assets.atlas2.createSprite("d2");
		buttonBuyCoin = new MyButton(spriteBuyCoin1, spriteBuyCoin2, 470, 320);
		spriteContinue1 = Assets.atlas2.createSprite("d3");
		spriteContinue2 = Assets.atlas2.createSprite("d4");
		buttonContinue = new MyButton(spriteContinue1, spriteContinue2, 470, 250);
		spriteBuyGun1 = Assets.atlas2.createSprite("c1");
		spriteBuyGun2 = Assets.atlas2.createSprite("c12");
		buttonBuyGun = new MyButton(spriteBuyGun1, spriteBuyGun2, 120, 90);
		spriteX21 = Assets.atlas2.createSprite("c2");
		spriteX22 = Assets.atlas2.createSprite("c22");
		buttonBuyX2 = new MyButton(spriteX21, spriteX22, 320, 90);
		spriteBuyLife1 = Assets.atlas2.createSprite("c3");
		spriteBuyLife2 = Assets.atlas2.createSprite("c32");
		buttonBuyLife = new MyButton(spriteBuyLife1, spriteBuyLife2, 520, 90);
		spriteWin = Assets.atlas1.createSprite("win1");
		spriteWin.setPosition(270, 260);
		spriteWin1 = Assets.atlas1.createSprite("win2");
		spriteWin2 = Assets.atlas1.createSprite("win3");
		buttonWin1 = new MyButton(spriteWin1, spriteWin2, 200, 160);
		spriteSendScore1 = Assets.atlas1.createSprite("sendscore1");
		spriteSendScore2 = Assets.atlas1.createSprite("sendscore2");
		buttonSendScore = new MyButton(spriteSendScore1, spriteSendScore2, 210, 100);
		spriteLose = Assets.atlas1.createSprite("lose1");
		spriteLose.setPosition(220, 260);
		spriteLose1 = Assets.atlas1.createSprite("lose2");
		spriteLose2 = Assets.atlas1.createSprite("lose3");
		buttonLose1 = new MyButton(spriteLose1, spriteLose2, 220, 160);
		shapeRenderer = new ShapeRenderer();
	}

	/**
	 * Resets per-level state and loads the art for game.level. It disposes the previous level's
	 * atlas before loading the next. Levels 0 to 6 have their own pack, and any other value uses
	 * pack09 with map8. Hostage counts per level are 0, 0, 3, 4, 4, 5, 5 and then 5.
	 */
	public void reload() {
		alpha = 1;
		INJURY = false;
		// Calling removeAll with the list itself empties it, clearing labels, particles and
		// characters left over from the last run.
		arrStatus.removeAll(arrStatus);
		arrParticles.removeAll(arrParticles);
		Character.arrCharacter.removeAll(Character.arrCharacter);
		System.out.println("size :" + Character.arrCharacter.size());

		if (atlas != null) {
			atlas.dispose();
		}

		switch (game.level) {
		case 0:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack02.pack"));
			spritebackground = atlas.createSprite("lv1");
			// The background is 4 units larger than the screen and placed at (-2, -2). This gives
			// a 2-unit margin on each side, which covers the camera shake offsets of -2 to +1
			// units.
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);

			spritebackgroundmask = atlas.createSprite("lv1o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map1;
			numHostage = 0;
			break;
		case 1:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack03.pack"));
			spritebackground = atlas.createSprite("lv2");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);

			spritebackgroundmask = atlas.createSprite("lv2o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map2;
			numHostage = 0;
			break;
		case 2:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack04.pack"));
			spritebackground = atlas.createSprite("lv3");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);

			spritebackgroundmask = atlas.createSprite("lv3o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map3;
			numHostage = 3;
			break;
		case 3:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack05.pack"));
			spritebackground = atlas.createSprite("lv4");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);

			spritebackgroundmask = atlas.createSprite("lv4o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map4;
			numHostage = 4;
			break;

		case 4:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack06.pack"));
			spritebackground = atlas.createSprite("lv5");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);

			spritebackgroundmask = atlas.createSprite("lv5o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map5;
			numHostage = 4;
			break;

		case 5:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack07.pack"));
			spritebackground = atlas.createSprite("lv6");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);

			spritebackgroundmask = atlas.createSprite("lv6o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map6;
			numHostage = 5;
			break;
		case 6:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack08.pack"));
			spritebackground = atlas.createSprite("lv7");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);

			spritebackgroundmask = atlas.createSprite("lv7o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map7;
			numHostage = 5;
			break;
		default:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack09.pack"));
			spritebackground = atlas.createSprite("lv8");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);

			spritebackgroundmask = atlas.createSprite("lv8o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map8;
			numHostage = 5;
			break;
		}

		// Indexed directly by game.level, while the switch above sends every level above 6 to the
		// default case.
		this.numTeroist = Map.numsTeroist[game.level];

		currentTeroist = 0;
		genHostageIndex(numHostage, numTeroist);

		spritebackground.setPosition(-2, -2);
		spritebackgroundmask.setPosition(-2, -2);
		// Bought power-ups last one level, so each reload clears them.
		Settings.hasM4A1 = false;
		Settings.hasX2Score = false;

		targetpos = new Vector2(400, 240);
		lastpos = new Vector2();
		touchPoint = new Vector3();
		gamestate = GAME_STATE.START;
		state = STATE.GUN_FREE;
		gunpos.set(600, 0);
		spriteGun.setX(gunpos.x);

		etimeCountLifeOrDie = 0;

		// If requestHandler fails, numLife keeps the value from the previous level.
		try {
			numLife = game.requestHandler.getLife();
		} catch (Exception e) {

		}

		Assets.win.stop();
		Assets.music.pause();
		Assets.playMusic(Assets.musicplay);
	}

	/**
	 * Releases the level atlas, sprite batch and shape renderer and drops sprite references. The
	 * atlases owned by Assets are not disposed here.
	 */
	@Override
	public void dispose() {
		spritebackground = null;
		spritebackgroundmask = null;

		spriteterrorist1 = null;
		spriteterrorist2 = null;

		spriteexplodesion = null;
		spriteexplodesion_terroist = null;

		spriteLife = null;
		spriteGun = null;
		spritetarget = null;

		atlas.dispose();
		spritebatch.dispose();
		shapeRenderer.dispose();

		System.gc();
		Runtime.getRuntime().gc();

		System.out.println("giai phong du lieu Screen");

	}

	@Override
	public void hide() {
		Assets.musicplay.pause();
	}

	@Override
	public void pause() {
		// Saves the state that Continue later returns to, unless the game is already paused. The
		// pause panel then grows from zero height to full on its own thread, in 0.1 steps every
		// 20 ms, about 200 ms in total.
		if (gamestate != GAME_STATE.PAUSE)
			gamelaststate = gamestate;
		gamestate = GAME_STATE.PAUSE;

		state = STATE.GUN_FREE;
		Thread thread = new Thread() {
			public void run() {
				float s = 0;
				while (s < 1) {
					s += 0.1f;
					spritebgPause.setScale(1, s);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				spritebgPause.setScale(1);
				super.run();
			};
		};
		thread.start();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	/**
	 * Starts the in-level music and calls setVisableAdmod(false). Any exception from
	 * requestHandler is swallowed, so the screen still shows.
	 */
	@Override
	public void show() {
		Assets.playMusic(Assets.musicplay);
		try {
			game.requestHandler.setVisableAdmod(false);
		} catch (Exception e) {
		}
	}

	/**
	 * Draws one frame for the current gamestate, then handles input. Because input is read after
	 * drawing, a touch takes visible effect on the next frame.
	 */
	@Override
	public void render(float delta) {
		// The back key does what pause() does: it saves the state, shows the pause panel growing
		// over about 200 ms on its own thread, and returns without drawing this frame.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) && gamestate != GAME_STATE.PAUSE) {
			gamelaststate = gamestate;
			gamestate = GAME_STATE.PAUSE;

			state = STATE.GUN_FREE;
			new Thread() {
				public void run() {
					float s = 0;
					while (s < 1) {
						s += 0.1f;
						spritebgPause.setScale(1, s);
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					spritebgPause.setScale(1);
					super.run();
				}
			}.start();
			return;
		}
		guiCam.update();
		GLCommon gl = Gdx.gl;
		// Clears to opaque red; the oversized background normally covers it completely.
		gl.glClearColor(1.0f, 0.0f, 0.0f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		spritebatch.setProjectionMatrix(guiCam.combined);

		if (gamestate == GAME_STATE.SHOP) {
			spritebatch.begin();
			spritebackground.draw(spritebatch);
			spritebackgroundmask.draw(spritebatch);

			for (int i = 0; i < numLife; i++) {
				spriteLife.setPosition(740 - i * 60, 420);
				spriteLife.draw(spritebatch);
			}

			spritebgShop.draw(spritebatch);
			spriteShopTitle.draw(spritebatch);
			// Counts the shown coins down toward the real value. For example, with 1250 shown and
			// 1200 real, the next frame shows 1150 and the one after snaps to 1200. An increase is
			// shown at once.
			if (currentCoins > Settings.coins) {
				currentCoins -= 100;
			} else {
				currentCoins = Settings.coins;
			}
			Assets.fontplay.drawWrapped(spritebatch, currentCoins + "", 290, 348, 150);
			buttonContinue.render(spritebatch);
			buttonBuyCoin.render(spritebatch);
			buttonBuyGun.render(spritebatch);
			buttonBuyLife.render(spritebatch);
			buttonBuyX2.render(spritebatch);
			spritebatch.end();

		} else if (gamestate == GAME_STATE.START) {
			spritebatch.begin();
			spritebackground.draw(spritebatch);
			spritebatch.end();

			// Grows the shop panel from zero to full height in ten 10 ms steps, while the same
			// frame switches to SHOP. As a result, START is drawn for only one frame.
			new Thread() {
				public void run() {
					float s = 0;
					while (s < 1) {
						s += 0.1f;
						spritebgShop.setScale(1, s);
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					spritebgShop.setScale(1, 1);
					super.run();
				};
			}.start();
			gamestate = GAME_STATE.SHOP;
		} else if (gamestate == GAME_STATE.PLAY) {

			spritebatch.begin();
			spritebackground.draw(spritebatch);
			if (!isRunThread) {
				if (isLifeOrDie) {
					etimeCountLifeOrDie += Gdx.graphics.getDeltaTime();
				}

				// Character.updateAll receives this screen, so character logic can reach its
				// fields and methods such as checkDie.
				Character.updateAll(this);
				for (int i = 0; i < Character.arrCharacter.size(); i++) {
					Character chara = Character.arrCharacter.get(i);
					if (chara.state == Character.CHARA_STATE.DIE) {
						continue;
					}
					if (chara.type == Character.CHARA_TYPE.TEROIST1) {
						spriteterrorist1.setPosition(chara.rectB.getX(), chara.rectB.getY());
						spriteterrorist1.setSize(chara.rectB.getWidth(), chara.rectB.getHeight());
						spriteterrorist1.draw(spritebatch);
					} else if (chara.type == Character.CHARA_TYPE.TEROIST2) {
						spriteterrorist2.setPosition(chara.rectB.getX(), chara.rectB.getY());
						spriteterrorist2.setSize(chara.rectB.getWidth(), chara.rectB.getHeight());
						spriteterrorist2.draw(spritebatch);

					} else {
						spritehostage.setPosition(chara.rectB.getX(), chara.rectB.getY());
						spritehostage.setSize(chara.rectB.getWidth(), chara.rectB.getHeight());
						spritehostage.draw(spritebatch);
					}
				}

				spritebackgroundmask.draw(spritebatch);
				for (int i = 0; i < Character.arrCharacter.size(); i++) {
					if (Character.arrCharacter.get(i).exploded) {
						spriteexplodesion_terroist.draw(spritebatch);
					}
				}
				// Dead labels are removed while iterating by index. The label that follows a
				// removed one moves into its index and is skipped this frame, then drawn the next.
				for (int i = 0; i < arrStatus.size(); i++) {
					StatusEnemy s = arrStatus.get(i);
					if (!s.isLife) {
						arrStatus.remove(s);
					} else {
						s.draw(spritebatch);
					}
				}

				// The aim point is the centre of the crosshair sprite, not the gun position; every
				// hit test uses it.
				float px = spritetarget.getX() + spritetarget.getWidth() / 2f;
				float py = spritetarget.getY() + spritetarget.getHeight() / 2f;

				// Keeps the target no further left than 700 minus the gun width and no higher than
				// the gun height. The gun then moves a tenth of the remaining distance each frame:
				// from 200 units away it moves 20, then 18, and so on. Once within 10 units
				// (squared distance below 100) it fires.
				if (state == STATE.GUN_MOVE) {
					if (targetpos.x < 700 - spriteGun.getWidth()) {
						targetpos.x = 700 - spriteGun.getWidth();
					}
					float dx = targetpos.x - gunpos.x;
					if (targetpos.y > spriteGun.getHeight()) {
						targetpos.y = spriteGun.getHeight();
					}
					float dy = targetpos.y - gunpos.y;
					float d = dx * dx + dy * dy;
					if (d < 100) {
						state = STATE.GUN_SHOT;
						numBullet = 0;
					} else if (d > 3600) {
						lastPosGun.set(gunpos.x, gunpos.y);
					}
					gunpos.x += dx / 10f;
					gunpos.y += dy / 10f;
					// Keeps the gun's x between a quarter of its width off the left edge and the
					// right screen edge.
					if (gunpos.x < -spriteGun.getWidth() / 4f) {
						gunpos.x = -spriteGun.getWidth() / 4f;
					}
					if (gunpos.x > Settings.WIDTH) {
						gunpos.x = Settings.WIDTH;
					}
					spriteGun.setPosition(gunpos.x, gunpos.y - spriteGun.getHeight());
				} else if (state == STATE.GUN_SHOT) {

					// M4A1 burst: every 0.08 s it plays a shot, vibrates, draws the flash and
					// tests the aim point against each living character. A hostage hit costs 20
					// points and a life. A terrorist dies at once: 100 points for a head hit or 50
					// for a body hit, doubled with X2. After the 11th shot the gun recoils.
					Random rnd = new Random();
					if (Settings.hasM4A1) {
						etime += Gdx.graphics.getDeltaTime();
						if (etime >= 0.08f) {

							Assets.playSound(Assets.shot2);
							Assets.playVibrate(400);

							spriteexplodesion.setPosition(gunpos.x - 16 + rnd.nextInt(4), gunpos.y - spriteexplodesion.getHeight() / 2f);
							spriteexplodesion.draw(spritebatch);
							state = STATE.GUN_SHOT;
							etime = 0;
							numBullet++;

							for (int i = 0; i < Character.arrCharacter.size(); i++) {
								Character chara = Character.arrCharacter.get(i);
								if (chara.state == Character.CHARA_STATE.DIE) {
									continue;
								}
								if (OverlapTester.pointInRectangle(chara.rectB, px, py)) {
									int scoreadd;
									if (chara.type == Character.CHARA_TYPE.HOSTAGE) {
										scoreadd = 20;
										Settings.score -= scoreadd;
										chara.state = Character.CHARA_STATE.DIE;
										this.checkDie();
									} else {
										// The head is a square one third of the body width,
										// centred at the top. For a 90 by 150 body at (100, 50),
										// it is 30 by 30 at (130, 170).
										float widthHead = chara.rectB.getWidth() / 3f;
										Rectangle rectHead = new Rectangle(chara.rectB.getX() + chara.rectB.getWidth() / 2f - widthHead / 2f, chara.rectB.getY() + chara.rectB.getHeight() - widthHead, widthHead, widthHead);
										if (OverlapTester.pointInRectangle(rectHead, px, py)) {

											if (Settings.hasX2Score) {
												scoreadd = 200;
											} else {
												scoreadd = 100;
											}

											chara.hp -= scoreadd;
											Settings.score += scoreadd;

										} else {

											if (Settings.hasX2Score) {
												scoreadd = 100;
											} else {
												scoreadd = 50;
											}

											chara.hp -= scoreadd;
											Settings.score += scoreadd;
										}
										chara.state = Character.CHARA_STATE.DIE;
									}

									Particles p = new Particles(5, new Vector2(px, py), map[chara.index][2]);
									arrParticles.add(p);
									if (playSoundHit2) {
										Assets.playSound(Assets.hit2);
										playSoundHit2 = false;
										StatusEnemy status = new StatusEnemy(px, py, scoreadd + "", chara.type == Character.CHARA_TYPE.HOSTAGE);

										arrStatus.add(status);
									}
								}
							}

							if (numBullet > 10) {
								state = STATE.GUN_SHOCK;
							}
						}

						// Shakes the camera by picking a random centre 2 units below to 1 unit
						// above (400, 240) on each axis, every frame while firing.
						guiCam.position.set((rnd.nextInt(4) + 400) - 2, (rnd.nextInt(4) + 240) - 2, 0);
					} else {
						// Pistol: the shot sound plays once per touch, and the flash is redrawn
						// each frame for 0.2 s before the hit is resolved in CHECK_BULLET.
						if (playSoundShot1) {
							Assets.playSound(Assets.shot1);
							Assets.playVibrate(400);
							playSoundShot1 = false;
						}
						spriteexplodesion.setPosition(gunpos.x - 20f, gunpos.y - spriteexplodesion.getHeight() / 2f);
						spriteexplodesion.draw(spritebatch);
						etime += Gdx.graphics.getDeltaTime();
						if (etime >= 0.2f) {
							state = STATE.CHECK_BULLET;
							etime = 0;
						}
						guiCam.position.set((rnd.nextInt(4) + 400) - 2, (rnd.nextInt(4) + 240) - 2, 0);
					}
				} else if (state == STATE.CHECK_BULLET) {
					state = STATE.GUN_SHOCK;
					guiCam.position.set(400, 240, 0);
					for (int i = 0; i < Character.arrCharacter.size(); i++) {
						Character chara = Character.arrCharacter.get(i);
						if (chara.state == Character.CHARA_STATE.DIE) {
							continue;
						}
						if (OverlapTester.pointInRectangle(chara.rectB, px, py)) {
							int scoreadd;
							if (chara.type == Character.CHARA_TYPE.HOSTAGE) {
								scoreadd = 20;
								Settings.score -= scoreadd;
								chara.state = Character.CHARA_STATE.DIE;
								checkDie();
							} else {
								float widthHead = chara.rectB.getWidth() / 3f;
								Rectangle rectHead = new Rectangle(chara.rectB.getX() + chara.rectB.getWidth() / 2f - widthHead / 2f, chara.rectB.getY() + chara.rectB.getHeight() - widthHead, widthHead, widthHead);
								if (OverlapTester.pointInRectangle(rectHead, px, py)) {

									if (Settings.hasX2Score) {
										scoreadd = 200;
									} else {
										scoreadd = 100;
									}

									chara.hp -= scoreadd;
									Settings.score += scoreadd;

								} else {

									if (Settings.hasX2Score) {
										scoreadd = 100;
									} else {
										scoreadd = 50;
									}

									chara.hp -= scoreadd;
									Settings.score += scoreadd;
								}
								if (chara.hp <= 0) {
									chara.etime = 0;
									chara.state = Character.CHARA_STATE.DIE;
								}
							}

							Particles p = new Particles(10, new Vector2(px, py), map[chara.index][2]);
							arrParticles.add(p);
							if (playSoundHit2) {
								Assets.playSound(Assets.hit2);
								playSoundHit2 = false;

								StatusEnemy status = new StatusEnemy(px, py, scoreadd + "", chara.type == Character.CHARA_TYPE.HOSTAGE);

								arrStatus.add(status);
							}
						}
					}
				} else if (state == STATE.GUN_SHOCK) {
					float dx = lastPosGun.x - gunpos.x;
					float dy = lastPosGun.y - gunpos.y;
					gunpos.x += dx / 10;
					gunpos.y += dy / 10f;
					spriteGun.setPosition(gunpos.x, gunpos.y - spriteGun.getHeight());
				}

				// Particles are pruned first and then updated with the frame delta and drawn, so a
				// dead particle is not drawn again in the frame it is removed.
				for (int i = 0; i < arrParticles.size(); i++) {
					Particles p = arrParticles.get(i);
					if (!p.isLife) {
						arrParticles.remove(p);
					}
				}

				for (int i = 0; i < arrParticles.size(); i++) {
					Particles p = arrParticles.get(i);
					p.update(Gdx.graphics.getDeltaTime());
					p.render(spritebatch);
				}

			}
			// The M4A1 sprite takes the pistol sprite's position, since only spriteGun is moved by
			// the state code.
			if (Settings.hasM4A1) {
				spriteGun2.setPosition(spriteGun.getX(), spriteGun.getY());
				spriteGun2.draw(spritebatch);
			} else {
				spriteGun.draw(spritebatch);
			}
			spritetarget.draw(spritebatch);

			for (int i = 0; i < numLife; i++) {
				spriteLife.setPosition(740 - i * 60, 420);
				spriteLife.draw(spritebatch);
			}

			if (INJURY) {
				spritebatch.draw(Assets.texutureBlood0, 0, 0, Settings.WIDTH, Settings.HEIGHT);
				INJURY = false;
			}

			if (currentScore < Settings.score) {
				currentScore += 5;
			} else {
				currentScore = Settings.score;
			}
			spriteScore.draw(spritebatch);
			Assets.fontplay.draw(spritebatch, currentScore + "", 160, 75);

			buttonPause.render(spritebatch);

			spritebatch.end();
		} else if (gamestate == GAME_STATE.WIN) {
			spritebatch.begin();
			spritebackground.draw(spritebatch);
			spritebackgroundmask.draw(spritebatch);
			spritebgShop.draw(spritebatch);
			spriteWin.draw(spritebatch);

			buttonWin1.render(spritebatch);
			buttonSendScore.render(spritebatch);

			spritebatch.end();
		} else if (gamestate == GAME_STATE.LOSE) {
			spritebatch.begin();
			spritebackground.draw(spritebatch);
			spritebackgroundmask.draw(spritebatch);

			spritebgShop.draw(spritebatch);

			spriteLose.draw(spritebatch);

			buttonLose1.render(spritebatch);
			buttonSendScore.render(spritebatch);
			spritebatch.end();
		} else if (gamestate == GAME_STATE.PAUSE) {
			spritebatch.begin();
			spritebackground.draw(spritebatch);
			spritebackgroundmask.draw(spritebatch);

			spritebgPause.draw(spritebatch);

			buttonCon.render(spritebatch);
			buttonMenu.render(spritebatch);
			spritebatch.end();
		}

		handleInput(Gdx.input, Gdx.graphics.getDeltaTime());
	}

	private OrthographicCamera guiCam;
	SpriteBatch spritebatch;

	/**
	 * Does nothing while a helper thread runs. Otherwise, on a new touch it converts screen
	 * coordinates to camera coordinates and checks the buttons for the current gamestate, one
	 * button per touch. The shop, win, lose and pause branches return early.
	 */
	private void handleInput(Input input, float delta) {
		if (!isRunThread) {

			if (input.justTouched()) {
				guiCam.unproject(touchPoint.set(input.getX(), input.getY(), 0));
				if (gamestate == GAME_STATE.SHOP) {
					// Continue waits 500 ms off the render thread. With at least one life it
					// shrinks the shop panel and enters PLAY; with none it shows a toast and the
					// shop stays open.
					if (buttonContinue.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								if (numLife >= 1) {
									float s = 1;
									while (s > 0) {
										s -= 0.1f;
										spritebgShop.setScale(1, s);
										try {
											Thread.sleep(10);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
									spritebgShop.setScale(1, 0.1f);
									gamestate = GAME_STATE.PLAY;
								} else {
									try {
										game.requestHandler.showToast("Bạn đã hết mạng để vào màn chơi. Hãy mua thêm mạng!");
									} catch (Exception e) {

									}
								}
								super.run();
								isRunThread = false;
							};
						}.start();
					} else if (buttonBuyCoin.checkTouch(touchPoint.x, touchPoint.y)) {
						game.buyCoins();

					} else if (buttonBuyGun.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						if (!Settings.hasM4A1) {
							if (Settings.coins - 1500 >= 0) {

								Settings.coins -= 1500;
								Settings.hasM4A1 = true;

								try {
									game.requestHandler.saveCoins(Settings.coins);
								} catch (Exception e) {

								}

							} else {
								game.requestHandler.showToast("Bạn đã hết xu. Vui lòng nạp thêm nhé ^^!");
								game.buyCoins();
							}

						}

					} else if (buttonBuyX2.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						if (!Settings.hasX2Score) {

							if (Settings.coins - 2200 >= 0) {
								Settings.hasX2Score = true;
								Settings.coins -= 2200;

								game.requestHandler.saveCoins(Settings.coins);

							} else {
								game.requestHandler.showToast("Bạn đã hết xu. Vui lòng nạp thêm nhé ^^!");
								game.buyCoins();
							}
						}
						System.out.println("x2");
					} else if (buttonBuyLife.checkTouch(touchPoint.x, touchPoint.y)) {
						// A life costs 1200 coins and is offered only while there are fewer than
						// 5. Coins and lives are saved together after the purchase.
						if (numLife < 5) {

							Assets.playSound(Assets.choose);
							if (Settings.coins - 1200 >= 0) {
								Settings.coins -= 1200;
								numLife++;

								try {
									game.requestHandler.saveCoins(Settings.coins);
									game.requestHandler.saveLife((byte) numLife);
								} catch (Exception e) {

								}

							} else {
								game.requestHandler.showToast("Bạn đã hết xu. Vui lòng nạp thêm nhé ^^!");
								game.buyCoins();
							}
						}

					}
					return;
				} else if (gamestate == GAME_STATE.WIN) {
					if (buttonSendScore.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								game.sendScore(Settings.score);
								isRunThread = false;
							};
						}.start();
					} else if (buttonWin1.checkTouch(touchPoint.x, touchPoint.y)) {
						// Next level: the level wraps to 0 after 7 and power-ups are cleared.
						// After 500 ms the thread sets callReload instead of reloading itself, so
						// the new atlas is created on the render thread.
						Assets.playSound(Assets.choose);
						game.level++;
						if (game.level > 7) {
							game.level = 0;
						}
						Settings.hasM4A1 = false;
						Settings.hasX2Score = false;
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								callReload = true;
								isRunThread = false;
							};
						}.start();
					}
					return;
				} else if (gamestate == GAME_STATE.LOSE) {
					if (buttonSendScore.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								game.sendScore(Settings.score);
								isRunThread = false;
							};
						}.start();
					} else if (buttonLose1.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						Settings.hasM4A1 = false;
						Settings.hasX2Score = false;
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								game.setScreen(game.menuScreen);
								isRunThread = false;
							};
						}.start();
					}
					return;
				} else if (gamestate == GAME_STATE.PAUSE) {

					if (buttonCon.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						// Replaces RunBetween's own run: it waits 500 ms, shrinks the pause panel,
						// then restores the saved state.
						RunBetween thread = new RunBetween(gamelaststate) {
							@Override
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}

								float s = 1;
								while (s > 0) {
									s -= 0.1f;
									spritebgPause.setScale(1, s);
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								spritebgPause.setScale(1, 0.1f);

								gamestate = nextstate;
								isRunThread = false;
							}

						};
						thread.start();
					} else if (buttonMenu.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}

								float s = 1;
								while (s > 0) {
									s -= 0.1f;
									spritebgPause.setScale(1, s);
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								spritebgPause.setScale(1, 0.1f);
								// The score is sent only when the pause began during PLAY.
								if(gamelaststate==GAME_STATE.PLAY){
									game.requestHandler.sendScore(Settings.score);
								}
								game.setScreen(game.menuScreen);
								super.run();
								isRunThread = false;
							};
						}.start();

					}
					return;
				} else {

					if (buttonPause.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						gamelaststate = gamestate;
						// super.run waits 500 ms and switches to PAUSE before the panel grows from
						// zero height.
						RunBetween thread = new RunBetween(GAME_STATE.PAUSE) {
							@Override
							public void run() {
								super.run();
								float s = 0;
								while (s < 1) {
									s += 0.1f;
									spritebgPause.setScale(1, s);
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								spritebgPause.setScale(1);

							}
						};
						thread.start();
					} else {
						targetpos.set(touchPoint.x, touchPoint.y);
						spritetarget.setPosition(targetpos.x - spritetarget.getWidth() / 2f, targetpos.y - spritetarget.getHeight() / 2f);
					}
					// Any PLAY touch, including one on the pause button, arms the shot and hit
					// sounds and restarts GUN_MOVE.
					playSoundShot1 = true;
					playSoundHit2 = true;
					state = STATE.GUN_MOVE;
				}
			}

			// Reached only on frames that do not return early from a shop, win, lose or pause
			// touch. The reload therefore runs on the next such frame after the flag is set.
			if (callReload) {
				game.playScreen.reload();
				callReload = false;
			}
		}
	}

	/**
	 * Pauses the music and plays the win sound. It raises levelPass by one, capped at 8, adds 300
	 * coins and saves both. A thread then grows the shop panel while holding isRunThread and sets
	 * WIN. Any failure while saving is ignored.
	 */
	public void winLevel() {
		Assets.musicplay.pause();
		Assets.playSound(Assets.win);
		Settings.levelPass++;
		Settings.levelPass = Settings.levelPass <= 8 ? Settings.levelPass : 8;
		Settings.coins += 300;
		try {
			game.requestHandler.saveLevelPass(Settings.levelPass);
			game.requestHandler.saveCoins(Settings.coins);
		} catch (Exception e) {

		}

		new Thread() {
			public void run() {
				isRunThread = true;
				float s = 0;
				while (s < 1) {
					s += 0.1f;
					spritebgShop.setScale(1, s);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					spritebgShop.setScale(1);
					gamestate = GAME_STATE.WIN;
				}
				super.run();
				isRunThread = false;
			}
		}.start();
	}

	/**
	 * Takes one life and saves the count clamped at zero, so 0 becomes -1 in memory but is saved
	 * as 0. The first call that brings lives to zero or below switches to LOSE, plays the lose
	 * sound and animates the panel. Once the animation ends, the thread sends the score with
	 * sendScoreWhenDie.
	 */
	public void checkDie() {
		numLife--;
		game.requestHandler.saveLife((byte) (numLife < 0 ? 0 : numLife));
		if (numLife <= 0 && gamestate != GAME_STATE.LOSE) {
			gamestate = GAME_STATE.LOSE;
			Assets.musicplay.pause();
			Assets.playSound(Assets.lose);
			new Thread() {
				public void run() {
					isRunThread = true;
					float s = 0;
					while (s < 1) {
						s += 0.1f;
						spritebgShop.setScale(1, s);
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						spritebgShop.setScale(1);
					}
					isRunThread = false;
					game.requestHandler.sendScoreWhenDie(Settings.score);
					super.run();
				}
			}.start();
		}
	}
}

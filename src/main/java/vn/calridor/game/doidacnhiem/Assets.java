/*
 * Holds the game's shared sounds, music, texture atlases and fonts in static fields. Loading
 * happens in two phases: load() queues each file on the AssetManager in manager, which the caller
 * must assign first. Once the manager reports everything loaded, getLoaded() pulls each file into
 * its field, sets both music tracks to loop at full volume and builds the blood sprite and two
 * fonts. The play helpers skip output when Settings turns sound or vibration off.
 */
package vn.calridor.game.doidacnhiem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {

	public static AssetManager manager;
	public static Music music;
	public static Music musicplay;

	public static Sound hit1;
	public static Sound shot1;
	public static Sound hit2;
	public static Sound shot2;
	public static Sound choose;
	public static Sound win;
	public static Sound lose;
	public static Sound mission;

	public static TextureAtlas atlas;
	public static TextureAtlas atlas1;
	public static TextureAtlas atlas2;

	public static BitmapFont fontmission;
	public static BitmapFont fontplay;
	public static  Texture texutureBlood0;
	public static Texture texutureBlood1;
	public static Texture texutureBlood2;
	public static  Sprite bloodParticle;
	public static Texture textureInfoBoard;


	public static void load() {
		// Lets textures whose sides are not powers of two load without libGDX rejecting them.
		Texture.setEnforcePotImages(false);
		manager.load("data/sound/bg.mp3", Music.class);
		manager.load("data/sound/bgplay.mp3", Music.class);

		manager.load("data/sound/hit1.ogg", Sound.class);
		manager.load("data/sound/hit2.mp3", Sound.class);
		manager.load("data/sound/shot1.ogg", Sound.class);
		manager.load("data/sound/shot2.ogg", Sound.class);
		manager.load("data/sound/choose.ogg", Sound.class);
		manager.load("data/sound/win.ogg", Sound.class);
		manager.load("data/sound/lose.mp3", Sound.class);
		manager.load("data/sound/mission.ogg", Sound.class);

		manager.load("data/pack01.pack", TextureAtlas.class);
		manager.load("data/packmain01.pack", TextureAtlas.class);
		manager.load("data/packmain02.pack", TextureAtlas.class);
		manager.load("data/blood3.png", Texture.class);
	}

	/**
	 * AssetManager.get throws for a path that has not finished loading, so call this only after
	 * the manager has completed the queue from load().
	 */
	public static void getLoaded() {
		music = manager.get("data/sound/bg.mp3", Music.class);
		musicplay = manager.get("data/sound/bgplay.mp3", Music.class);

		hit1 = manager.get("data/sound/hit1.ogg", Sound.class);
		hit2 = manager.get("data/sound/hit2.mp3", Sound.class);
		shot1 = manager.get("data/sound/shot1.ogg", Sound.class);
		shot2 = manager.get("data/sound/shot2.ogg", Sound.class);
		choose = manager.get("data/sound/choose.ogg", Sound.class);
		win = manager.get("data/sound/win.ogg", Sound.class);
		lose = manager.get("data/sound/lose.mp3", Sound.class);
		mission = manager.get("data/sound/mission.ogg", Sound.class);

		atlas = manager.get("data/pack01.pack", TextureAtlas.class);
		atlas1 = manager.get("data/packmain01.pack", TextureAtlas.class);
		atlas2 = manager.get("data/packmain02.pack", TextureAtlas.class);

		texutureBlood0 = manager.get("data/blood3.png", Texture.class);

		music.setLooping(true);
		music.setVolume(1);
		musicplay.setLooping(true);
		musicplay.setVolume(1);

		// The sprite comes from the region named blood inside pack01, so it shares that atlas's
		// texture.
		bloodParticle = atlas.createSprite("blood");

		// Fonts bypass the manager and are read straight from internal files; false keeps glyphs
		// unflipped for a y-up camera.
		fontplay = new BitmapFont(Gdx.files.internal("data/font/fontplay.fnt"),
				Gdx.files.internal("data/font/fontplay.png"), false);
		fontmission = new BitmapFont(
				Gdx.files.internal("data/font/fontmission.fnt"),
				Gdx.files.internal("data/font/fontmission.png"), false);


	}

	/**
	 * The parameter shadows the static music field, so this plays whichever track is passed in.
	 */
	public static void playMusic(Music music) {
		if (Settings.soundEnabled)
			music.play();
	}

	public static void playSound(Sound sound) {
		if (Settings.soundEnabled)
			sound.play(1);


	}

	public static void playVibrate(int time) {
		if (Settings.vibrateEnabled)
			Gdx.input.vibrate(time);
	}


}

package vn.calridor.game.doidacnhiem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Options: a sound toggle at (280, 260) and a vibration toggle at (280, 170), each showing its
 * on or off sprite and saved through the request handler as soon as it is tapped. The back
 * button at (20, 20) and the Back key return to the menu. Unlike the menu, taps act in the frame
 * they are seen; the fade-in does not block them.
 */
public class OptionScreen implements Screen {

	MyGame game;
	private OrthographicCamera guiCam;
	Vector3 touchPoint;
	SpriteBatch spriteBatch;
	ShapeRenderer shapeRenderer;

	Sprite spritebg, spriteSoundOn, spriteSoundOff, spriteVibrateOn, spriteVibrateOff;
	Rectangle rectSound, rectVibrate;
	MyButton buttonBack;
	float alpha = 0;

	public OptionScreen(MyGame game) {
		this.game = game;
		this.guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
		this.guiCam.position.set(400, 240, 0);
		// Taps are unprojected before render updates the camera, so the first frame needs it too.
		this.guiCam.update();
		this.touchPoint = new Vector3();
		this.spriteBatch = new SpriteBatch();
		this.shapeRenderer = new ShapeRenderer();

		spritebg = Assets.atlas1.createSprite("bgmenu");
		spritebg.setSize(Settings.WIDTH, Settings.HEIGHT);
		spriteSoundOn = Assets.atlas1.createSprite("soundon");
		spriteSoundOn.setPosition(280, 260);
		spriteSoundOff = Assets.atlas1.createSprite("soundoff");
		spriteSoundOff.setPosition(280, 260);
		spriteVibrateOn = Assets.atlas1.createSprite("vibrateon");
		spriteVibrateOn.setPosition(280, 170);
		spriteVibrateOff = Assets.atlas1.createSprite("vibrateoff");
		spriteVibrateOff.setPosition(280, 170);
		rectSound = new Rectangle(280, 260, spriteSoundOn.getWidth(), spriteSoundOn.getHeight());
		rectVibrate = new Rectangle(280, 170, spriteVibrateOn.getWidth(), spriteVibrateOn.getHeight());
		buttonBack = new MyButton(Assets.atlas1.createSprite("back1"), Assets.atlas1.createSprite("back2"), 20, 20);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Assets.playMusic(Assets.music);
	}

	@Override
	public void render(float delta) {
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.setScreen(game.menuScreen);
			return;
		}
		if (Gdx.input.justTouched()) {
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (buttonBack.checkTouch(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.choose);
				game.setScreen(game.menuScreen);
				return;
			}
			if (OverlapTester.pointInRectangle(rectSound, touchPoint.x, touchPoint.y)) {
				Settings.soundEnabled = !Settings.soundEnabled;
				game.requestHandler.saveSoundState(Settings.soundEnabled);
				// playMusic and playSound play nothing while sound is off.
				if (Settings.soundEnabled) {
					Assets.playMusic(Assets.music);
					Assets.playSound(Assets.choose);
				} else {
					Assets.music.pause();
				}
			} else if (OverlapTester.pointInRectangle(rectVibrate, touchPoint.x, touchPoint.y)) {
				Settings.vibrateEnabled = !Settings.vibrateEnabled;
				game.requestHandler.saveVibrateState(Settings.vibrateEnabled);
				Assets.playSound(Assets.choose);
			}
		}

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		spriteBatch.setProjectionMatrix(guiCam.combined);
		spriteBatch.begin();
		spritebg.draw(spriteBatch);
		if (Settings.soundEnabled) {
			spriteSoundOn.draw(spriteBatch);
		} else {
			spriteSoundOff.draw(spriteBatch);
		}
		if (Settings.vibrateEnabled) {
			spriteVibrateOn.draw(spriteBatch);
		} else {
			spriteVibrateOff.draw(spriteBatch);
		}
		buttonBack.render(spriteBatch);
		spriteBatch.end();

		// Fade in from dark as the other screens do, about 100 frames.
		if (alpha < 1) {
			alpha += 0.01f;
		}
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.setProjectionMatrix(guiCam.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(new Color(0.1f, 0.1f, 0.1f, (1 - alpha)));
		shapeRenderer.rect(0, 0, Settings.WIDTH, Settings.HEIGHT);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void hide() {
		// The next show() fades in again.
		alpha = 0;
		Assets.music.pause();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		spriteBatch.dispose();
	}
}

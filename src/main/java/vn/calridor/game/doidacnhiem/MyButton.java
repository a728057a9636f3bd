package vn.calridor.game.doidacnhiem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * A button of two sprites. Its place and size are those of the normal sprite; after a touch
 * inside it, the pressed sprite shows for PRESSED_TIME seconds.
 */
public class MyButton {
	static final float PRESSED_TIME = 0.3f;

	Sprite normal;
	Sprite pressed;
	Rectangle bounds;
	float pressedTime = 0;

	public MyButton(Sprite normal, Sprite pressed, float x, float y) {
		this.normal = normal;
		this.pressed = pressed;
		this.bounds = new Rectangle(x, y, normal.getWidth(), normal.getHeight());
		normal.setPosition(x, y);
		pressed.setPosition(x, y);
	}

	public void setX(float x) {
		bounds.x = x;
		normal.setX(x);
		pressed.setX(x);
	}

	/**
	 * Coordinates are in the screen's 800 x 480 world. A hit shows the pressed sprite for a moment.
	 */
	public boolean checkTouch(float x, float y) {
		if (OverlapTester.pointInRectangle(bounds, x, y)) {
			pressedTime = PRESSED_TIME;
			return true;
		}
		return false;
	}

	public void render(SpriteBatch batch) {
		if (pressedTime > 0) {
			pressedTime -= Gdx.graphics.getDeltaTime();
			pressed.draw(batch);
		} else {
			normal.draw(batch);
		}
	}
}

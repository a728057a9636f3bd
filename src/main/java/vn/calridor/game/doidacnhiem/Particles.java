package vn.calridor.game.doidacnhiem;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

/**
 * Blood drops that burst out from a hit point, fall and fade. scale is the size of the figure
 * that was hit (the map's third column), so farther figures bleed smaller and slower. After
 * LIFE_TIME seconds isLife turns false and PlayScreen removes the burst.
 */
public class Particles {
	static final float LIFE_TIME = 0.6f;
	static final float GRAVITY = 600;

	public boolean isLife = true;
	float etime = 0;
	float scale;
	float[] x, y, vx, vy;

	public Particles(int count, Vector2 position, float scale) {
		this.scale = scale;
		x = new float[count];
		y = new float[count];
		vx = new float[count];
		vy = new float[count];
		Random rnd = new Random();
		for (int i = 0; i < count; i++) {
			float angle = rnd.nextFloat() * MathUtils.PI2;
			float speed = (60 + rnd.nextInt(160)) * scale;
			x[i] = position.x;
			y[i] = position.y;
			vx[i] = MathUtils.cos(angle) * speed;
			vy[i] = MathUtils.sin(angle) * speed;
		}
	}

	public void update(float delta) {
		etime += delta;
		if (etime >= LIFE_TIME) {
			isLife = false;
			return;
		}
		for (int i = 0; i < x.length; i++) {
			vy[i] -= GRAVITY * scale * delta;
			x[i] += vx[i] * delta;
			y[i] += vy[i] * delta;
		}
	}

	public void render(SpriteBatch batch) {
		if (!isLife) {
			return;
		}
		Sprite drop = Assets.bloodParticle;
		drop.setScale(scale);
		drop.setColor(1, 1, 1, 1 - etime / LIFE_TIME);
		for (int i = 0; i < x.length; i++) {
			drop.setPosition(x[i] - drop.getWidth() / 2f, y[i] - drop.getHeight() / 2f);
			drop.draw(batch);
		}
		drop.setColor(1, 1, 1, 1);
	}
}

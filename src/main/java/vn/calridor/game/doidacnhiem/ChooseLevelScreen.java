/*
 * Shows eight mission boxes in two rows of four, lets the player pick an unlocked one, and hands
 * off to the play screen, or to the menu on Back. Each frame, render first handles input, then
 * draws the background, the logo, a pulsing title and the boxes, and last a grey overlay whose
 * opacity fades the screen in or out. Input stays blocked by flaglock until the fade-in passes
 * 0.7. A tap on an open box starts a thread that blinks the box through flag and then raises
 * nextScreen, and the fade-out in render performs the switch.
 */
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
import com.badlogic.gdx.math.Vector3;

public class ChooseLevelScreen implements Screen {


    MyGame game;
    private OrthographicCamera guiCam;
    Vector3 touchPoint;
    SpriteBatch spriteBatch;
    ShapeRenderer shapeRenderer;


    /**
     * The blink thread and the render thread both touch these, hence volatile; nextScreen starts
     * the fade-out and nextScr is the screen shown once it ends.
     */
    volatile Screen nextScr;
    /**
     * Fade level from 0, covered by the overlay, to 1, fully visible; hide() puts it back to 0 so
     * each visit fades in again.
     */
    float alpha = 0;
    volatile boolean nextScreen = false;
    Sprite spritebg, spriteBox, spriteLock,spritelogo,spritechoose;
    int currentLv = 0;
    /**
     * flag toggles to blink the selected box; while flaglock is true, render skips all input.
     */
    volatile boolean flag = true, flaglock;
    /**
     * alphalogo is the title's opacity, moved by dx each frame; dx flips sign at the ends of its
     * range, so the title pulses.
     */
    float alphalogo=1, dx = 0.01f;
    public ChooseLevelScreen(MyGame game) {
        this.flaglock=true;
        this.guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
        // Centring the camera at (400, 240) puts world (0,0) at the lower-left corner when the
        // view is 800 by 480, so box positions below count from that corner.
        this.guiCam.position.set(400, 240, 0);
        this.game = game;
        this.touchPoint = new Vector3();
        this.spriteBatch = new SpriteBatch();
        this.shapeRenderer = new ShapeRenderer();

        spritebg = Assets.atlas1.createSprite("bgmenu");
        spritebg.setSize(Settings.WIDTH, Settings.HEIGHT);
        spriteBox = Assets.atlas2.createSprite("b12");
        spriteLock = Assets.atlas2.createSprite("lock");
        spritelogo = Assets.atlas2.createSprite("logo");
        spritelogo.setPosition(-40,300);
        spritelogo.setScale(0.6f);
        spritechoose=Assets.atlas2.createSprite("selectmission");
        spritechoose.setPosition(130,240);
        spritechoose.setScale(0.8f);

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        Assets.playMusic(Assets.music);
        // Relocks input on each show, so no tap is read until the fade-in passes 0.7 again.
        this.flaglock=true;
        alphalogo=1;
    }

    @Override
    public void render(float delta) {
        int i = 0;
        // input is ignored until the fade-in has mostly finished
        if(!flaglock){
        // Back needs no hit test; it starts the fade-out toward the menu.
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
            nextScreen = true;
            nextScr = game.menuScreen;
            return;
        } else
            if (Gdx.input.justTouched()) {
            // unproject turns the window pixel, whose y grows downward, into camera coordinates
            // with y up, which the box bounds below use.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            for (i = 0; i < 4; i++) {

                // Top-row box i spans x from width*i+70 to width*(i+1)+70 and y from 140 up by one
                // box height; with a 150-wide box, a tap at x=300 satisfies 220<300<370, so i=1
                // and level 1 is chosen.
                if (touchPoint.x > spriteBox.getWidth() * i + 70 && touchPoint.x < spriteBox.getWidth() * (i + 1) + 70
                        && touchPoint.y > 140 && touchPoint.y < 140 + spriteBox.getHeight()) {

                    Assets.playSound(Assets.mission);
                    // game.level is written before the lock test, so a locked tap still changes
                    // it; render tests the lock first, so that box keeps its lock icon.
                    game.level = i;
                    // Levels above Settings.levelPass are locked: with levelPass 2, levels 0 to 2
                    // open and level 3 is refused with a toast.
                    if (game.level > Settings.levelPass) {
                    	
                    	game.requestHandler.showToast("Màn chơi khóa. Hãy lần lượt tiêu diệt quân địch các màn trước nhé!");
                        return;
                    }
                    // Reloading here, before the blink, means the play screen is reloaded before
                    // the fade-out switches to it.
                    game.playScreen.reload();
                    // no more taps or Back until the next show()
                    flaglock = true;
                    // blink the chosen box for a moment, then switch to the play screen
                    new Thread() {
                        @Override
                        public void run() {
                            int i = 0;
                            // Twenty toggles 50 ms apart take about a second; an even count leaves
                            // flag as it started, so the box ends up drawn.
                            while (i < 20) {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                i++;
                                flag = !flag;
                            }
                            // Only after the blink is nextScreen raised; render then lowers alpha
                            // by 0.01 per frame and calls setScreen once it is 0.01 or less.
                            nextScreen = true;
                            nextScr = game.playScreen;
                            // Passes false, where the menu's survival button passes true.
                            game.playScreen.setLifeOrDie(false);
                        }
                    }.start();
                    return;
                }   if (touchPoint.x > spriteBox.getWidth() * i + 70 && touchPoint.x < spriteBox.getWidth() * (i + 1) + 70
                        && touchPoint.y > 20 && touchPoint.y < 20 + spriteBox.getHeight()) {
                	// Bottom row: same x spans, y from 20 up, mapped to levels 4 to 7 by adding 4
                	// to the same i.
                	Assets.playSound(Assets.mission);
                    game.level = i + 4;
                    if (game.level > Settings.levelPass) {
                    	// Here an exception from the toast is swallowed, and the tap still ends
                    	// with return.
                    	try {
                    		game.requestHandler.showToast("Màn chơi khóa. Hãy lần lượt tiêu diệt quân địch các màn trước nhé!");
                    	}catch (Exception e){
                    		
                    	}
                        return;
                    }
                    game.playScreen.reload();
                    flaglock = true;
                    new Thread() {
                        @Override
                        public void run() {
                            int i = 0;
                            while (i < 20) {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                i++;
                                flag = !flag;
                            }
                            nextScreen = true;
                            nextScr = game.playScreen;
                            game.playScreen.setLifeOrDie(false);
                        }
                    }.start();
                    return;
                }
            }
        }
        }
        
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        spriteBatch.setProjectionMatrix(guiCam.combined);
        spriteBatch.begin();
        spritebg.draw(spriteBatch);
        spritelogo.draw(spriteBatch);
       	// Keeps alphalogo between about 0.4 and 1: it steps up by 0.01 below 0.4 and down above
       	// 0.99, so a full pulse takes about 120 frames; it drives spritechoose, not the logo.
       	if(alphalogo<0.4f){
    		dx=0.01f;
    	}else if(alphalogo>0.99f){
    		dx=-0.01f;
    	}
    	alphalogo+=dx;
        spritechoose.setColor(1, 1, 1,alphalogo);
        spritechoose.draw(spriteBatch);
        
        
        // One spriteBox is moved and drawn once per slot, so each setPosition must come before its
        // draw, and the lock is placed from the box's new position.
        for (i = 0; i < 4; i++) {
            spriteBox.setPosition(spriteBox.getWidth() * i + 70, 140);
            // The lock test comes first; the selected open slot is drawn only while flag is true,
            // which makes it blink; labels show i+1, so slot 0 reads 1.
            if (i > Settings.levelPass) {
                spriteBox.draw(spriteBatch);
                spriteLock.setPosition(spriteBox.getX() + 40, spriteBox.getY() + 10);
                spriteLock.draw(spriteBatch);
            }
            else if (i == game.level) {
                if (flag) {
                    spriteBox.draw(spriteBatch);
                    Assets.fontmission.draw(spriteBatch, (i + 1) + "", spriteBox.getX() + 50, spriteBox.getY() + 135);
                }
            } else {
                spriteBox.draw(spriteBatch);
                Assets.fontmission.draw(spriteBatch, (i + 1) + "", spriteBox.getX() + 50, spriteBox.getY() + 135);
            }
        }

        for (i = 0; i < 4; i++) {
            spriteBox.setPosition(spriteBox.getWidth() * i + 70, 20);
            // Bottom row uses i+4 for the lock and selection tests and labels i+5, so it reads 5
            // to 8.
            if (i + 4 > Settings.levelPass) {
                spriteBox.draw(spriteBatch);
                spriteLock.setPosition(spriteBox.getX() + 40, spriteBox.getY() + 10);
                spriteLock.draw(spriteBatch);
            }
            else if ((4 + i) == game.level) {
                if (flag) {
                    spriteBox.draw(spriteBatch);
                    Assets.fontmission.draw(spriteBatch, (i + 5) + "", spriteBox.getX() + 50, spriteBox.getY() + 135);
                }
            } else {
                spriteBox.draw(spriteBatch);
                Assets.fontmission.draw(spriteBatch, (i + 5) + "", spriteBox.getX() + 50, spriteBox.getY() + 135);
            }
        }
        spriteBatch.end();
        if (nextScreen) {
            // Fade-out takes about 100 frames from full before setScreen; hide() then resets alpha
            // and nextScreen.
            if (alpha > 0.01f) {
                alpha -= 0.01f;
            } else game.setScreen(nextScr);
        } else {
            // Fade-in: alpha rises to 1, and once past 0.7, about 71 frames, flaglock is cleared
            // and taps are read.
            if (alpha < 1) {
                alpha += 0.01f;
                if(alpha>0.7f && this.flaglock){
        			this.flaglock=false;
        		}
            }
        }
        // Blending is on only for the overlay: a dark grey rectangle with opacity 1-alpha, opaque
        // at alpha 0 and invisible at 1.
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
        // Resetting here makes the next show start covered and fade in.
        alpha = 0;
        nextScreen = false;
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
        // Only the batch and shape renderer are created by this screen; the sprites come from
        // Assets atlases and are not disposed here.
        spriteBatch.dispose();
        shapeRenderer.dispose();

    }


}

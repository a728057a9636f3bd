/*
 * Draws the main menu and routes each button tap to another screen or to a game callback. Taps are
 * read only when no action is pending and no transition has begun. A hit plays a sound and starts
 * a RunBetween thread that waits half a second before acting. Actions that change screen set
 * nextScreen and nextScr; render then slides the logo and both button columns out on an elastic
 * curve, fades a dark overlay in and calls setScreen. hide resets the animation state, so each
 * return replays the slide-in and fade-in.
 */
package vn.calridor.game.doidacnhiem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;

public class MenuScreen implements Screen {
    private MyGame game;
    private OrthographicCamera guiCam;

    private MyButton button01, button02, button03, button04, button05, button06, button07, button08;
    /**
     * True while a RunBetween waits or acts; render ignores taps while it is set. Volatile because
     * the worker thread clears it.
     */
    public volatile boolean     isRunThread;
    private SpriteBatch spritebatch;
    private boolean soundOn = false;

    private Sprite spriteO11, spriteO12, spriteO21, spriteO22, spriteO31, spriteO32, spriteO41, spriteO42,
            spriteO51, spriteO52, spriteO61, spriteO62, spriteO71, spriteO72, spriteO81, spriteO82,
            spritelogo, spritebackground;

    private Vector3 touchPoint;

    private volatile boolean nextScreen = false;
    /**
     * alpha drives the fade overlay and alpha2 the slide of logo and buttons, each from 0 to 1;
     * alphalogo and dx pulse the logo's opacity.
     */
    float widthRectangle = 0, alpha = 0, alpha2 = 0,alphalogo=1,dx=-0.01f;
    volatile Screen nextScr;
    ShapeRenderer shapeRenderer;
    float alphaLight=0;

    public MenuScreen(MyGame game) {

        this.game = game;
       

        // Allows textures whose sizes are not powers of two; the setting is static, so it holds
        // for textures created after this anywhere.
        Texture.setEnforcePotImages(false);
        this.guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
        this.guiCam.position.set(400, 240, 0);
        this.spritebatch = new SpriteBatch();

        spritebackground = Assets.atlas1.createSprite("bgmenu");
        spritebackground.setSize(Settings.WIDTH, Settings.HEIGHT);
        spriteO11 = Assets.atlas1.createSprite("a1");
        spriteO12 = Assets.atlas1.createSprite("a2");
        spriteO21 = Assets.atlas1.createSprite("a3");
        spriteO22 = Assets.atlas1.createSprite("a4");
        spriteO31 = Assets.atlas1.createSprite("a5");
        spriteO32 = Assets.atlas1.createSprite("a6");
        spriteO41 = Assets.atlas1.createSprite("a7");
        spriteO42 = Assets.atlas1.createSprite("a8");

        spriteO51 = Assets.atlas1.createSprite("b1");
        spriteO52 = Assets.atlas1.createSprite("b2");
        spriteO61 = Assets.atlas1.createSprite("b3");
        spriteO62 = Assets.atlas1.createSprite("b4");
        spriteO71 = Assets.atlas1.createSprite("b5");
        spriteO72 = Assets.atlas1.createSprite("b6");
        spriteO81 = Assets.atlas1.createSprite("b7");
        spriteO82 = Assets.atlas1.createSprite("b8");
        spritelogo = Assets.atlas2.createSprite("logo");
        spritelogo.setPosition(40,280);
        spritelogo.setScale(0.9f);
        touchPoint = new Vector3();

        shapeRenderer = new ShapeRenderer();
        
        // Left column at x=20, rows 50 apart from y=170 down to 20; right column at x=710, 80
        // apart from 260 down to 20. render sets x every frame, so only these y values stay fixed.
        button01 = new MyButton(spriteO11, spriteO12, 20, 170);
        button02 = new MyButton(spriteO21, spriteO22, 20, 120);
        button03 = new MyButton(spriteO31, spriteO32, 20, 70);
        button04 = new MyButton(spriteO41, spriteO42, 20, 20);
        button05 = new MyButton(spriteO51, spriteO52, 710, 260);
        button06 = new MyButton(spriteO61, spriteO62, 710, 180);
        button07 = new MyButton(spriteO71, spriteO72, 710, 100);
        button08 = new MyButton(spriteO81, spriteO82, 710, 20);
        // Pulls saved sound, vibration, coins and highest passed level into Settings; if a call
        // throws, the later ones are skipped and Settings keeps what it already held for them.
        try{
            game.requestHandler.setVisableAdmod(true);
            Settings.soundEnabled = game.requestHandler.getSoundState();
            Settings.vibrateEnabled = game.requestHandler.getVibrateState();

            Settings.coins = game.requestHandler.getCoins();
            Settings.levelPass = game.requestHandler.getLevelPass();
            }catch(Exception e){
            	
            }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        Assets.playMusic(Assets.music);
        // Stops the win and lose sounds so they do not carry into the menu, and resets the score
        // for the next run.
        Assets.lose.stop();
        Assets.win.stop();
        Settings.score=0;
        try{
        // A failure from the setVisableAdmod call is swallowed, so show still completes.
        game.requestHandler.setVisableAdmod(false);
        }catch(Exception e){
        	
        }

    }

    @Override
    public void render(float delta) {
        // isRunThread blocks taps during the half-second delay and nextScreen blocks them once a
        // transition has begun, so a second tap cannot queue a second action.
        if (Gdx.input.justTouched() && !this.isRunThread && !nextScreen) {
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            // Each hit returns right after starting its thread, so nothing is drawn in that frame.
            if (button05.checkTouch(touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.choose);

                new RunBetween() {
                    public void act() {
                        game.onDownload();

                    }
                }.start();
                return;
            }
            if (button06.checkTouch(touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.choose);

                new RunBetween() {
                    public void act() {
                        game.onInfo();
                    }
                }.start();
                return;
            }
            // button07 and button08 also toggle soundOn; button07 runs the same onDownload as
            // button05.
            if (button07.checkTouch(touchPoint.x, touchPoint.y)) {
                soundOn = !soundOn;
                Assets.playSound(Assets.choose);

                new RunBetween() {
                    public void act() {
                        game.onDownload();
                    }
                }.start();
                return;
            }
            if (button08.checkTouch(touchPoint.x, touchPoint.y)) {
                soundOn = !soundOn;
                Assets.playSound(Assets.choose);

                new RunBetween() {
                    public void act() {
                        game.onViewScore();
                    }
                }.start();
                return;
            }
            if (button01.checkTouch(touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.choose);

                new RunBetween() {
                    public void act() {
                    	nextScreen = true;
                        nextScr = game.chooseLevelScreen;
                    }
                }.start();

                return;
            }
            if (button02.checkTouch(touchPoint.x, touchPoint.y)) {

                Assets.playSound(Assets.choose);

                new RunBetween() {
                    public void act() {

                        // Survival mode needs levelPass of at least 4: with levelPass 3 only the
                        // toast appears and the menu stays, otherwise play starts at level 4 with
                        // setLifeOrDie(true).
                        if (Settings.levelPass < 4) {
                            game.requestHandler.showToast("Bạn phải vượt qua nhiệm vụ 5 mới vào chế độ sinh tử được");
                        } else {
                            game.level = 4;
                            nextScreen = true;
                            nextScr = game.playScreen;
                            game.playScreen.setLifeOrDie(true);
                            game.requestHandler.setVisableAdmod(false);
                        }
                    }
                }.start();

                return;
            }
            if (button03.checkTouch(touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.choose);

                new RunBetween() {
                    public void act() {
                    	nextScreen = true;
                        nextScr = game.optionScreen;
                    }
                }.start();
                return;
            }

            if (button04.checkTouch(touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.choose);
                new RunBetween() {
                    public void act() {
                        game.showConfirmDialog();
                    }
                }.start();
                return;
            }
        }
        // The red clear colour lies under the full-size background drawn next.
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.update();
        spritebatch.setProjectionMatrix(guiCam.combined);

        spritebatch.setColor(1, 1, 1, 1);
        spritebatch.begin();
        spritebackground.draw(spritebatch);


        // ElasticOut overshoots and then settles, so apply(a, b, t) goes from a at t=0 to b at t=1
        // with a bounce; the curve is rebuilt every frame with the same parameters.
        final Interpolation.ElasticOut interpolate = new Interpolation.ElasticOut(1.08f, 148.2f);

        //Title
        float y = interpolate.apply(500, 290, alpha2);
        // At alpha2 0 the logo sits at y=500, above a 480-high view, and it bounces to y=290 as
        // alpha2 reaches 1.
        spritelogo.setY(y);
    	// Same pulse as on the selection screen, between about 0.4 and 1, but it starts downward
    	// because dx begins at -0.01.
    	if(alphalogo<0.4f){
    		dx=0.01f;
    	}else if(alphalogo>0.99f){
    		dx=-0.01f;
    	}
    	alphalogo+=dx;
        spritelogo.setColor(1, 1, 1, alphalogo);
        spritelogo.draw(spritebatch);


        //Buttons
        if (nextScreen) {

            // Slide-out steps 0.02 per frame, twice the slide-in rate, so the buttons leave in
            // about 50 frames, well before the 100-frame fade-out ends.
            if (alpha2 > 0) {
                alpha2 -= 0.02f;
            }
        } else {
            if (alpha2 < 1) {
                alpha2 += 0.01f;
            }
        }
        // The left column slides from x=-350 to 20, the right one from Settings.WIDTH, just past
        // the right edge, to 710.
        float x = interpolate.apply(-350, 20, alpha2);
        button01.setX(x);
        button01.render(spritebatch);
        button02.setX(x);
        button02.render(spritebatch);
        button03.setX(x);
        button03.render(spritebatch);
        button04.setX(x);
        button04.render(spritebatch);


        x = interpolate.apply(Settings.WIDTH, 710, alpha2);
        button05.setX(x);
        button05.render(spritebatch);
        button06.setX(x);
        button06.render(spritebatch);
        button07.setX(x);
        button07.render(spritebatch);
        button08.setX(x);
        button08.render(spritebatch);
        spritebatch.end();
        if (nextScreen) {
            if (alpha > 0.01f) alpha -= 0.01f;
            else {
                // The survival path sets nextScr to the play screen without reloading it, so the
                // reload happens here; other targets are shown as they are.
                if (nextScr instanceof PlayScreen) {
                    game.playScreen.reload();
                }
                game.setScreen(nextScr);
            }
        } else {
            if (alpha < 1) {
                alpha += 0.01f;
            }
        }
        // Same overlay as the selection screen: dark grey at opacity 1-alpha, blended only for
        // this rectangle.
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
        // Zeroing both alphas replays the slide-in and fade-in on the next visit, and clearing
        // nextScreen lets taps through again.
        alpha2 = 0;
        alpha = 0;
        alphaLight=0;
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
        this.spritebatch.dispose();
        shapeRenderer.dispose();
    }

    /**
     * Work to run once the delay ends; each button supplies it by overriding act in an anonymous
     * RunBetween.
     */
    interface Action{
        public void act();
    }
    // Runs act() after a short delay; menu input is blocked while it waits.
    class RunBetween extends Thread implements Action{
        Action action;
        
        // Blocks taps from the tap that makes it, before the thread starts.
        RunBetween(){
            isRunThread=true;
        }

        @Override
        public void run(){
            try {
                // The sleep runs on this worker thread, so the render loop keeps animating while
                // the action waits.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // act runs on this worker thread, not the render thread; a screen change it requests
            // takes effect only when render next reads nextScreen.
            this.act();
            // Cleared only after act returns, so a tap made while act runs is still ignored.
            isRunThread=false;
        }
		/**
		 * Empty default, which each button overrides.
		 */
		@Override
		public void act() {
			
		}
    }
}

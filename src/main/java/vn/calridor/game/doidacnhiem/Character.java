/*
 * Spawns, moves and times the on-screen figures of a shooting round: terrorists that fire at the
 * player and hostages. All live figures sit in the static list arrCharacter, and updateAll is
 * meant to run once per frame. It first lets addNewCharacter start a new wave, but only once the
 * list is empty and more than two seconds have passed, then updates each figure. Each figure takes
 * its start point, size and step from a row of playScreen.map, slides for 21 frames, then waits
 * four seconds. A hostage then removes itself, while a terrorist enters a repeating shoot cycle
 * that calls playScreen.checkDie and sets flags the screen reads for sound and injury.
 */
package vn.calridor.game.doidacnhiem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Random;

public class Character {
    /**
     * Screen whose map, flags, sprites and counters this figure reads and writes.
     */
    PlayScreen playScreen;

    public enum CHARA_TYPE {
        TEROIST1, TEROIST2, HOSTAGE
    }

    public enum CHARA_STATE {
        MOVE, FREE, SHOT, CHECK_BULLET, DIE
    }

    CHARA_TYPE type;
    /**
     * MOVE lasts a fixed count of frames, FREE and SHOT are timed in seconds through etime, and
     * DIE makes the next update remove the figure from arrCharacter.
     */
    CHARA_STATE state = CHARA_STATE.MOVE;
    /**
     * Seconds spent in the current timed state, summed from frame deltas.
     */
    float etime = 0;
    /**
     * True only during the first 0.2 seconds of each shot, when the explosion sprite has just been
     * placed for this terrorist.
     */
    boolean exploded = false;
    Rectangle rectB;
    int hp;
    /**
     * Seconds the list has stayed empty since the last wave; shared by all figures and advanced
     * only while no figure is alive.
     */
    static float etimeglobal = 0;
    /**
     * Seconds between a terrorist's shots, shared by every figure and rewritten by each wave: 4 on
     * the easier waves, 3 on the harder ones.
     */
    static byte ETIMESHOT = 4;
    /**
     * Row of playScreen.map this figure was placed from; its fourth column is the per-frame step.
     */
    int index;
    /**
     * Frames spent in MOVE; reset to 0 when the figure turns FREE.
     */
    int x = 0;
    public Character(PlayScreen playScreen, CHARA_TYPE type, int index) {
        state = CHARA_STATE.MOVE;
        this.playScreen = playScreen;
        this.type = type;

        etime = 0;
        this.index = index;
        // A map row holds x, y from the top (turned upward by Settings.HEIGHT - y), a scale on a 65x110 base,
        // and a step. For example, scale 1.5 gives 97.5 x 165.
        rectB = new Rectangle(playScreen.map[index][0],
                Settings.HEIGHT - playScreen.map[index][1], 65 * playScreen.map[index][2],
                110 * playScreen.map[index][2]);
        hp = 100;
    }

    /**
     * Advances one frame of the figure's state machine; hostage and terrorist share the same MOVE
     * logic and differ from FREE onward.
     */
    public void update() {
        if (type == CHARA_TYPE.HOSTAGE) {
            if (state == CHARA_STATE.MOVE) {
                x++;
                // x reaches 21 on the 21st frame, and the step below still runs on that frame, so
                // the figure moves 21 times: with a step of 3 it ends 63 pixels right of its
                // start.
                if (x > 20) {
                    state = CHARA_STATE.FREE;
                    x = 0;
                }
                // A step value of 2 is treated as vertical, adding 1 to y per frame instead of 2
                // to x; any other value, including 0 or a negative, moves the figure along x by
                // that amount.
                if (playScreen.map[index][3] == 2) {
                    rectB.setY(rectB.getY() + 1);
                } else {
                    rectB.setX(rectB.getX() + playScreen.map[index][3]);

                }
            } else if (state == CHARA_STATE.FREE) {
               etime += Gdx.graphics.getDeltaTime();
                // A hostage left alone for four seconds turns DIE and is removed on its next
                // update.
                if (etime >= 4) {
                    state = CHARA_STATE.DIE;
                }
            } else if (state == CHARA_STATE.DIE) {
                // Removal happens one frame after the state turns DIE, on the update that sees it.
                arrCharacter.remove(this);
            }
        } else {
            // terroist
            if (state == CHARA_STATE.MOVE) {
                x++;
                if (x > 20) {
                    state = CHARA_STATE.FREE;
                    x = 0;
                }
                if (playScreen.map[index][3] == 2) {
                    rectB.setY(rectB.getY() + 1);
                } else {
                    rectB.setX(rectB.getX() + playScreen.map[index][3]);

                }
            } else if (state == CHARA_STATE.FREE) {
                etime += Gdx.graphics.getDeltaTime();
                // After four seconds the terrorist fires its first shot: checkDie runs once here,
                // and etime restarts so SHOT timing begins at 0.
                if (etime >= 4) {
                    state = CHARA_STATE.SHOT;

                    // check die coundown
                    playScreen.checkDie();
                    etime = 0;
                    // Asks the SHOT branch to play the shot sounds and vibration once for this
                    // bullet.
                    playScreen.playSoundShot2 = true;
                }
            } else if (state == CHARA_STATE.SHOT) {
                etime += Gdx.graphics.getDeltaTime();
                // exploded is cleared every frame and set again only inside the first 0.2 seconds,
                // so the screen sees it for just those frames.
                exploded = false;
                // Timeline of one shot with ETIMESHOT 3: from 0 to 0.2 s the explosion sprite is
                // sized to the figure's width and placed at half its height; from 0.2 to 3 s
                // INJURY is set each frame; at 3 s or later checkDie runs again and etime resets,
                // which starts the next shot.
                if (etime <= 0.2f) {
                    playScreen.spriteexplodesion_terroist.setSize(
                            rectB.getWidth(), rectB.getWidth());
                    playScreen.spriteexplodesion_terroist.setPosition(
                            rectB.getX(), rectB.getY() + rectB.getHeight() / 2);
                    // playSoundShot2 lives on playScreen, so when several terrorists start a shot
                    // in the same frame, the first to reach this branch plays the sounds and the
                    // 400 ms vibration and clears the flag for the rest.
                    if (playScreen.playSoundShot2) {
                        Assets.playSound(Assets.shot2);
                        Assets.playSound(Assets.hit2);
                        Assets.playVibrate(400);
                        playScreen.playSoundShot2 = false;
                    }
                    exploded = true;
                } else if (etime >= ETIMESHOT) {
                    playScreen.checkDie();
                    etime = 0;
                    // new bullet
                    playScreen.playSoundShot2 = true;
                } else {
                    // Set on every frame between the explosion and the next shot; this class never
                    // sets it back to false.
                    playScreen.INJURY = true;
                }
            } else if (state == CHARA_STATE.DIE) {
                exploded = false;
                arrCharacter.remove(this);
            }
        }
    }

    /**
     * Starts a new wave only when no figure is alive. In the timed mode (isLifeOrDie) the wave
     * size grows with etimeCountLifeOrDie. Otherwise the level picks the wave and currentTeroist
     * counts progress toward numTeroist; once it reaches that count with the list empty, the level
     * is won.
     */
    public static void addNewCharacter(PlayScreen playScreen) {
        if (arrCharacter.size() <= 0) {

            etimeglobal += Gdx.graphics.getDeltaTime();
            // The list must stay empty for more than 2 seconds of summed frame time before a wave
            // appears, e.g. 121 frames at 60 fps, since 120 frames add up to exactly 2.
            if (etimeglobal <= 2) {
                return;
            }
            etimeglobal = 0;

            Random rnd = new Random();
            if (playScreen.isLifeOrDie) {
                int randomNum = 0;
                Character chara = null;
                // Timed waves: below 120 on the counter, one terrorist; below 240, two terrorists
                // plus a hostage 20% of the time; from 240 on, three terrorists plus a hostage 40%
                // of the time.
                if (playScreen.etimeCountLifeOrDie < 120) {
                    ETIMESHOT = 4;
                    randomNum = rnd.nextInt(playScreen.map.length);
                    chara = new Character(playScreen,
                            rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                    : CHARA_TYPE.TEROIST2, randomNum);
                    arrCharacter.add(chara);

                } else if (playScreen.etimeCountLifeOrDie < 240) {
                    ETIMESHOT = 3;
                    randomNum = rnd.nextInt(playScreen.map.length);
                    chara = new Character(playScreen,
                            rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                    : CHARA_TYPE.TEROIST2, randomNum);
                    arrCharacter.add(chara);

                    int randomNum2 = rnd.nextInt(playScreen.map.length);
                    // Redraws until the rows differ so no two figures in a wave share a map row;
                    // map needs at least as many rows as figures in the wave, or this loop cannot
                    // end.
                    while (randomNum2 == randomNum) {
                        randomNum2 = rnd.nextInt(playScreen.map.length);
                    }
                    chara = new Character(playScreen,
                            rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                    : CHARA_TYPE.TEROIST2, randomNum2);
                    arrCharacter.add(chara);
                    if (rnd.nextInt(100) < 20) {
                        int randomNum21 = rnd.nextInt(playScreen.map.length);
                        while (randomNum21 == randomNum2
                                || randomNum21 == randomNum) {
                            randomNum21 = rnd.nextInt(playScreen.map.length);
                        }
                        chara = new Character(playScreen,
                                CHARA_TYPE.HOSTAGE, randomNum21);
                        arrCharacter.add(chara);
                    }
                } else {
                    ETIMESHOT = 3;
                    randomNum = rnd.nextInt(playScreen.map.length);
                    chara = new Character(playScreen,
                            rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                    : CHARA_TYPE.TEROIST2, randomNum);
                    arrCharacter.add(chara);

                    int randomNum2 = rnd.nextInt(playScreen.map.length);
                    while (randomNum2 == randomNum) {
                        randomNum2 = rnd.nextInt(playScreen.map.length);
                    }
                    chara = new Character(playScreen,
                            rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                    : CHARA_TYPE.TEROIST2, randomNum2);
                    arrCharacter.add(chara);

                    int randomNum3 = rnd.nextInt(playScreen.map.length);
                    while (randomNum3 == randomNum || randomNum3 == randomNum2) {
                        randomNum3 = rnd.nextInt(playScreen.map.length);
                    }
                    chara = new Character(playScreen,
                            rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                    : CHARA_TYPE.TEROIST2, randomNum3);
                    arrCharacter.add(chara);
                    if (rnd.nextInt(100) < 40) {
                        int randomNum31 = rnd.nextInt(playScreen.map.length);
                        while (randomNum31 == randomNum2
                                || randomNum31 == randomNum
                                || randomNum31 == randomNum3) {
                            randomNum31 = rnd.nextInt(playScreen.map.length);
                        }
                        chara = new Character(playScreen,
                                CHARA_TYPE.HOSTAGE, randomNum31);
                        arrCharacter.add(chara);
                    }
                }
            } else if (playScreen.currentTeroist < playScreen.numTeroist) {
                int randomNum = 0;
                Character chara = null;

                // Level mode: levels 0 and 1 send one TEROIST1, level 2 one terrorist of either
                // type, levels 3 to 5 two terrorists and levels 6 and 7 three; ETIMESHOT is 4 up
                // to level 2 and 3 from level 3.
                switch (playScreen.game.level) {
                    case 0:
                    case 1:
                        ETIMESHOT = 4;
                        // currentTeroist counts waves, not figures: each spawning branch below
                        // adds exactly one, however many terrorists it creates.
                        playScreen.currentTeroist++;
                        randomNum = rnd.nextInt(playScreen.map.length);
                        chara = new Character(playScreen,
                                CHARA_TYPE.TEROIST1, randomNum);
                        arrCharacter.add(chara);
                        break;

                    case 2:
                        ETIMESHOT = 4;
                        playScreen.currentTeroist++;
                        randomNum = rnd.nextInt(playScreen.map.length);
                        chara = new Character(playScreen,
                                rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                        : CHARA_TYPE.TEROIST2, randomNum);
                        arrCharacter.add(chara);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        ETIMESHOT = 3;
                        randomNum = rnd.nextInt(playScreen.map.length);
                        chara = new Character(playScreen,
                                rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                        : CHARA_TYPE.TEROIST2, randomNum);
                        arrCharacter.add(chara);

                        int randomNum2 = rnd.nextInt(playScreen.map.length);
                        while (randomNum2 == randomNum) {
                            randomNum2 = rnd.nextInt(playScreen.map.length);
                        }
                        chara = new Character(playScreen,
                                rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                        : CHARA_TYPE.TEROIST2, randomNum2);
                        arrCharacter.add(chara);
                        for (int i = 0; i < 5; i++) {
                            // A hostage joins this wave when currentTeroist, still holding the
                            // count from before this wave, matches one of the first five entries
                            // of arrHostage. For example, an entry of 4 puts a hostage into the
                            // fifth wave. The break stops a second match from adding another
                            // hostage.
                            if (playScreen.arrHostage[i] == playScreen.currentTeroist) {
                                int randomNum3 = rnd
                                        .nextInt(playScreen.map.length);
                                while (randomNum3 == randomNum2
                                        || randomNum3 == randomNum) {
                                    randomNum3 = rnd
                                            .nextInt(playScreen.map.length);
                                }
                                chara = new Character(playScreen,
                                        CHARA_TYPE.HOSTAGE, randomNum3);
                                arrCharacter.add(chara);
                                break;
                            }
                        }
                        playScreen.currentTeroist++;
                        break;
                    case 6:
                    case 7:
                        ETIMESHOT = 3;
                        randomNum = rnd.nextInt(playScreen.map.length);
                        chara = new Character(playScreen,
                                rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                        : CHARA_TYPE.TEROIST2, randomNum);
                        arrCharacter.add(chara);

                        randomNum2 = rnd.nextInt(playScreen.map.length);
                        while (randomNum2 == randomNum) {
                            randomNum2 = rnd.nextInt(playScreen.map.length);
                        }
                        chara = new Character(playScreen,
                                rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                        : CHARA_TYPE.TEROIST2, randomNum2);
                        arrCharacter.add(chara);

                        int randomNum3 = rnd.nextInt(playScreen.map.length);
                        while (randomNum3 == randomNum
                                || randomNum3 == randomNum2) {
                            randomNum3 = rnd.nextInt(playScreen.map.length);
                        }
                        chara = new Character(playScreen,
                                rnd.nextBoolean() ? CHARA_TYPE.TEROIST1
                                        : CHARA_TYPE.TEROIST2, randomNum3);
                        arrCharacter.add(chara);

                        for (int i = 0; i < 5; i++) {
                            if (playScreen.arrHostage[i] == playScreen.currentTeroist) {
                                int randomNum32 = rnd
                                        .nextInt(playScreen.map.length);
                                while (randomNum32 == randomNum2
                                        || randomNum32 == randomNum
                                        || randomNum32 == randomNum3) {
                                    randomNum32 = rnd
                                            .nextInt(playScreen.map.length);
                                }
                                chara = new Character(playScreen,
                                        CHARA_TYPE.HOSTAGE, randomNum32);
                                arrCharacter.add(chara);
                                break;
                            }
                        }
                        playScreen.currentTeroist++;
                        break;
                    // Other levels spawn nothing and leave currentTeroist as it was.
                    default:

                        break;
                }
            } else {
                // Reached only with an empty list after the last counted wave and the two-second
                // wait, so the level ends once every figure of that wave is gone.
                playScreen.winLevel();
            }
        }
    }

    /**
     * One list for the whole game: it is static, so it outlives any single PlayScreen.
     */
    static ArrayList<Character> arrCharacter = new ArrayList<Character>();

    /**
     * Spawning runs before updating, so a new wave's figures get their first update in the same
     * frame they appear.
     */
    static void updateAll(PlayScreen playScreen) {
        addNewCharacter(playScreen);

        // Backwards, so a figure that removes itself does not make the next one miss its update.
        for (int i = arrCharacter.size() - 1; i >= 0; i--) {
            Character character = arrCharacter.get(i);
            character.update();
        }
    }

}

/*
 * Holds static per-level data as plain arrays: numsTeroist holds eight counts, and map1 to map8
 * are tables whose rows each hold four floats.
 */
package vn.calridor.game.doidacnhiem;

public class Map {
    /**
     * Eight entries, matching the eight map tables and the eight mission boxes, levels 0 to 7, on
     * the selection screen; values run from 20 to 25.
     */
    public static int[] numsTeroist = new int[]{20, 22, 22, 25, 25, 25, 25, 25};
    /**
     * Across all eight tables, the fourth value of a row is 1, -1 or 2, the third lies between 0.4
     * and 1.9, and the first two run from -25 to 750 and from 90 to 520.
     */
    public static float[][] map1 = new float[][]{
            {254, 332, 1, 1},
            {490, 330, 0.7f, -1},
            {360, 310, 0.7f, -1},
            {180, 130, 0.6f, 1},
            {300, 190, 0.4f, 1}
    };

    public static float[][] map2 = new float[][]{
            {4, 464, 1.5f, 1},
            {626, 418, 0.7f, 1},
            {74, 220, 0.6f, 1},
            {350, 410, 0.55f, -1},
            {590, 294, 0.55f, 1},
            {363, 230, 0.5f, 1}
    };
    public static float[][] map3 = new float[][]{
            {600, 330, 1, 1},
            {220, 190, 0.65f, 1},
            {155, 305, 0.8f, -1},
            {620, 190, 0.5f, 1},
            {36, 120, 0.4f, 1}
    };
    /**
     * Row counts differ: map2 has six, map4, map6 and map7 have four, and the rest have five.
     */
    public static float[][] map4 = new float[][]{
            {390, 305, 1, 1},
            {490, 225, 0.4f, -1},
            {195, 90, 0.6f, 1},
            {680, 90, 0.5f, 1},
    };
    public static float[][] map5 = new float[][]{
            {490, 375, 0.9f, -1},
            {290, 375, 0.9f, 1},
            {390, 230, 0.6f, -1},
            {650, 220, 0.6f, -1},
            {390, 100, 0.5f, 1},
    };
    public static float[][] map6 = new float[][]{
            {-25, 280, 1, 2},
            {500, 480, 0.9f, 1},
            {530, 370, 0.5f, -1},
            {750, 427, 0.6f, -1},
    };
    public static float[][] map7 = new float[][]{
            {10, 520, 1.9f, 1},
            {420, 300, 0.8f, 1},
            {620, 350, 1.1f, -1},
            {680, 280, 1f, 2}
    };
    public static float[][] map8 = new float[][]{
            {100, 420, 1, -1},
            {190, 150, 0.8f, 2},
            {300, 120, 0.9f, 2},
            {560, 210, 0.65f, 1},
            {540, 450, 0.65f, 1},
    };
}

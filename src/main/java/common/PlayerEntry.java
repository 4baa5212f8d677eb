package common;

/**
 * One row of a rating, as RatingActivity reads it from a USERS document.
 */
public class PlayerEntry {
    public String id;
    public String name;
    public String ava;
    public int dateGame;
    public int win;
    public int chempWinToday;
    public int dateChemp;
    public long money;
    public int uz;
}
